package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;

import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImagePanOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows the image of an image pan overlay at its own size inside the overlay's bounds; a drag pans it,
 * held within the image's edges.
 */
public class ImagePanOverlayView extends AssetOverlayView {

	private final Matrix _matrix = new Matrix();
	private float _offsetX;
	private float _offsetY;
	private float _lastX;
	private float _lastY;

	public ImagePanOverlayView( Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory ) {
		super( context, article, overlay, new RendererFactory().rendererForAsset( article, overlay.image ), null );
		setScaleType( ScaleType.MATRIX );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		if ( event.getActionMasked() == MotionEvent.ACTION_DOWN ) {
			getParent().requestDisallowInterceptTouchEvent( true );
		} else if ( event.getActionMasked() == MotionEvent.ACTION_MOVE && getDrawable() != null ) {
			_offsetX = held( _offsetX + event.getX() - _lastX, getWidth() - getDrawable().getIntrinsicWidth() );
			_offsetY = held( _offsetY + event.getY() - _lastY, getHeight() - getDrawable().getIntrinsicHeight() );
			_matrix.setTranslate( _offsetX, _offsetY );
			setImageMatrix( _matrix );
		}
		_lastX = event.getX();
		_lastY = event.getY();
		return true;
	}

	/**
	 * @param farEdge The offset that shows the image's far edge at the view's (0 for an image no larger than the view).
	 * @return The offset held between the far edge's and 0.
	 */
	private static float held( float offset, float farEdge ) {
		return Math.max( Math.min( farEdge, 0 ), Math.min( offset, 0 ) );
	}
}
