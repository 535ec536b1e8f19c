package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.model.Folio;

/**
 * clearDownloadQueueExceptTop keeps the item at the head of the download queue and drops only the
 * pending ones behind it.
 */
public interface DownloadManager {

	/**
	 * Removes any pending downloads from the queue after the top item.
	 */
	void clearDownloadQueueExceptTop();

	/**
	 * Inform the download manager that the given folio was archived.
	 * @param folio
	 */
	void informOfArchive(Folio folio);

	/**
	 * Monitor the given download for relevant state changes.
	 * @param download
	 */
	void monitor(BaseFolioDownload<?> download);

}
