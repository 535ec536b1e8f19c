package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.foliomodel.OverlayAction;

/**
 * An overlay view that overlay actions can target.
 */
public interface IOverlayActionTarget {

	/**
	 * Tells the action's caller that it has run (done) or could not run (cancel).
	 */
	interface ExecutionDelegate {
		void done();

		void cancel();
	}

	void executeAction( OverlayAction action, ExecutionDelegate delegate, OnEventOverlayBinding.Type event );
}
