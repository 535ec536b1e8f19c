package ch.dorsato.ehcbiel.overtime.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch.dorsato.ehcbiel.overtime.MainApplication;

import dagger.ObjectGraph;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins a web view's JavaScript to the JavaScript API services: the page calls
 * jsApiBridge.postMessage( service, data ), the bridge calls the page's onJsApiMessage( service, data ).
 */
public class JsApiBridge extends WebViewClient {

	private final WebView _webView;
	private final Map<String, JsApiService> _services = new HashMap<String, JsApiService>();

	public JsApiBridge( WebView webView ) {
		_webView = webView;
		ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		for( JsApiService service : new JsApiService[] { graph.get( AnalyticsApi.class ), graph.get( AuthenticationApi.class ),
				graph.get( ConfigurationApi.class ), graph.get( DeviceApi.class ) } ) {
			_services.put( service.getName(), service );
		}
		webView.getSettings().setJavaScriptEnabled( true );
		webView.addJavascriptInterface( this, "jsApiBridge" );
		webView.setWebViewClient( this );
	}

	/**
	 * Activates the services and sends the page each one's init message.
	 */
	@Override
	public void onPageFinished( WebView view, String url ) {
		StringBuilder script = new StringBuilder();
		for( JsApiService service : _services.values() ) {
			script.append( message( service.getName(), service.activate( this ) ) );
		}
		_webView.evaluateJavascript( script.toString(), null );
	}

	/**
	 * Called by the page: hands the action data to the named service.
	 * @throws JSONException (raised in the page) when the data is not a JSON object.
	 */
	@JavascriptInterface
	public void postMessage( String service, String data ) throws JSONException {
		JsApiAction action = new JsApiAction();
		action.data = new JSONObject( data );
		_services.get( service ).call( action );
	}

	/**
	 * Sends the page a service's update; on the UI thread.
	 */
	void send( String service, JSONObject update ) {
		_webView.evaluateJavascript( message( service, update ), null );
	}

	private static String message( String service, JSONObject data ) {
		return "onJsApiMessage(" + JSONObject.quote( service ) + "," + data + ");\n";
	}
}
