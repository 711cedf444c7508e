/*
 * Opens RechageLLActivity from MyQuickBankActivity with the slide-in animation. The activity's
 * current selectedItem goes along as the Serializable quickBean extra. That value is whatever
 * QuickBankBindCallback last stored, and it may be null.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanoza.app.R;

class QuickBankLLListener implements View.OnClickListener {
    final MyQuickBankActivity activity;

    QuickBankLLListener(MyQuickBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent llIntent = new Intent(activity, RechageLLActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("quickBean", activity.selectedItem);
        llIntent.putExtras(bundle);
        activity.startActivity(llIntent);
        activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
    }
}
