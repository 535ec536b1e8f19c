package ch.dorsato.ehcbiel.overtime.library.operation;

/**
 * A download of a folio's content, reporting its progress.
 */
public abstract class BaseFolioDownload<P extends DownloadProgress> extends Operation<P> {

	protected BaseFolioDownload() {
		super( true );
	}
}
