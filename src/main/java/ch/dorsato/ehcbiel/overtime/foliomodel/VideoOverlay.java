/*
 * An overlay holding a video file URI resolved under the article root.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

public class VideoOverlay extends Overlay {
	public Uri videoUri;
}
