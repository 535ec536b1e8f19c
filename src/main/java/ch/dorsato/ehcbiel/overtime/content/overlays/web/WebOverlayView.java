/*
 * Shows a web view overlay's URL in a WebView that starts loading as soon as it is built, with a
 * JavaScript bridge attached to it.
 */
package ch.dorsato.ehcbiel.overtime.content.overlays.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayDataStore;
import ch.dorsato.ehcbiel.overtime.content.overlays.IOverlayView;
import ch.dorsato.ehcbiel.overtime.foliomodel.Overlay;
import ch.dorsato.ehcbiel.overtime.foliomodel.WebviewOverlay;
import ch.dorsato.ehcbiel.overtime.jsapi.JsApiBridge;
import ch.dorsato.ehcbiel.overtime.model.Article;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;

/**
 * Shows the page of a web view overlay; its page reaches the JavaScript API.
 */
public class WebOverlayView extends WebView implements IOverlayView {

	private final Article _article;
	private final WebviewOverlay _overlay;
	/**
	 * With no binding service, the delegate marks the view ready to display on attach and does no
	 * registration.
	 */
	private final IContentLifecycle _lifecycle = new ContentLifecycleDelegate( this, null );

	public WebOverlayView( Context context, Article article, WebviewOverlay overlay, IOverlayDataStore store, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory ) {
		super( context );
		_article = article;
		_overlay = overlay;
		// The bridge is built with this view and is not kept in a field here.
		new JsApiBridge( this );
		// Lets the page open file URLs.
		getSettings().setAllowFileAccess( true );
		// Loading begins here, before the view is attached or reported ready.
		loadUrl( overlay.url.toString() );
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
