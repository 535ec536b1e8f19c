package ch.dorsato.ehcbiel.overtime.library.operation;

/**
 * The download of a whole folio.
 */
public abstract class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {
}
