package com.quanoza.app.network2;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device id is read once, here. Later calls return the cached value, which may be null.
 */
class DeviceInfo {
	private String deviceId;
	
	DeviceInfo(Context context) {
		try {
			deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// Newer Android versions let only privileged apps read it; the id stays null.
		}
	}

	/**
	 * Getter for property 'deviceId'.
	 *
	 * @return Value for property 'deviceId'.
	 */
	public String getDeviceId2() {
		return deviceId;
	}

}
