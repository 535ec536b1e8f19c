package ch.dorsato.ehcbiel.overtime.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ch.dorsato.ehcbiel.overtime.MainApplication;
import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells about the device's network connection and its changes.
 */
@Singleton
public class NetworkUtils {

	private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils( SignalFactory signalFactory ) {
		_networkChangedSignal = signalFactory.createSignal();
		MainApplication.getAppContext().registerReceiver( new BroadcastReceiver() {
			@Override
			public void onReceive( Context context, Intent intent ) {
				_networkChangedSignal.dispatch( getNetworkInfo() );
			}
		}, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ) );
	}

	/**
	 * @return Dispatched on the UI thread with the active network's info (or null) when connectivity changes.
	 */
	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}

	public boolean isOnline() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * @return The active network's info, or null when there is none.
	 */
	public NetworkInfo getNetworkInfo() {
		return ( (ConnectivityManager)MainApplication.getAppContext().getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
	}
}
