/*
 * Exposes the user's sign-in state to JavaScript, plus the token and user name when the provider
 * is an EntitlementService, and lets JavaScript ask for the sign-in screen. onActivate subscribes
 * to the provider's authentication signal, and for entitlement providers also to the token signal.
 * Each dispatch pushes a JSON update built by getUpdateJson through sendUpdate. getInitJson builds
 * the same shape from the current state. call handles displaySignIn by opening authentication on
 * the current LibraryActivity.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import android.app.Activity;

import ch.dorsato.ehcbiel.overtime.LibraryActivity;
import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.auth.AuthenticationProvider;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.entitlement.EntitlementService;
import ch.dorsato.ehcbiel.overtime.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

    private AuthenticationProvider _authenticationProvider;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public JSONObject onActivate() {
        // Each authentication change pushes an update with no path that carries the new flag, the
        // user name and the token.
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean newValue) {
                try {
                    sendUpdate(getUpdateJson(null, newValue));
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };

        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        // For Entitlement authentication provider, add token changed handler
        if (_authenticationProvider instanceof EntitlementService) {
            // Token changes push a token-only update; getTokenUpdateJson passes a null flag, so
            // isUserAuthenticated and userName are left out.
            _tokenChangedHandler = new Signal.Handler<String>() {
                @Override
                public void onDispatch(String sender) {
                    try {
                        sendUpdate(getTokenUpdateJson(null));
                    } catch(JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };

            EntitlementService es = (EntitlementService) _authenticationProvider;
            es.getTokenChangedSignal().add(_tokenChangedHandler);
        }

        // Returns whatever the base class activation produces, after the subscriptions are in
        // place.
        return super.onActivate();
    }

    @Override
    public String getName() {
        return _SERVICE_NAME;
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json;
        try {
            // The initial payload uses the service name as path and a non-null current state, so
            // it includes isUserAuthenticated, userName and token.
            json = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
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

            if (method.equals("displaySignIn")) {

                // If the user is already authenticated, do nothing.
                if (_authenticationProvider.isAuthenticated()){
                    return;
                } else {
                    // display login view
                    final Activity currentActivity = MainApplication.getCurrentActivity();
                    // Only a LibraryActivity can show the sign-in view; if any other activity, or
                    // none, is current, nothing is shown.
                    if (currentActivity instanceof LibraryActivity) {
                        // showAuthentication is posted to the UI thread because Android requires
                        // view changes to happen there.
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((LibraryActivity)currentActivity).showAuthentication();
                            }
                        });
                    }
                }
            }

        } catch(JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String callbackId) throws JSONException {
        return getUpdateJson(callbackId, null);
    }

    /**
     * Token and user name are read only when the provider is an EntitlementService; otherwise both
     * stay null and are sent as empty strings. Example: getUpdateJson("authenticationService",
     * true) with another provider gives path authenticationService and update
     * {isUserAuthenticated: true, userName: "", token: ""}.
     */
    private JSONObject getUpdateJson(String callbackId, Boolean isAuthenticated) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject update = new JSONObject();
        String token = null;
        String userName = null;
        if (_authenticationProvider instanceof EntitlementService) {
            EntitlementService es = (EntitlementService) _authenticationProvider;
            token = es.getToken();
            userName = es.getUserName();
        }

        // With a null callbackId, JSONObject.put removes the path key, which is how pushed updates
        // go out without a path.
        json.put("path", callbackId);
        // A null flag marks a token-only update, so the authentication fields are omitted.
        if (isAuthenticated != null) {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", (userName == null) ? "" : userName );
        }
        update.put("token", (token == null) ? "" : token );
        json.put("update", update);

        return json;
    }

    private static final String _SERVICE_NAME = "authenticationService";

    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;
}
