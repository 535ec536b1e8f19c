package ch.dorsato.ehcbiel.overtime.pdf;

import javax.inject.Inject;

/**
 * Opens the PDF files of folios.
 */
public class PdfManager {

	@Inject
	public PdfManager() {
	}
}
