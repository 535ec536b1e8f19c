/*
 * Stacks up to three asset views in one FrameLayout, later layers drawn over earlier ones. Its
 * lifecycle is a plain ContentLifecycleDelegate with no binding service.
 */
package ch.dorsato.ehcbiel.overtime.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows its layers one over the other: background, foreground, viewport; a null layer is left out.
 */
public class CrossfadeView extends FrameLayout implements IContent {

	private final IContentLifecycle _lifecycle = new ContentLifecycleDelegate( this, null );

	public CrossfadeView( Context context, LoadPriority.ContentType contentType, AssetView background, AssetView foreground, AssetView viewport, SignalFactory signalFactory, int index ) {
		// The content type, signal factory and index are not used. The order background,
		// foreground, viewport sets the drawing order.
		this( context, background, foreground, viewport );
	}

	protected CrossfadeView( Context context, View... layers ) {
		super( context );
		// Null layers are skipped, so a missing foreground leaves the viewport drawn directly over
		// the background.
		for( View layer : layers ) {
			if ( layer != null ) {
				addView( layer );
			}
		}
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}
}
