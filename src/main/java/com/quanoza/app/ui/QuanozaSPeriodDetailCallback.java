/*
 * Shows the period list on QuanozaSPeriodDetailActivity, after the base success handling. Retcode
 * 100 does nothing, and an unsuccessful body shows a toast. A successful body stores the list in
 * details, sets the period-count title and installs a new PeriodDetailAdapter.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HuoqiusDetailBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class QuanozaSPeriodDetailCallback extends
        ApiCallback<BaseBean<List<HuoqiusDetailBean>>> {
    final QuanozaSPeriodDetailActivity activity;
    private final Dialog loadingDialog;

    QuanozaSPeriodDetailCallback(QuanozaSPeriodDetailActivity activity, Dialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(
            ApiResponse<BaseBean<List<HuoqiusDetailBean>>> apiResponse) {
        super.onSuccess(apiResponse);
        // ApiCallback has dismissed the loading dialog, which the request also holds.
        if (apiResponse.getBody().getRetcode() == 100) {
        } else {
            if (!apiResponse.getBody().isSuccess()) {
                Toast.makeText(activity,
                        apiResponse.getBody().getMessage(), Toast.LENGTH_SHORT)
                        .show();
            } else {
                loadingDialog.dismiss();
                // details is stored first because the title reads its size: with 6 entries, the
                // count 6 sits between the fixed prefix and suffix.
                activity.details = apiResponse.getBody().getData();
                activity.titleText.setText("共" + activity.details.size() + "期");
                activity.listView.setAdapter(activity.new PeriodDetailAdapter());
            }
        }
    }

    @Override
    public void onFailure(
            ApiResponse<BaseBean<List<HuoqiusDetailBean>>> apiResponse) {
        super.onFailure(apiResponse);
        loadingDialog.dismiss();
    }
}
