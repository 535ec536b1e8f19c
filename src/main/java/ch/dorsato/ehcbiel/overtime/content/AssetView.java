/*
 * An ImageView whose bitmap a ContentLifecycleDelegate loads and drops. load asks the renderer for
 * a bitmap and reports whether it succeeded, and release clears the image.
 */
package ch.dorsato.ehcbiel.overtime.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows what its renderer draws, while attached to a window.
 */
public class AssetView extends ImageView implements IContent {

	private final IContentLifecycle _lifecycle;

	public AssetView( Context context, Asset asset, AssetRenderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory ) {
		// The asset, content type and signal factory are not used. Only the renderer is kept, and
		// there is no binding service.
		this( context, renderer, null );
	}

	/**
	 * @param renderer Null for a view with nothing to draw.
	 */
	protected AssetView( Context context, AssetRenderer renderer, OverlayBindingActionService bindingService ) {
		super( context );
		_lifecycle = new ContentLifecycleDelegate( this, bindingService ) {
			@Override
			protected boolean load() {
				Bitmap bitmap = renderer != null ? renderer.render() : null;
				setImageBitmap( bitmap );
				// The load succeeds when there is nothing to draw or the renderer produced a
				// bitmap. A null bitmap from a renderer counts as a failed load, and the view is
				// left empty.
				return renderer == null || bitmap != null;
			}

			@Override
			protected void release() {
				// Clearing the drawable means the view no longer holds the bitmap after release.
				setImageDrawable( null );
			}
		};
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}
}
