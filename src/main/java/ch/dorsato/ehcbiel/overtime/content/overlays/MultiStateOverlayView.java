/*
 * Shows one state of a multi-state overlay at a time, as a child view built by the OverlayFactory.
 * Binding actions move a state index under a lock on any thread, and the shown child is rebuilt on
 * the UI thread from that index. Only the index is kept: each change drops the old state's views
 * and builds new ones.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.IOverlayActionTarget;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.foliomodel.MultiStateOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.OnEventOverlayBinding;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.OverlayAction;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

/**
 * Shows the current state of a multi-state overlay, the first one at first; NEXT_STATE and
 * PREVIOUS_STATE actions change it.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView, IOverlayActionTarget {

	public static class PlaySlideshowTaskFactory {
	}

	private final Article _article;
	private final MultiStateOverlay _overlay;
	private final IOverlayDataStore _store;
	private final Orientation _orientation;
	private final OverlayFactory _overlayFactory;
	private final ThreadUtils _threadUtils;
	private final IContentLifecycle _lifecycle;
	/**
	 * Written under the lock in moveBy and read by showCurrentState on the UI thread; volatile so
	 * that read sees the latest write.
	 */
	private volatile int _stateIndex;

	public MultiStateOverlayView( Article article, MultiStateOverlay overlay, IOverlayDataStore store, Context context, Orientation orientation, OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory slideshowTaskFactory, SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService ) {
		super( context );
		_article = article;
		_overlay = overlay;
		_store = store;
		_orientation = orientation;
		_overlayFactory = overlayFactory;
		_threadUtils = threadUtils;
		_lifecycle = new ContentLifecycleDelegate( this, bindingService );
		// Shows state 0 at once, so the overlay needs at least one state.
		showCurrentState();
	}

	private void showCurrentState() {
		// The previous state's views are removed before the new one is added, so a single state
		// shows.
		removeAllViews();
		addView( _overlayFactory.createStateView( getContext(), _article, _overlay.states.get( _stateIndex ), _store, _orientation, null ) );
	}

	/**
	 * Changes the state at once; the view follows on the UI thread.
	 */
	@Override
	public void executeAction( OverlayAction action, ExecutionDelegate delegate, OnEventOverlayBinding.Type event ) {
		// Any action type other than NEXT_STATE steps back one. E.g. with three states at index 2,
		// NEXT_STATE finds no index 3 and the delegate is cancelled, while PREVIOUS_STATE moves to
		// 1.
		if ( moveBy( action.type == OverlayAction.Type.NEXT_STATE ? 1 : -1 ) ) {
			_threadUtils.runOnUiThread( this::showCurrentState );
			// done is reported once the index has moved, before the UI thread has shown the new
			// state.
			delegate.done();
		} else {
			delegate.cancel();
		}
	}

	/**
	 * @return False, with the state left as it is, when there is no state that far.
	 */
	private synchronized boolean moveBy( int step ) {
		// The check and the write share the lock, so two actions at once cannot both step from the
		// same index.
		int index = _stateIndex + step;
		if ( index < 0 || index >= _overlay.states.size() ) {
			return false;
		}
		_stateIndex = index;
		return true;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}

	@Override
	public Overlay getData() {
		return _overlay;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public Article getArticle() {
		return _article;
	}
}
