/*
 * A frame overlay holding one content asset, set from its child element.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

public class ScrollableFrameOverlay extends Overlay {
	public Asset content;
}
