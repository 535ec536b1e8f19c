package ch.dorsato.ehcbiel.overtime.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import ch.dorsato.ehcbiel.overtime.MainApplication;

import javax.inject.Inject;

/**
 * Tells about the app and the device it runs on.
 */
public class DeviceUtils {

	@Inject
	public DeviceUtils() {
	}

	/**
	 * @return The app's package name.
	 */
	public String getApplicationId() {
		return context().getPackageName();
	}

	/**
	 * @return The app's version name.
	 */
	public String getMarketingVersion() {
		try {
			return context().getPackageManager().getPackageInfo( getApplicationId(), 0 ).versionName;
		} catch( PackageManager.NameNotFoundException e ) {
			return null; // not for the app's own package
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString( context().getContentResolver(), Settings.Secure.ANDROID_ID );
	}

	public String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	private static Context context() {
		return MainApplication.getAppContext();
	}
}
