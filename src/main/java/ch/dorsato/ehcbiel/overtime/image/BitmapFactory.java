package ch.dorsato.ehcbiel.overtime.image;

import javax.inject.Inject;

/**
 * Decodes the bitmaps of assets.
 */
public class BitmapFactory {

	@Inject
	public BitmapFactory() {
	}
}
