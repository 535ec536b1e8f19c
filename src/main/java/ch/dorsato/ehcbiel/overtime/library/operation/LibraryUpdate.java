/*
 * Fetches the JSON feed at the settings URL and parses every entry of its folios array into a new
 * Folio. Only then does it merge into the library model: folios missing from the feed are dropped,
 * new ones are added, and existing ones are refilled in place. Entitlement types are kept only
 * while the entitlement service reports a sign-in. The constructor leaves the injected fields
 * null, and OperationManager.start injects them before doWork runs.
 */
package ch.dorsato.ehcbiel.overtime.library.operation;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.configuration.SettingsService;
import ch.dorsato.ehcbiel.overtime.entitlement.EntitlementService;
import ch.dorsato.ehcbiel.overtime.library.model.LibraryModel;
import ch.dorsato.ehcbiel.overtime.model.Folio;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reads the library feed from the URL in the settings and brings the library model's folios in
 * line with it. The feed's entitlement types count only while the user is signed in.
 */
public class LibraryUpdate extends Operation<Void> {

	@Inject EntitlementService _entitlementService;
	@Inject SettingsService _settingsService;

	private final LibraryModel _libraryModel;

	public LibraryUpdate( LibraryModel libraryModel ) {
		super( true );
		// Makes the library model the owner that the manager marks as busy while this runs.
		setOwner( libraryModel );
		_libraryModel = libraryModel;
	}

	@Override
	public void doWork() throws Throwable {
		// A bad URL, an unreadable body or JSON without a folios array throws here, before
		// anything else has happened.
		JSONArray items = new JSONObject( Resources.toString( new URL( _settingsService.getLibraryFeedUrl() ), Charsets.UTF_8 ) ).getJSONArray( "folios" );
		boolean entitled = _entitlementService.isAuthenticated();
		File filesDir = MainApplication.getAppContext().getFilesDir();

		// The whole feed is read before the model changes, so that a failing read leaves it as it was.
		Map<String, Folio> feed = new HashMap<String, Folio>();
		for( int i = 0; i < items.length(); i++ ) {
			String productId = items.getJSONObject( i ).getString( "productId" );
			// A product id repeated in the feed keeps its last entry in this map, and the second
			// loop refills from each entry in turn, so the last entry wins.
			feed.put( productId, fill( new Folio( productId, new File( filesDir, productId ) ), items.getJSONObject( i ), entitled ) );
		}

		Map<String, Folio> folios = _libraryModel.getFolios();
		// Removing through the key-set view drops every model folio whose product id the feed
		// lacks.
		folios.keySet().retainAll( feed.keySet() );
		for( int i = 0; i < items.length(); i++ ) {
			String productId = items.getJSONObject( i ).getString( "productId" );
			// Returns null after adding the parsed folio, or else the existing one, which is
			// refilled so that holders of that object see the new data.
			Folio folio = folios.putIfAbsent( productId, feed.get( productId ) );
			if ( folio != null ) {
				fill( folio, items.getJSONObject( i ), entitled );
			}
		}
	}

	private static Folio fill( Folio folio, JSONObject item, boolean entitled ) throws Exception {
		// getString throws JSONException when title or number is missing, while the opt calls fall
		// back to false or null.
		folio.setMagazineTitle( item.getString( "title" ) );
		folio.setFolioNumber( item.getString( "number" ) );
		// An absent date gives null, and a malformed one throws ParseException, which ends doWork
		// in the first loop before the model is touched.
		folio.setDate( item.has( "date" ) ? new SimpleDateFormat( "yyyy-MM-dd", Locale.US ).parse( item.getString( "date" ) ) : null );
		folio.setFree( item.optBoolean( "free" ) );
		folio.setPrice( item.optString( "price", null ) );
		// When signed out, the type is cleared even if the feed gives one.
		folio.setEntitlementType( entitled ? item.optString( "entitlementType", null ) : null );
		folio.setStage( item.optBoolean( "stage" ) );
		return folio;
	}
}
