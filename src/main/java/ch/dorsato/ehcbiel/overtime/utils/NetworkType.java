package ch.dorsato.ehcbiel.overtime.utils;

import android.net.NetworkInfo;

// SKELETON: to be written (JS API)
public enum NetworkType {
	UNKNOWN;

	public static NetworkType getNetworkType( NetworkInfo info ) {
		return UNKNOWN;
	}
}
