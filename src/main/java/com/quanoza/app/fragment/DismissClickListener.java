/*
 * Closes the event dialog in the fragment's loadTask when tapped, reaching the fragment through
 * the FinancialEventCallback that registered it.
 */
package com.quanoza.app.fragment;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final FinancialEventCallback eventCallback;

    DismissClickListener(FinancialEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void onClick(View arg0) {
        eventCallback.financialPlanFragment.loadTask.dismiss();

    }
}
