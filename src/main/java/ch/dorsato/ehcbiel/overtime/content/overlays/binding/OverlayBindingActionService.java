package ch.dorsato.ehcbiel.overtime.content.overlays.binding;

import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.BackgroundExecutor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the overlay views that are shown, by article and id, and runs their bindings.
 */
@Singleton
public class OverlayBindingActionService {

	private final Map<List<Object>, IOverlayView> _views = new HashMap<List<Object>, IOverlayView>();
	private final BackgroundExecutor _executor;

	@Inject
	public OverlayBindingActionService( BackgroundExecutor executor ) {
		_executor = executor;
	}

	/**
	 * Called by a view when it is shown (attached to a window).
	 */
	public synchronized void register( IOverlayView view ) {
		_views.put( key( view.getArticle(), view.getData().id ), view );
	}

	/**
	 * Called by a view when it is no longer shown; a view registered since under its id stays.
	 */
	public synchronized void unregister( IOverlayView view ) {
		List<Object> key = key( view.getArticle(), view.getData().id );
		if ( _views.get( key ) == view ) {
			_views.remove( key );
		}
	}

	/**
	 * @return The view shown for that article under that id, or null.
	 */
	public synchronized View getOverlayById( Article article, String overlayId ) {
		IOverlayView view = _views.get( key( article, overlayId ) );
		return view != null ? view.getView() : null;
	}

	/**
	 * Runs, on the background executor, the actions of the sender's bindings for the event.
	 */
	public void runBindings( IOverlayView sender, List<OnEventOverlayBinding> bindings, OnEventOverlayBinding.Type event ) {
		for( OnEventOverlayBinding binding : bindings ) {
			if ( binding.type == event ) {
				Runnable task = OverlayActionTasks.createTaskForAction( binding.action, sender, sender.getData().id, event, this );
				if ( task != null ) {
					_executor.execute( task );
				}
			}
		}
	}

	private static List<Object> key( Article article, String overlayId ) {
		return Arrays.<Object>asList( article, overlayId );
	}
}
