/*
 * Reports device facts and network state to JavaScript. getInitJson sends a snapshot of the device
 * id, OS release, device name, purchasing availability, online flag and network type. onActivate
 * subscribes to the network-changed signal, so each later change pushes a fresh isOnline and
 * networkType pair through sendUpdate.
 */
package ch.dorsato.ehcbiel.overtime.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import ch.dorsato.ehcbiel.overtime.debug.log.DpsLog;
import ch.dorsato.ehcbiel.overtime.debug.log.DpsLogCategory;
import ch.dorsato.ehcbiel.overtime.purchasing.PurchasingServiceFactory;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.utils.DeviceUtils;
import ch.dorsato.ehcbiel.overtime.utils.NetworkType;
import ch.dorsato.ehcbiel.overtime.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {

    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;

    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    @Override
    public JSONObject onActivate() {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            @Override
            public void onDispatch(NetworkInfo networkInfo) {
                //update network state
                JSONObject json = new JSONObject();
                JSONObject update = new JSONObject();
                // A null NetworkInfo, or one that is not connected, counts as offline, and the
                // type is then reported as UNKNOWN instead of being read from the info.
                boolean netAvailable = networkInfo != null && networkInfo.isConnected();
                try {
                    update.put("networkType", (netAvailable ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString()));
                    update.put("isOnline", netAvailable);
                    json.put("update", update);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }

                // Sent even if a put failed, so the update can be partial or empty; it never
                // carries a path key.
                sendUpdate(json);
            }
        };
        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);
        // Returns whatever the base class activation produces, after the network handler is
        // registered.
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
            json = new JSONObject();
            JSONObject update = new JSONObject();
            json.put("path", getName());
            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // Purchasing counts as enabled exactly when the factory returns a non-null purchasing
            // service.
            update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
            update.put("isOnline", _networkUtils.isOnline());
            // Unlike the change handler, the initial type is taken from the current NetworkInfo
            // without first checking connectivity.
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // The visitor id key repeats the device id.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
            json.put("update", update);
        } catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }
        return json;
    }

    private static final String _SERVICE_NAME = "deviceService";

    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;
}
