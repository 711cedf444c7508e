/*
 * Handles the buy button on QuanoZaPlanSFragment by checking network, login and real-name status
 * in that order. Without a network a toast is shown, and logged-out users get the default login
 * dialog. Users without the is_auth flag are sent to ProcessSafe with both status flags. All
 * others open BuyActivity with type 1 and the fragment's period, open amount, interest and expiry.
 */
package com.quanoza.app.fragment;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.ui.BuyActivity;
import com.quanoza.app.ui.ProcessSafe;
import com.quanoza.app.utils.DialogUtils;

class BuyClickListener implements android.view.View.OnClickListener {
    final QuanoZaPlanSFragment fragment;

    BuyClickListener(QuanoZaPlanSFragment huoqiuplansfragment) {
        fragment = huoqiuplansfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (AppContext.getInstance().isNetworkConnected())
        {
            if (!AppContext.getInstance().isLogin())
            {
                DialogUtils.showLoginDialogDefault(fragment.getActivity());
                return;
            }
            // Both flags come from AppContext properties, which VerifyUserCallback writes, and
            // default to false when unset.
            boolean flag = ((Boolean)AppContext.getInstance().getProperty("is_auth", Boolean.valueOf(false))).booleanValue();
            boolean flag1 = ((Boolean)AppContext.getInstance().getProperty("is_tradpw", Boolean.valueOf(false))).booleanValue();
            // Only is_auth picks the branch; is_tradpw is just passed on to ProcessSafe.
            if (!flag)
            {
                Intent intent1 = new Intent(fragment.getActivity(), ProcessSafe.class);
                intent1.putExtra("isauthen", flag);
                intent1.putExtra("istrade", flag1);
                fragment.startActivity(intent1);
                return;
            } else
            {
                Intent intent = new Intent(fragment.getActivity(), BuyActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("locktime", fragment.periodText);
                intent.putExtra("canbuy", fragment.openAmount);
                intent.putExtra("yearincome", fragment.interest);
                intent.putExtra("expire", fragment.expireDate);
                fragment.startActivity(intent);
                // The transition override follows startActivity so that it applies to this launch.
                fragment.getActivity().overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
                return;
            }
        } else
        {
            ToastUtils.showToast(fragment.getActivity(), "\u7F51\u7EDC\u4E0D\u7ED9\u529B");
            return;
        }
    }
}
