/*
 * Reads three settings, each from the default shared preferences with the matching resource as
 * fallback. Both sources are read again on every call, so a preference written later takes effect
 * at the next read.
 */
package ch.dorsato.ehcbiel.overtime.configuration;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.R;
import ch.dorsato.ehcbiel.overtime.library.model.Marketplace;

import javax.inject.Inject;

/**
 * The app's settings: a value in the default shared preferences, under the resource's name, wins
 * over the resource in res/values/settings.xml.
 */
public class SettingsService {

	@Inject
	public SettingsService() {
	}

	public boolean isAdobeContentViewer() {
		// If a value of another type is stored under this key, SharedPreferences.getBoolean throws
		// ClassCastException.
		return getPreferences().getBoolean( "content_viewer", getResources().getBoolean( R.bool.content_viewer ) );
	}

	public String getLibraryFeedUrl() {
		return getPreferences().getString( "library_feed_url", getResources().getString( R.string.library_feed_url ) );
	}

	public Marketplace getMarketplace() {
		// valueOf needs the exact name of a Marketplace constant, case included; any other string
		// throws IllegalArgumentException.
		return Marketplace.valueOf( getPreferences().getString( "marketplace", getResources().getString( R.string.marketplace ) ) );
	}

	private SharedPreferences getPreferences() {
		// This goes through MainApplication, so it works only after the application's onCreate has
		// set the instance.
		return PreferenceManager.getDefaultSharedPreferences( MainApplication.getAppContext() );
	}

	private Resources getResources() {
		return MainApplication.getAppContext().getResources();
	}
}
