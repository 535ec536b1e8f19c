package ch.dorsato.ehcbiel.overtime.jsapi;

import android.webkit.WebView;

/**
 * Joins a web view's JavaScript to the JavaScript API services.
 */
public class JsApiBridge {

	// TODO(JS API)
	public JsApiBridge( WebView webView ) {
	}
}
