package ch.dorsato.ehcbiel.overtime.foliomodel;

/**
 * Asks the overlay with the id target (or, with none, the overlay that runs it) for an action.
 */
public class OverlayAction extends BaseOverlayAction {
	public enum Type {
		NEXT_STATE,
		PREVIOUS_STATE
	}

	public String target;
	public Type type;
}
