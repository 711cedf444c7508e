/*
 * Reloads the financial plan fragment's plan status when run, but only while the stored "adLoad"
 * preference is true.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.utils.UserInfoPrefs;

class AdLoadRunnable2 implements Runnable {
    final FinancialPlanFragment financialPlanFragment;

    AdLoadRunnable2(FinancialPlanFragment financialPlanFragment) {
        this.financialPlanFragment = financialPlanFragment;
    }

    @Override
    public void run() {
        UserInfoPrefs userPrefs2 = new UserInfoPrefs(financialPlanFragment.getActivity());

        boolean adLoad = userPrefs2.getBoolean("adLoad");
        if (adLoad) {
            financialPlanFragment.loadPlanStatus();
            // Clearing the flag after the reload means one set flag causes one reload, not one
            // reload per run.
            userPrefs2.putBoolean("adLoad", false);
        }
    }
}
