/*
 * An overlay holding an audio file URI resolved under the article root.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

public class AudioOverlay extends Overlay {
	public Uri audioUri;
}
