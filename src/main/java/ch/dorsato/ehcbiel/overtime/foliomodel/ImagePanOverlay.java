/*
 * An overlay holding one image asset, set from its child element.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

public class ImagePanOverlay extends Overlay {
	public Asset image;
}
