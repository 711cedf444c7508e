/*
 * Parses the raw JSON string returned by the user-security check for the bank list. When "success"
 * is true it copies the "realId" flag into SecureBankListActivity.isAuthenticated and calls
 * openAddBankPage. Otherwise it shows a verification-failure toast.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.util.Log;

import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

class SecureBankUserSecurityCallback extends ApiCallback<String> {

	final SecureBankListActivity activity;

	private final Dialog dialog;

	SecureBankUserSecurityCallback(SecureBankListActivity secureBankListActivity, Dialog dialog) {
		this.activity = secureBankListActivity;
		this.dialog = dialog;
	}

	@Override
    public void onSuccess(ApiResponse<String> response) {
		super.onSuccess(response);
		dialog.dismiss();
		// Logs the response object through its string form, before parsing.
		Log.i("banklist", "isUserSecurity:" + response);
		try {
			// A malformed body or a missing "success" or "realId" key throws JSONException, which
			// is only printed, so no page opens and no toast appears.
			JSONObject jsonObject = new JSONObject(response.getBody());
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				boolean realId = jsonObject.getBoolean("realId");
                // Assigned before openAddBankPage runs, so the activity holds the fresh flag when
                // that call begins.
                activity.isAuthenticated = realId;
                activity.openAddBankPage();
			} else {
				ToastUtils.showToast(activity, "验证用户信息失败!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void onFailure(ApiResponse<String> response) {
    	super.onFailure(response);
    	dialog.dismiss();
    }
}
