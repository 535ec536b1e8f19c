package ch.dorsato.ehcbiel.overtime.content;

import android.graphics.Bitmap;

/**
 * Draws an asset.
 */
public interface AssetRenderer {

	/**
	 * @return The asset drawn, or null when it could not be.
	 */
	Bitmap render();
}
