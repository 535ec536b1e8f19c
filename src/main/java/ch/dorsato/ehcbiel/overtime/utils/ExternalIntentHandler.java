package ch.dorsato.ehcbiel.overtime.utils;

import android.content.Intent;
import android.net.Uri;

import ch.dorsato.ehcbiel.overtime.MainApplication;

import javax.inject.Inject;

/**
 * Hands URIs to other apps on the device.
 */
public class ExternalIntentHandler {

	@Inject
	public ExternalIntentHandler() {
	}

	/**
	 * @return Whether an installed activity views the URI.
	 */
	public boolean canHandleUri( Uri uri ) {
		return !MainApplication.getAppContext().getPackageManager().queryIntentActivities( viewIntent( uri ), 0 ).isEmpty();
	}

	/**
	 * Opens the URI in the app that views it, e.g. the device's browser.
	 */
	public void openUri( Uri uri ) {
		MainApplication.getAppContext().startActivity( viewIntent( uri ).addFlags( Intent.FLAG_ACTIVITY_NEW_TASK ) );
	}

	private static Intent viewIntent( Uri uri ) {
		return new Intent( Intent.ACTION_VIEW, uri );
	}
}
