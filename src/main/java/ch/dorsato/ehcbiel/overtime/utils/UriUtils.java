package ch.dorsato.ehcbiel.overtime.utils;

import android.net.Uri;

public final class UriUtils {

	private UriUtils() {
	}

	/**
	 * @return Whether the URI's scheme is http or https, in any case.
	 */
	public static boolean isHttpUri( Uri uri ) {
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase( scheme ) || "https".equalsIgnoreCase( scheme );
	}
}
