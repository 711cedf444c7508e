/*
 * Refreshes QuanoZaPlanFragment, then reposts itself on refreshHandler. It repeats every 180,000
 * ms (3 minutes) until removed from that handler.
 */
package com.quanoza.app.fragment;

class PlanRefreshRunnable implements Runnable {
    final QuanoZaPlanFragment quanoZaPlanFragment;

    PlanRefreshRunnable(QuanoZaPlanFragment quanoZaPlanFragment) {
        this.quanoZaPlanFragment = quanoZaPlanFragment;
    }

    @Override
    public void run() {

        quanoZaPlanFragment.refresh();
        quanoZaPlanFragment.refreshHandler.postDelayed(this, 180000);

    }
}
