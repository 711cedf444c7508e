/*
 * Fills RechageBankList's card list from the server response. On success it appends the returned
 * cards, refreshes the adapter, and shows or hides the divider line depending on whether any card
 * came back. On a failed result it shows the server message instead. The progress dialog is
 * dismissed on failure and in every case except retcode 100.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyBankBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class BankListCallback extends ApiCallback<BaseBean<List<MyBankBean>>> {
    final RechageBankList bankListActivity;
    private final Dialog progressDialog;

    BankListCallback(RechageBankList bankListActivity, Dialog progressDialog) {
        this.bankListActivity = bankListActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<List<MyBankBean>>> response) {
        super.onSuccess(response);
        // Retcode 100 returns without touching the list or showing a message; ApiCallback has
        // dismissed the progress dialog.
        if (response.getResult().getRetcode() != 100) {
            if (response.getResult().isSuccess()) {
                List<MyBankBean> mList = response.getResult().getData();
                // An empty list leaves bankList and the adapter untouched and only hides the line
                // view.
                if (mList.size() > 0) {
                    bankListActivity.lineView.setVisibility(View.VISIBLE);
                    // Cards are appended to whatever bankList already holds, and
                    // notifyDataSetChanged makes the adapter redraw from that shared list.
                    bankListActivity.bankList.addAll(mList);
                    bankListActivity.bankAdapter.notifyDataSetChanged();
                } else {
                    bankListActivity.lineView.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToast(bankListActivity, response.getResult().getMessage());
            }
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<List<MyBankBean>>> response) {
        super.onFailure(response);
        // Dismissed after the base failure handling has run.
        progressDialog.dismiss();
    }
}
