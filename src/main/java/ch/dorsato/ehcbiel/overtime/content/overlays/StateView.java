/*
 * Builds, once in its constructor, the views of the overlays in one state of a multi-state overlay
 * and stacks them in a FrameLayout.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import ch.dorsato.ehcbiel.overtime.analytics.overlays.OverlayTracker;
import ch.dorsato.ehcbiel.overtime.content.IContent;
import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.foliomodel.MultiStateOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.folioview.controller.FolioViewUtils;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.concurrent.ThreadUtils;

/**
 * Shows the overlays of a state of a multi-state overlay.
 */
public class StateView extends FrameLayout implements IContent {

	/**
	 * No binding service is given, so attaching only marks this view ready to display.
	 */
	private final IContentLifecycle _lifecycle = new ContentLifecycleDelegate( this, null );

	public StateView( Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore store, Orientation orientation, OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker overlayTracker, SignalFactory signalFactory ) {
		super( context );
		for( Overlay overlay : state.overlays ) {
			// The factory may return null for an overlay it makes no view for; that overlay is
			// skipped. Views are added in list order, so later overlays draw over earlier ones.
			IOverlayView view = overlayFactory.contentForOverlay( context, article, overlay, store, orientation );
			if ( view != null ) {
				addView( view.getView() );
			}
		}
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}
}
