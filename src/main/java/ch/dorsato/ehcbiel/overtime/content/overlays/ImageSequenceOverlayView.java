package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;

import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageSequenceOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;
import ch.dorsato.ehcbiel.overtime.utils.BitmapUtils;

/**
 * Shows the first image of an image sequence overlay.
 */
public class ImageSequenceOverlayView extends AssetOverlayView {

	public ImageSequenceOverlayView( Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation, BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService ) {
		super( context, article, overlay, new RendererFactory().rendererForAsset( article, overlay.images.get( 0 ) ), null );
	}
}
