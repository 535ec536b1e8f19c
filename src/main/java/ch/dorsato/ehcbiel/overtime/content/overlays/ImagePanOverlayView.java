package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.AssetView;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImagePanOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows the image of an image pan overlay.
 */
public class ImagePanOverlayView extends AssetView implements IOverlayView {

	private final Article _article;
	private final ImagePanOverlay _overlay;

	public ImagePanOverlayView( Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory ) {
		super( context, new RendererFactory().rendererForAsset( article, overlay.image ), null );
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
