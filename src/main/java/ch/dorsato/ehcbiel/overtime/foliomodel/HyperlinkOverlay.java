/*
 * A link area: its target URI, confirmation and in-app flags, and optional state images.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

public class HyperlinkOverlay extends Overlay {
	public Uri uri;
	public boolean requestNavigationConfirmation;
	public boolean openInApplication;
	public Uri upStateAssetUri;
	public Uri downStateAssetUri;
}
