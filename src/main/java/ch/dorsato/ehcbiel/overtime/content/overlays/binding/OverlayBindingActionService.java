package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.model.Article;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the overlay views that are shown, by article and id, and runs their bindings.
 */
@Singleton
public class OverlayBindingActionService {

	@Inject
	public OverlayBindingActionService() {
	}

	// TODO(overlay actions)
	public void register( IOverlayView view ) {
	}

	// TODO(overlay actions)
	public void unregister( IOverlayView view ) {
	}

	// TODO(overlay actions)
	public View getOverlayById( Article article, String overlayId ) {
		return null;
	}

	/**
	 * Runs, on the background executor, the actions of the sender's bindings for the event.
	 */
	// TODO(overlay actions)
	public void runBindings( IOverlayView sender, List<OnEventOverlayBinding> bindings, OnEventOverlayBinding.Type event ) {
	}
}
