/*
 * Opens RechageSinaActivity with the activity's rechargeInfo as the rechargeBean extra, using the
 * slide-in animation.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.R;

class QuickBankRechargeListener implements View.OnClickListener {
    final MyQuickBankActivity activity;

    QuickBankRechargeListener(MyQuickBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While rechargeInfo is still null, the click does nothing.
        if (null != activity.rechargeInfo) {
            Intent mIntent = new Intent(activity, RechageSinaActivity.class);
            mIntent.putExtra("rechargeBean", activity.rechargeInfo);
            activity.startActivity(mIntent);
            activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
        }
    }
}
