package ch.dorsato.ehcbiel.overtime.content.delegates;

import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.IContent;
import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * The lifecycle of a content view: it loads what it shows when attached to a window, ready to display
 * once loaded, and lets it go when detached. Given a binding service, the view (an overlay view) is
 * registered with it while attached.
 */
public class ContentLifecycleDelegate implements IContentLifecycle, View.OnAttachStateChangeListener {

	private final IContent _content;
	private final OverlayBindingActionService _bindingService;
	private final SignalFactory.SignalImpl<IContent> _changedSignal = new SignalFactory.SignalImpl<IContent>();
	private volatile ReadyState _readyState = ReadyState.NOT_READY;

	public <V extends View & IContent> ContentLifecycleDelegate( V view, OverlayBindingActionService bindingService ) {
		_content = view;
		_bindingService = bindingService;
		view.addOnAttachStateChangeListener( this );
	}

	/**
	 * @return Whether what the view shows is loaded.
	 */
	protected boolean load() {
		return true;
	}

	protected void release() {
	}

	@Override
	public void onViewAttachedToWindow( View view ) {
		if ( _bindingService != null ) {
			_bindingService.register( (IOverlayView)_content );
		}
		setReadyState( load() ? ReadyState.READY_TO_DISPLAY : ReadyState.NOT_READY );
	}

	@Override
	public void onViewDetachedFromWindow( View view ) {
		if ( _bindingService != null ) {
			_bindingService.unregister( (IOverlayView)_content );
		}
		release();
		setReadyState( ReadyState.NOT_READY );
	}

	private void setReadyState( ReadyState readyState ) {
		if ( _readyState != readyState ) {
			_readyState = readyState;
			_changedSignal.dispatch( _content );
		}
	}

	@Override
	public ReadyState getReadyState() {
		return _readyState;
	}

	@Override
	public void addReadyToDisplayHandler( Signal.Handler<IContent> handler ) {
		_changedSignal.add( handler );
	}

	@Override
	public void removeReadyToDisplayHandler( Signal.Handler<IContent> handler ) {
		_changedSignal.remove( handler );
	}
}
