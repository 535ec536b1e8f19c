package ch.dorsato.ehcbiel.overtime.analytics;

/**
 * Where a clicked URL opens.
 */
public enum UrlDestination {
	IN_DEVICE_BROWSER,
	IN_APP_BROWSER
}
