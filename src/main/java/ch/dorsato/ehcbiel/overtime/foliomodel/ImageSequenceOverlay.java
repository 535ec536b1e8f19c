/*
 * Holds image assets in the order their elements appear.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ImageSequenceOverlay extends Overlay {
	public final List<Asset> images = new ArrayList<Asset>();
}
