/*
 * A WebView that sets up the JavaScript bridge, allows file access and starts loading the asset's
 * URI as soon as it is built.
 */
package ch.dorsato.ehcbiel.overtime.content;

import android.content.Context;
import android.webkit.WebView;

import ch.dorsato.ehcbiel.overtime.content.delegates.ContentLifecycleDelegate;
import ch.dorsato.ehcbiel.overtime.content.delegates.IContentLifecycle;
import ch.dorsato.ehcbiel.overtime.foliomodel.HtmlAsset;
import ch.dorsato.ehcbiel.overtime.jsapi.JsApiBridge;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;
import ch.dorsato.ehcbiel.overtime.utils.ActivityLifecycleService;

/**
 * Shows an HTML asset, at its named anchor when it is given one; its page reaches the JavaScript API.
 */
public class HtmlAssetView extends WebView implements IContent {

	private final IContentLifecycle _lifecycle = new ContentLifecycleDelegate( this, null );

	public HtmlAssetView( Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor, boolean trustedContent, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService ) {
		super( context );
		// The bridge is not stored here; it is only handed this view.
		new JsApiBridge( this );
		// This lets the page load from file URIs.
		getSettings().setAllowFileAccess( true );
		loadUrl( namedAnchor != null ? asset.uri + "#" + namedAnchor : asset.uri.toString() );
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}
}
