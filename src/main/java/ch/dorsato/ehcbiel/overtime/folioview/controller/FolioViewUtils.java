package ch.dorsato.ehcbiel.overtime.folioview.controller;

import javax.inject.Inject;

/**
 * Helpers of the folio view.
 */
public class FolioViewUtils {

	@Inject
	public FolioViewUtils() {
	}
}
