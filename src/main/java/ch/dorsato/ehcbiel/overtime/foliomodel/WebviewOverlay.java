/*
 * An overlay whose URL is either absolute or a file under the article root.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

public class WebviewOverlay extends Overlay {
	public Uri url;
}
