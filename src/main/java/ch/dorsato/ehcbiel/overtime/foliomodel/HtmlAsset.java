/*
 * An asset whose file is HTML, read from an html element.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

public class HtmlAsset extends Asset {
	public HtmlAsset( Uri uri ) {
		super( uri );
	}
}
