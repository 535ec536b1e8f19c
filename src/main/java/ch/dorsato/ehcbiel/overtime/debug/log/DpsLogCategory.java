package ch.dorsato.ehcbiel.overtime.debug.log;

/**
 * The areas that log through {@link DpsLog}; the name is the log tag.
 */
public enum DpsLogCategory {
	FOLIO_PROCESSING,
	FOLIO_VIEW,
	HTML,
	OVERLAYS,
	ACTIVITY,
	JS_BRIDGE
}
