package ch.dorsato.ehcbiel.overtime.utils;

import android.net.NetworkInfo;

import ch.dorsato.ehcbiel.overtime.signal.Signal;
import ch.dorsato.ehcbiel.overtime.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be written (JS API)
@Singleton
public class NetworkUtils {

	private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal = new SignalFactory.SignalImpl<NetworkInfo>();

	@Inject
	public NetworkUtils() {
	}

	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}

	public boolean isOnline() {
		return false;
	}

	public NetworkInfo getNetworkInfo() {
		return null;
	}
}
