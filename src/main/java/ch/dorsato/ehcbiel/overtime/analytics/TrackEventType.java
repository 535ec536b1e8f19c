package ch.dorsato.ehcbiel.overtime.analytics;

/**
 * The analytics events, by the name that the reporting service gets.
 */
public enum TrackEventType {
	FOLIO_OVERLAY_START,
	URL_CLICK,
	FOLIO_PURCHASE_START,
	FOLIO_PURCHASE_COMPLETE,
	CUSTOM_EVENT1,
	CUSTOM_EVENT2,
	CUSTOM_EVENT3,
	CUSTOM_EVENT4,
	CUSTOM_EVENT5,
	CUSTOM_EVENT6,
	CUSTOM_EVENT7,
	CUSTOM_EVENT8,
	CUSTOM_EVENT9,
	CUSTOM_EVENT10
}
