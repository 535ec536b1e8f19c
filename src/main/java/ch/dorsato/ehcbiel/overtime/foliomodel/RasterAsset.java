/*
 * An image asset with its width and height from the manifest.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

public class RasterAsset extends Asset {
	public Dimension size;

	public RasterAsset( Uri uri, Dimension size ) {
		super( uri );
		this.size = size;
	}
}
