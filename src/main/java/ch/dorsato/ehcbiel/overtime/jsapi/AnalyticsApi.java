/*
 * Bridges analytics requests from JavaScript to TrackerService. getInitJson supplies an initial
 * payload that carries only the service name as path. call handles each incoming action: it reads
 * method, event and event.variables, maps trackPurchaseStart and trackPurchaseComplete to
 * trackFolioPurchaseExtra, and maps trackCustomEvent to trackCustom. For custom events,
 * getCustomEventType turns the event name into a TrackEventType. A missing required key ends in a
 * logged warning and no tracking call.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import ch.dorsato.ehcbiel.overtime.analytics.PurchaseType;
import ch.dorsato.ehcbiel.overtime.analytics.TrackEventType;
import ch.dorsato.ehcbiel.overtime.analytics.TrackerService;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

    /**
     * Receives every tracking call made here; the injected constructor sets it, and this class
     * never reassigns it.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return _SERVICE_NAME;
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("path", getName());
        } catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Returns null instead of throwing when building the payload fails, so anything using
            // getInitJson must accept null.
            json = null;
        }
        return json;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            // getString and getJSONObject throw JSONException when a key is missing or has the
            // wrong type, so method, event and variables are all required before any method is
            // matched. For example, an unknown method with no event ends in the catch below, not
            // in the unsupported-method warning.
            String method = action.data.getString("method");
            JSONObject event = action.data.getJSONObject("event");
            JSONObject variables = event.getJSONObject("variables");

            if (method.equals("trackPurchaseStart")) {
                // optString yields an empty string for an absent key, so each missing variable
                // reaches the tracker as "" and not null. The start event passes fixed empty
                // strings in the fourth and sixth positions and null in the seventh and eighth.
                _trackerService.trackFolioPurchaseExtra(
                    TrackEventType.FOLIO_PURCHASE_START,
                    PurchaseType.fromString(variables.optString("entitlementCategory")),     // entitlementCategory
                    variables.optString("productId"),
                    "",
                    variables.optString("folioManifestId"),                                  // folioManifestId
                    "",
                    null,
                    null,
                    variables.optString("screenId"),
                    variables.optString("stackId"),
                    variables.optString("stackTitle"),
                    variables.optString("customVariable1"),
                    variables.optString("customVariable2"),
                    variables.optString("customVariable3"),
                    variables.optString("customVariable4"),
                    variables.optString("customVariable5"),
                    variables.optString("customVariable6"),
                    variables.optString("customVariable7"),
                    variables.optString("customVariable8"),
                    variables.optString("customVariable9"),
                    variables.optString("customVariable10")
                );

            } else if (method.equals("trackPurchaseComplete")) {
                // Uses the same argument layout as the start event, except that the sixth position
                // carries purchasePrice from the variables instead of an empty string.
                _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),     // entitlementCategory
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),                                  // folioManifestId
                        variables.optString("purchasePrice"),                                    // purchasePrice
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10")
                );

            } else if (method.equals("trackCustomEvent")) {
                // The event name is read from the event object itself, not from variables; for
                // example, analyticsEvent "customEvent4" selects CUSTOM_EVENT4.
                TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));
                // An unrecognized or absent event name yields null, and the action is then dropped
                // without any log entry.
                if ( eventType != null ) {

                    _trackerService.trackCustom(
                            eventType,
                            variables.optString("productId"),
                            variables.optString("folioManifestId"),
                            variables.optString("purchasePrice"),
                            variables.optString("screenId"),
                            variables.optString("stackId"),
                            variables.optString("stackTitle"),
                            variables.optString("customVariable1"),
                            variables.optString("customVariable2"),
                            variables.optString("customVariable3"),
                            variables.optString("customVariable4"),
                            variables.optString("customVariable5"),
                            variables.optString("customVariable6"),
                            variables.optString("customVariable7"),
                            variables.optString("customVariable8"),
                            variables.optString("customVariable9"),
                            variables.optString("customVariable10")
                    );
                }
            } else {
                // Reached for any method other than the three handled names; the comparisons are
                // exact and case-sensitive.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }

        } catch(JSONException e) {
            // Covers any missing or mistyped required key; nothing is tracked for that action.
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Maps the names customEvent1 through customEvent10 to the matching TrackEventType by exact
     * equality. Anything else, such as "customEvent11", "CustomEvent1" or an empty string, returns
     * null.
     */
    private TrackEventType getCustomEventType(String analyticsEventString){
        TrackEventType eventType = null;
        // Guards against null input. The caller here passes optString output, which is an empty
        // string when analyticsEvent is absent, so that case reaches the end with no match and
        // returns null.
        if (analyticsEventString != null) {

            if (analyticsEventString.equals("customEvent1")){
                eventType = TrackEventType.CUSTOM_EVENT1;
            } else if (analyticsEventString.equals("customEvent2")) {
                eventType = TrackEventType.CUSTOM_EVENT2;
            } else if (analyticsEventString.equals("customEvent3")) {
                eventType = TrackEventType.CUSTOM_EVENT3;
            } else if (analyticsEventString.equals("customEvent4")) {
                eventType = TrackEventType.CUSTOM_EVENT4;
            } else if (analyticsEventString.equals("customEvent5")) {
                eventType = TrackEventType.CUSTOM_EVENT5;
            } else if (analyticsEventString.equals("customEvent6")) {
                eventType = TrackEventType.CUSTOM_EVENT6;
            } else if (analyticsEventString.equals("customEvent7")) {
                eventType = TrackEventType.CUSTOM_EVENT7;
            } else if (analyticsEventString.equals("customEvent8")) {
                eventType = TrackEventType.CUSTOM_EVENT8;
            } else if (analyticsEventString.equals("customEvent9")) {
                eventType = TrackEventType.CUSTOM_EVENT9;
            } else if (analyticsEventString.equals("customEvent10")) {
                eventType = TrackEventType.CUSTOM_EVENT10;
            }
        }

        return eventType;
    }

    /**
     * Used both by getName and as the path value of the initial payload.
     */
    private static final String _SERVICE_NAME = "analyticsService";
}
