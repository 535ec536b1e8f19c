package ch.dorsato.ehcbiel.overtime.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay that shows one of its states at a time.
 */
public class MultiStateOverlay extends Overlay {
	public final List<State> states = new ArrayList<State>();

	public static class State {
		public String id;
		public final List<Overlay> overlays = new ArrayList<Overlay>();
	}
}
