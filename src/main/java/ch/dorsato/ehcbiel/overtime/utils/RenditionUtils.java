package ch.dorsato.ehcbiel.overtime.utils;

import javax.inject.Inject;

/**
 * Picks the rendition of a folio that suits the device.
 */
public class RenditionUtils {

	@Inject
	public RenditionUtils() {
	}
}
