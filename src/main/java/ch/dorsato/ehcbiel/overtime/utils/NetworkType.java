package ch.dorsato.ehcbiel.overtime.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of a network connection.
 */
public enum NetworkType {
	UNKNOWN,
	WIFI,
	MOBILE;

	/**
	 * @return The info's type; UNKNOWN for a null info or another type.
	 */
	public static NetworkType getNetworkType( NetworkInfo info ) {
		if ( info == null ) {
			return UNKNOWN;
		}
		switch( info.getType() ) {
			case ConnectivityManager.TYPE_WIFI:
				return WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return MOBILE;
			default:
				return UNKNOWN;
		}
	}
}
