/*
 * An image with an asset and a PDF thumbnail for each orientation.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

public class ImageOverlay extends Overlay {
	public Asset portraitAsset;
	public Asset landscapeAsset;
	public Asset portraitPdfThumbnail;
	public Asset landscapePdfThumbnail;
}
