/*
 * A pressed-and-normal image overlay per orientation, with click bindings; the manifest reader
 * creates it with a null id, then sets the id.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ButtonOverlay extends Overlay {
	public final List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
	public Asset portraitNormalAsset;
	public Asset landscapeNormalAsset;
	public Asset portraitDownAsset;
	public Asset landscapeDownAsset;

	public ButtonOverlay( String id ) {
		this.id = id;
	}
}
