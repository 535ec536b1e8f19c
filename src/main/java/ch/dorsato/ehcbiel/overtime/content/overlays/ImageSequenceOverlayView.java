package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.AssetView;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageSequenceOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;
import ch.dorsato.ehcbiel.overtime.utils.BitmapUtils;

/**
 * Shows the first image of an image sequence overlay.
 */
public class ImageSequenceOverlayView extends AssetView implements IOverlayView {

	private final Article _article;
	private final ImageSequenceOverlay _overlay;

	public ImageSequenceOverlayView( Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation, BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService ) {
		super( context, new RendererFactory().rendererForAsset( article, overlay.images.get( 0 ) ), null );
		_article = article;
		_overlay = overlay;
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
