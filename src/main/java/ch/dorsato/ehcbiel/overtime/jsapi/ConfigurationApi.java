/*
 * Gives JavaScript the application id, its marketing version and the viewer version in the initial
 * payload. It also answers canOpenURL queries through ExternalIntentHandler. call reads the method
 * name, and for canOpenURL replies via sendUpdate with the given callbackId and whether the URL
 * can be handled.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import android.net.Uri;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.utils.DeviceUtils;
import ch.dorsato.ehcbiel.overtime.utils.ExternalIntentHandler;

import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {

    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(
        DeviceUtils deviceUtils,
        ExternalIntentHandler externalIntentHandler) {

        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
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
            JSONObject update = new JSONObject();
            json.put("path", getName());
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            // The viewer version goes through toString so that the payload holds a plain string.
            update.put("adobeApplicationVersion",  MainApplication.VIEWER_VERSION.toString());
            json.put("update", update);
        } catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }
        return json;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            if (method.equals("canOpenURL")) {

                // Both url and callbackId must be present as strings; a missing one throws, lands
                // in the catch below, and no reply is sent.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");

                // An empty url or callbackId also means no update is sent for that request.
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {

                    // The reply carries no path key; the callbackId inside update is what ties it
                    // to the request.
                    JSONObject json = new JSONObject();
                    JSONObject update = new JSONObject();
                    update.put("callbackId", callbackId);
                    update.put("urlCanBeOpened", canUrlBeOpened(url));
                    json.put("update", update);
                    sendUpdate(json);
                }

            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }

        } catch(JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Any exception from parsing or from the handler counts as not openable, so the result is
     * false and no error is raised.
     */
    private boolean canUrlBeOpened(String url) {
        boolean urlCanBeOpened = false;
        try {
            // parse the url
            Uri uri = Uri.parse(url);
            urlCanBeOpened = _externalIntentHandler.canHandleUri(uri);
        } catch(Exception e) {
        }
        return urlCanBeOpened;
    }

    private static final String _SERVICE_NAME = "configurationService";
}
