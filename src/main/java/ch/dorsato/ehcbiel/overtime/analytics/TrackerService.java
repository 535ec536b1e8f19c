/*
 * Turns each tracking call into an event name and an ordered map of string variables, and passes
 * both to AnalyticsReporter. The event name is always the TrackEventType's enum name. Variables
 * are built from name-value pairs, and any null value is dropped. The purchase and custom calls
 * then add up to ten numbered custom variables. The map is a LinkedHashMap, so the reporter gets
 * the variables in argument order.
 */
package ch.dorsato.ehcbiel.overtime.analytics;

import ch.dorsato.ehcbiel.overtime.foliomodel.parser.OverlayType;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends analytics events, each with its variables, to the analytics reporting service.
 */
@Singleton
public class TrackerService {

	/**
	 * Index i names the (i+1)th custom value, so this array must keep ten entries to match the ten
	 * customVariable parameters.
	 */
	private static final String[] CUSTOM_VARIABLES = { "customVariable1", "customVariable2", "customVariable3", "customVariable4",
		"customVariable5", "customVariable6", "customVariable7", "customVariable8", "customVariable9", "customVariable10" };

	private final AnalyticsReporter _reporter;

	@Inject
	public TrackerService( AnalyticsReporter reporter ) {
		_reporter = reporter;
	}

	public void trackFolioOverlayStartedAtCurrentPosition( String overlayId, OverlayType overlayType ) {
		// overlayType must not be null, because its name is read. A null overlayId is simply left
		// out of the variables.
		track( TrackEventType.FOLIO_OVERLAY_START, "overlayId", overlayId, "overlayType", overlayType.name() );
	}

	public void trackURLClicks( String url, UrlDestination destination, String overlayId, OverlayType overlayType ) {
		// destination and overlayType are read for their names, so only url and overlayId may be
		// null.
		track( TrackEventType.URL_CLICK, "url", url, "urlDestination", destination.name(), "overlayId", overlayId, "overlayType", overlayType.name() );
	}

	public void trackFolioPurchaseExtra( TrackEventType eventType, PurchaseType purchaseType, String productId, String folioTitle,
			String folioManifestId, String purchasePrice, String currency, String transactionId, String screenId, String stackId,
			String stackTitle, String customVariable1, String customVariable2, String customVariable3, String customVariable4,
			String customVariable5, String customVariable6, String customVariable7, String customVariable8, String customVariable9,
			String customVariable10 ) {
		// purchaseType is reported under the name entitlementCategory. The event type comes from
		// the caller rather than being fixed here.
		Map<String, String> variables = variables( "entitlementCategory", purchaseType.name(), "productId", productId, "folioTitle", folioTitle,
			"folioManifestId", folioManifestId, "purchasePrice", purchasePrice, "currency", currency, "transactionId", transactionId,
			"screenId", screenId, "stackId", stackId, "stackTitle", stackTitle );
		putCustomVariables( variables, customVariable1, customVariable2, customVariable3, customVariable4, customVariable5,
			customVariable6, customVariable7, customVariable8, customVariable9, customVariable10 );
		_reporter.report( eventType.name(), variables );
	}

	public void trackCustom( TrackEventType eventType, String productId, String folioManifestId, String purchasePrice, String screenId,
			String stackId, String stackTitle, String customVariable1, String customVariable2, String customVariable3,
			String customVariable4, String customVariable5, String customVariable6, String customVariable7, String customVariable8,
			String customVariable9, String customVariable10 ) {
		// This builds the same variables as the purchase call, minus the purchase type, folio
		// title, currency and transaction id.
		Map<String, String> variables = variables( "productId", productId, "folioManifestId", folioManifestId, "purchasePrice", purchasePrice,
			"screenId", screenId, "stackId", stackId, "stackTitle", stackTitle );
		putCustomVariables( variables, customVariable1, customVariable2, customVariable3, customVariable4, customVariable5,
			customVariable6, customVariable7, customVariable8, customVariable9, customVariable10 );
		_reporter.report( eventType.name(), variables );
	}

	/**
	 * Callers pass names and values alternately, so the number of arguments must be even.
	 */
	private void track( TrackEventType eventType, String... namesAndValues ) {
		_reporter.report( eventType.name(), variables( namesAndValues ) );
	}

	/**
	 * @param namesAndValues Names and values, in turn; a null value is left out.
	 */
	private static Map<String, String> variables( String... namesAndValues ) {
		Map<String, String> variables = new LinkedHashMap<String, String>();
		// The loop steps two at a time. An odd-length array would throw
		// ArrayIndexOutOfBoundsException when it reads the value after the last name.
		for( int i = 0; i < namesAndValues.length; i += 2 ) {
			// For example, ("url", "x", "overlayId", null) gives a map that holds only url=x.
			if ( namesAndValues[i + 1] != null ) {
				variables.put( namesAndValues[i], namesAndValues[i + 1] );
			}
		}
		return variables;
	}

	private static void putCustomVariables( Map<String, String> variables, String... values ) {
		// A null value keeps its slot, so later values keep their numbers. For example, values
		// (null, "a") put only customVariable2=a. More than ten values would run past
		// CUSTOM_VARIABLES.
		for( int i = 0; i < values.length; i++ ) {
			if ( values[i] != null ) {
				variables.put( CUSTOM_VARIABLES[i], values[i] );
			}
		}
	}
}
