// Stand-in for Umeng update's UmengUpdateAgent (not served by any registry): every check answers that there is no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateCheckConfig(boolean check) {
		// The stand-in reads no online config.
	}

	public static void setUpdateOnlyWifi(boolean wifiOnly) {
		// The stand-in downloads nothing, so the network kind does not matter.
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** No update server stands behind this: the answer is always UpdateStatus.No. */
	public static void forceUpdate(Context context) {
		if (listener != null) {
			UpdateResponse response = new UpdateResponse();
			response.hasUpdate = false;
			listener.onUpdateReturned(UpdateStatus.No, response);
		}
	}

	/** Only reached with an update, which this stand-in never reports. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
