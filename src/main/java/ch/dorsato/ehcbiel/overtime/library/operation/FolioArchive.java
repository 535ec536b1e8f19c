package ch.dorsato.ehcbiel.overtime.library.operation;

/**
 * Removes a folio's content from the device.
 */
public abstract class FolioArchive extends Operation<Void> {

	protected FolioArchive() {
		super( true );
	}
}
