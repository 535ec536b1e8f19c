/*
 * Base of the overlay views drawn by an asset renderer: it keeps the article and overlay model
 * that the binding service keys views by, and returns itself as its view, so subclasses only pick
 * the renderer and handle input.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;

import ch.dorsato.ehcbiel.overtime.content.AssetRenderer;
import ch.dorsato.ehcbiel.overtime.content.AssetView;
import ch.dorsato.ehcbiel.overtime.content.overlays.binding.OverlayBindingActionService;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.model.Article;

/**
 * An overlay view that shows what its renderer draws.
 */
public abstract class AssetOverlayView extends AssetView implements IOverlayView {

	private final Article _article;
	private final Overlay _overlay;

	/**
	 * @param bindingService Given, the view is registered with it while attached.
	 */
	protected AssetOverlayView( Context context, Article article, Overlay overlay, AssetRenderer renderer, OverlayBindingActionService bindingService ) {
		// AssetView gets the renderer and the binding service, which callers may pass as null.
		super( context, renderer, bindingService );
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
