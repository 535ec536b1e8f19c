package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.MotionEvent;

import ch.dorsato.ehcbiel.overtime.content.AssetRenderer;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.Asset;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageSequenceOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;
import ch.dorsato.ehcbiel.overtime.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image of an image sequence overlay at a time, the first at rest. A horizontal drag steps
 * through the images, rightwards to the later ones; a drag across the whole view steps through all.
 */
public class ImageSequenceOverlayView extends AssetOverlayView {

	private final List<AssetRenderer> _renderers = new ArrayList<AssetRenderer>();
	private int _index;
	private int _dragIndex;
	private float _dragX;

	public ImageSequenceOverlayView( Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation, BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService ) {
		super( context, article, overlay, new RendererFactory().rendererForAsset( article, overlay.images.get( 0 ) ), null );
		for( Asset image : overlay.images ) {
			_renderers.add( new RendererFactory().rendererForAsset( article, image ) );
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The view loads the first image again.
		_index = 0;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		if ( event.getActionMasked() == MotionEvent.ACTION_DOWN ) {
			getParent().requestDisallowInterceptTouchEvent( true );
			_dragX = event.getX();
			_dragIndex = _index;
		} else if ( event.getActionMasked() == MotionEvent.ACTION_MOVE ) {
			int step = Math.max( 1, getWidth() / _renderers.size() );
			int index = Math.max( 0, Math.min( _renderers.size() - 1, _dragIndex + (int)( ( event.getX() - _dragX ) / step ) ) );
			if ( index != _index ) {
				_index = index;
				setImageBitmap( _renderers.get( index ).render() );
			}
		}
		return true;
	}
}
