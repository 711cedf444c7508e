/*
 * Fills MyQuickBankActivity from the bound-card query and stores the reply's bind bean as
 * selectedItem. If a card is bound, it shows the first card's logo, name and last digits together
 * with an unbind notice. Otherwise it shows a prompt and the pay button. Server failures show the
 * message as a toast.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.bean.MyBankBean;
import com.quanoza.app.bean.QuickBankBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.loader.request.ImageLoader;
import com.quanoza.app.utils.StringUtils;

import java.util.List;

class QuickBankBindCallback extends ApiCallback<QuickBankBean> {
    final MyQuickBankActivity activity;
    private final Dialog dialog;

    QuickBankBindCallback(MyQuickBankActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResponse<QuickBankBean> response) {
        // The dialog is dismissed first, before any other handling, including the superclass's.
        dialog.dismiss();
        super.onResult(response);
        if (response.getResult().isSuccess()) {
            // selectedItem is stored even when no card is bound, and QuickBankLLListener later
            // passes it on as an extra.
            activity.selectedItem = response.getResult().getBindBean();
            if (activity.selectedItem != null && activity.selectedItem.isHasBind()) {
                //有数据
                activity.bankLayout.setVisibility(View.VISIBLE);
                activity.infoText.setText(Html
                        .fromHtml("已绑定的快捷银行卡，"
                                + "若需要解除绑定，"
                                + "请拨打客服电话<font color='#ff5722'>400-000-0000</font>"));
                // Only the first card in the list is shown, so the list needs at least one entry.
                // Its image loads with the default bank picture as a placeholder.
                List<MyBankBean> bankLists = activity.selectedItem
                        .getBankcardList();
                ImageLoader md = new ImageLoader(activity.bankImage);
                md.url(bankLists.get(0).getImage())
                        .placeholder(activity.getResources().getDrawable(
                                R.drawable.img_bank_default))
                        .display();
                activity.bankNameText
                        .setText(bankLists.get(0).getChannelName());
                activity.bankNumText.setText("尾号"
                        + StringUtils.getCardTail(bankLists.get(0).getNumber()));
            } else {
                // 没有数据
                activity.infoText.setText("您还没有绑定认证银行卡，"
                        + "您可以通过一次充值完成绑定。");
                activity.payButton.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast(activity, response.getResult().getMessage());
        }
    }


    @Override
    public void onError(ApiResponse<QuickBankBean> response) {
        // On error the superclass runs before the dialog is dismissed, the reverse of the order in
        // onResult.
        super.onError(response);
        dialog.dismiss();
    }
}
