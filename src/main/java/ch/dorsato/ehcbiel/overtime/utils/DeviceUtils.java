package ch.dorsato.ehcbiel.overtime.utils;

import javax.inject.Inject;

// SKELETON: to be written (JS API)
public class DeviceUtils {

	@Inject
	public DeviceUtils() {
	}

	public String getApplicationId() {
		return null;
	}

	public String getMarketingVersion() {
		return null;
	}

	public String getDeviceId() {
		return null;
	}

	public String getDeviceName() {
		return null;
	}
}
