package ch.dorsato.ehcbiel.overtime.foliomodel.parser;

/**
 * The kinds of overlay, as analytics reports them.
 */
public enum OverlayType {
	HYPERLINK,
	BUTTON
}
