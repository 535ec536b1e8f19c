/*
 * Tests the page's JavaScript bridge in an HTML asset view under Robolectric by driving it from
 * both sides. Messages go in through the object the view registers as "jsApiBridge". Replies come
 * out as scripts the view evaluates, which the helpers split into one JSON object per service.
 * setUp builds a fresh view for each test, and most tests then call load to fire the page-finished
 * callback, which is what returns the init messages. A script is read only after the main looper
 * has been idled, so that any evaluation posted to it has run.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import ch.dorsato.ehcbiel.overtime.LibraryActivity;
import ch.dorsato.ehcbiel.overtime.R;
import ch.dorsato.ehcbiel.overtime.content.HtmlAssetView;
import ch.dorsato.ehcbiel.overtime.content.LoadPriority;
import ch.dorsato.ehcbiel.overtime.foliomodel.HtmlAsset;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith( RobolectricTestRunner.class )
public class JsApiBridgeTest {

	/**
	 * Matches one line of an evaluated script, such as onJsApiMessage("deviceService",{...});
	 * group 1 is the service name (word characters only) and group 2 the JSON argument, taken
	 * greedily up to the final ");".
	 */
	private static final Pattern MESSAGE = Pattern.compile( "onJsApiMessage\\(\"(\\w+)\",(.*)\\);" );

	private final Application _app = RuntimeEnvironment.getApplication();
	private WebView _webView;
	private JsApiBridge _bridge;

	@Before
	public void setUp() {
		_webView = new HtmlAssetView( _app, new HtmlAsset( Uri.parse( "file:///page.html" ) ), LoadPriority.ContentType.TILE_FOREGROUND,
				null, false, new SignalFactory(), null );
		// The bridge is fetched by the name the view registered it under, so tests call
		// postMessage directly as the page's script would, with no JavaScript engine involved.
		_bridge = (JsApiBridge)shadowOf( _webView ).getJavascriptInterface( "jsApiBridge" );
	}

	/** Loads the page; returns the init messages. */
	private Map<String, JSONObject> load() throws Exception {
		// Robolectric never loads the page itself, so the page-finished callback is called by hand
		// with the last URL given to the view.
		shadowOf( _webView ).getWebViewClient().onPageFinished( _webView, shadowOf( _webView ).getLastLoadedUrl() );
		return sent();
	}

	private String lastScript() {
		// Idling the main looper runs evaluations posted from the bridge first; without it the
		// script of an earlier step could be returned.
		shadowOf( Looper.getMainLooper() ).idle();
		return shadowOf( _webView ).getLastEvaluatedJavascript();
	}

	/** The messages in the last script sent to the page, by service. */
	private Map<String, JSONObject> sent() throws Exception {
		Map<String, JSONObject> messages = new HashMap<String, JSONObject>();
		// Every line of the script must be a message, or the test fails with that line as its
		// text; a later message for the same service replaces an earlier one in the map.
		for( String line : lastScript().split( "\n" ) ) {
			Matcher matcher = MESSAGE.matcher( line );
			assertTrue( line, matcher.matches() );
			messages.put( matcher.group( 1 ), new JSONObject( matcher.group( 2 ) ) );
		}
		return messages;
	}

	private JSONObject update( String service ) throws Exception {
		// Replies carry their payload under "update"; the analytics init message is the exception,
		// with "path" at its top level.
		return sent().get( service ).getJSONObject( "update" );
	}

	@Test
	public void pageLoadSendsInitMessages() throws Exception {
		// Sets the secure Android ID so that deviceId can be checked against a known value.
		Settings.Secure.putString( _app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1" );
		Map<String, JSONObject> init = load();
		// One init message for each of device, configuration, authentication and analytics.
		assertEquals( 4, init.size() );
		JSONObject device = init.get( "deviceService" ).getJSONObject( "update" );
		assertEquals( "d1", device.getString( "deviceId" ) );
		assertTrue( device.getString( "os" ).startsWith( "Android " ) );
		assertTrue( device.getString( "deviceName" ).endsWith( " robolectric" ) );
		assertTrue( device.getBoolean( "isPurchasingEnabled" ) );
		assertTrue( device.getBoolean( "isOnline" ) );
		// With no network set up by this test, the device reports online over MOBILE.
		assertEquals( "MOBILE", device.getString( "networkType" ) );
		JSONObject configuration = init.get( "configurationService" ).getJSONObject( "update" );
		assertEquals( "ch.dorsato.ehcbiel.overtime", configuration.getString( "applicationID" ) );
		assertEquals( "1.0", configuration.getString( "applicationVersion" ) );
		assertEquals( "1.0", configuration.getString( "adobeApplicationVersion" ) );
		JSONObject authentication = init.get( "authenticationService" ).getJSONObject( "update" );
		assertFalse( authentication.getBoolean( "isUserAuthenticated" ) );
		assertEquals( "", authentication.getString( "userName" ) );
		assertEquals( "", authentication.getString( "token" ) );
		assertEquals( "analyticsService", init.get( "analyticsService" ).getString( "path" ) );

		// Without a marketplace, no purchasing; a reload sends the init messages again.
		PreferenceManager.getDefaultSharedPreferences( _app ).edit().putString( "marketplace", "NONE" ).commit();
		// Setting the marketplace preference to NONE and firing the page-finished callback again
		// yields a new set of init messages with purchasing turned off.
		assertFalse( load().get( "deviceService" ).getJSONObject( "update" ).getBoolean( "isPurchasingEnabled" ) );
	}

	@Test
	public void canOpenUrlAnswersWhetherAnActivityViewsIt() throws Exception {
		ComponentName browser = new ComponentName( "org.example.browser", "org.example.browser.Browser" );
		IntentFilter filter = new IntentFilter( Intent.ACTION_VIEW );
		filter.addDataScheme( "https" );
		shadowOf( _app.getPackageManager() ).addActivityIfNotPresent( browser );
		shadowOf( _app.getPackageManager() ).addIntentFilterForActivity( browser, filter );
		load();
		// Message bodies use unquoted keys and single quotes, which org.json parses leniently.
		_bridge.postMessage( "configurationService", "{method:'canOpenURL',url:'https://example.org/a',callbackId:'c1'}" );
		JSONObject reply = update( "configurationService" );
		assertEquals( "c1", reply.getString( "callbackId" ) );
		assertTrue( reply.getBoolean( "urlCanBeOpened" ) );
		_bridge.postMessage( "configurationService", "{method:'canOpenURL',url:'nothing://views/this',callbackId:'c2'}" );
		reply = update( "configurationService" );
		assertEquals( "c2", reply.getString( "callbackId" ) );
		assertFalse( reply.getBoolean( "urlCanBeOpened" ) );

		// An empty URL gets no reply at all: the last script still holds the c2 answer.
		_bridge.postMessage( "configurationService", "{method:'canOpenURL',url:'',callbackId:'c3'}" );
		assertEquals( "c2", update( "configurationService" ).getString( "callbackId" ) );
	}

	@Test
	public void trackingCallsReachTheAnalyticsService() throws Exception {
		// Analytics calls need no page load; each reported event is logged under the tag ANALYTICS
		// and read back through ShadowLog.
		_bridge.postMessage( "analyticsService", "{method:'trackPurchaseStart',event:{variables:{entitlementCategory:'single',productId:'p1',customVariable1:'v1'}}}" );
		_bridge.postMessage( "analyticsService", "{method:'trackPurchaseComplete',event:{variables:{productId:'p1',purchasePrice:'2.50',stackId:'s1'}}}" );
		_bridge.postMessage( "analyticsService", "{method:'trackCustomEvent',event:{analyticsEvent:'customEvent10',variables:{customVariable10:'v10'}}}" );
		_bridge.postMessage( "analyticsService", "{method:'trackCustomEvent',event:{analyticsEvent:'customEvent11',variables:{}}}" );
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag( "ANALYTICS" );
		// Four calls give three log entries, because the custom event with no variables is not
		// reported.
		assertEquals( 3, events.size() );
		// A log line is the event name followed by the variables map; entitlementCategory arrives
		// upper-cased, and .* covers other variables whose place depends on map order.
		assertTrue( events.get( 0 ).msg, events.get( 0 ).msg.matches( "FOLIO_PURCHASE_START \\{entitlementCategory=SINGLE, productId=p1, .*customVariable1=v1, .*" ) );
		assertTrue( events.get( 1 ).msg, events.get( 1 ).msg.matches( "FOLIO_PURCHASE_COMPLETE \\{.*purchasePrice=2.50, .*stackId=s1, .*" ) );
		assertTrue( events.get( 2 ).msg, events.get( 2 ).msg.matches( "CUSTOM_EVENT10 \\{.*customVariable10=v10\\}" ) );
	}

	@Test
	public void connectivityChangeSendsNetworkState() throws Exception {
		load();
		ConnectivityManager connectivity = (ConnectivityManager)_app.getSystemService( Context.CONNECTIVITY_SERVICE );
		// Makes the active network a connected Wi-Fi one; the CONNECTIVITY_ACTION broadcast then
		// makes the bridge send a fresh device update.
		shadowOf( connectivity ).setActiveNetworkInfo( ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED ) );
		_app.sendBroadcast( new Intent( ConnectivityManager.CONNECTIVITY_ACTION ) );
		JSONObject update = update( "deviceService" );
		assertTrue( update.getBoolean( "isOnline" ) );
		assertEquals( "WIFI", update.getString( "networkType" ) );
	}

	/** Has the page ask for the sign-in, fills the dialog and signs in there. */
	private void signIn( String userName, String password ) throws Exception {
		// displaySignIn opens an alert dialog through the main looper, so the looper is idled
		// before the latest dialog is fetched.
		_bridge.postMessage( "authenticationService", "{method:'displaySignIn'}" );
		shadowOf( Looper.getMainLooper() ).idle();
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		// The dialog's view is a LinearLayout whose first two children are the user name and
		// password fields, in that order.
		LinearLayout fields = (LinearLayout)shadowOf( dialog ).getView();
		( (EditText)fields.getChildAt( 0 ) ).setText( userName );
		( (EditText)fields.getChildAt( 1 ) ).setText( password );
		dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
	}

	@Test
	public void signInFromThePageUpdatesIt() throws Exception {
		// The library activity supplies the refusal string read below and the menu whose first
		// item signs out.
		LibraryActivity library = Robolectric.buildActivity( LibraryActivity.class ).setup().get();
		load();
		String init = lastScript();
		signIn( "", "" );
		// Empty credentials are refused, so no script is evaluated (the last one is still the init
		// script) and a toast shows the refusal text.
		assertEquals( init, lastScript() );
		assertEquals( library.getString( R.string.sign_in_refused ), ShadowToast.getTextOfLatestToast() );

		signIn( "anna", "secret" );
		JSONObject update = update( "authenticationService" );
		assertTrue( update.getBoolean( "isUserAuthenticated" ) );
		assertEquals( "anna", update.getString( "userName" ) );
		// The token is newly generated at each sign-in, so only that it is non-empty is checked.
		assertFalse( update.getString( "token" ).isEmpty() );

		// The sign-out runs on a worker thread.
		shadowOf( library ).clickMenuItem( 0 );
		// Polls for up to ten seconds until the last script contains "false", the sign-out update;
		// each lastScript call idles the looper so the posted evaluation can run.
		for( long end = System.currentTimeMillis() + 10000; !lastScript().contains( "false" ) && System.currentTimeMillis() < end; ) {
			Thread.sleep( 10 );
		}
		assertFalse( update( "authenticationService" ).getBoolean( "isUserAuthenticated" ) );
	}
}
