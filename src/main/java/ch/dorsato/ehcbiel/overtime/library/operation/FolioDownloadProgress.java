package ch.dorsato.ehcbiel.overtime.library.operation;

/**
 * The progress of a folio download.
 */
public class FolioDownloadProgress extends DownloadProgress {

	public FolioDownloadProgress( long total ) {
		super( total );
	}
}
