package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.CrossfadeView;
import ch.dorsato.ehcbiel.overtime.content.LoadPriority;
import ch.dorsato.ehcbiel.overtime.foliomodel.ImageOverlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows the layers of an image overlay one over the other; a null layer is left out.
 */
public class CrossfadeOverlayView extends CrossfadeView implements IOverlayView {

	private final Article _article;
	private final ImageOverlay _overlay;

	public CrossfadeOverlayView( Context context, LoadPriority.ContentType contentType, IOverlayView background, IOverlayView foreground, IOverlayView viewport, SignalFactory signalFactory, Article article, ImageOverlay overlay, int index ) {
		// The layers are the overlay views themselves.
		super( context, (View)background, (View)foreground, (View)viewport );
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
