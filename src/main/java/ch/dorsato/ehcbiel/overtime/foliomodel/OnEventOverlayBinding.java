package ch.dorsato.ehcbiel.overtime.foliomodel;

/**
 * Runs an action when its overlay sees an event.
 */
public class OnEventOverlayBinding {
	public enum Type {
		CLICK
	}

	public final Type type;
	public BaseOverlayAction action;

	public OnEventOverlayBinding( Type type ) {
		this.type = type;
	}
}
