/*
 * Action data for opening a URI, with flags for asking confirmation first and for opening it
 * inside the app.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import android.net.Uri;

public class OpenLinkAction extends BaseOverlayAction {
	public Uri uri;
	public boolean requestConfirmation;
	public boolean openInApp;

	public OpenLinkAction( Uri uri, boolean requestConfirmation, boolean openInApp ) {
		this.uri = uri;
		this.requestConfirmation = requestConfirmation;
		this.openInApp = openInApp;
	}
}
