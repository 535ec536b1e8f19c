package ch.dorsato.ehcbiel.overtime.foliomodel.parser;

/**
 * Thrown when a folio manifest cannot be read.
 */
public class FolioReaderException extends Exception {
	public FolioReaderException( String message, Throwable cause ) {
		super( message, cause );
	}
}
