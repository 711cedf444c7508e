/*
 * Receives the Umeng update-check result on the about screen and closes the waiting dialog. It
 * then shows Umeng's update dialog when an update exists, or a toast when there is no Wi-Fi, the
 * app is already current, or the check timed out.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateCheckListener implements UmengUpdateListener {
	final AboutActivity activity;
	private final Dialog dialog;

	UpdateCheckListener(final AboutActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onUpdateReturned(final int updateStatus, final UpdateResponse updateInfo) {
		dialog.dismiss();
		// Any other status gets no message after the dialog closes.
		switch (updateStatus) {
			case UpdateStatus.Yes:
				UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;

			case UpdateStatus.NoneWifi:
				Toast.makeText(activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;

			case UpdateStatus.No:
				Toast.makeText(activity, "当前您已是最新版本", Toast.LENGTH_SHORT).show();
			break;

			case UpdateStatus.Timeout:
				Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
