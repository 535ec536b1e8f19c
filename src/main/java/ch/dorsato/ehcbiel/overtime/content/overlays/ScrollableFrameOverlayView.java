/*
 * Puts a scrollable frame overlay's content asset, drawn by a renderer from a new RendererFactory,
 * as the single child of a ScrollView.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import ch.dorsato.ehcbiel.overtime.content.AssetView;
import ch.dorsato.ehcbiel.overtime.content.LoadPriority;
import ch.dorsato.ehcbiel.overtime.content.RendererFactory;
import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.ScrollableFrameOverlay;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.model.Orientation;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

/**
 * Shows the content of a scrollable frame overlay, scrolling.
 */
public class ScrollableFrameOverlayView extends ScrollView implements IOverlayView {

	private final Article _article;
	private final ScrollableFrameOverlay _overlay;
	/**
	 * Built in the field initializer, after the ScrollView constructor has run; with no binding
	 * service, the delegate only marks the view ready to display on attach and not ready on
	 * detach, and registers nothing.
	 */
	private final IContentLifecycle _lifecycle = new ContentLifecycleDelegate( this, null );

	public ScrollableFrameOverlayView( Context context, Article article, ScrollableFrameOverlay overlay, Orientation orientation, SignalFactory signalFactory ) {
		super( context );
		_article = article;
		_overlay = overlay;
		// ScrollView takes one direct child; this AssetView is that child, loaded with the OVERLAY
		// priority.
		addView( new AssetView( context, overlay.content, new RendererFactory().rendererForAsset( article, overlay.content ), LoadPriority.ContentType.OVERLAY, signalFactory ) );
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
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
