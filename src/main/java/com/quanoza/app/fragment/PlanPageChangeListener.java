/*
 * Keeps FinancialPlanFragment's tab indicator and static selectedTab in step with its ViewPager.
 * It also records each newly selected page on MainActivity as defaultTab.
 */
package com.quanoza.app.fragment;

import android.support.v4.view.ViewPager;

import com.quanoza.app.ui.MainActivity;

class PlanPageChangeListener implements ViewPager.OnPageChangeListener {
    final FinancialPlanFragment financialPlanFragment;

    PlanPageChangeListener(FinancialPlanFragment financialPlanFragment) {
        this.financialPlanFragment = financialPlanFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the scroll offset toward the next page is below 0.6, selectedTab follows the
        // pager's current item. Past that point it keeps its last value.
        if (positionOffset < 0.6) {
            FinancialPlanFragment.selectedTab = financialPlanFragment.viewPager.getCurrentItem();
        }

    }

    @Override
    public void onPageSelected(int state) {
        // Pages 0, 1 and 2 each move the indicator to their own tab. Any other index only updates
        // defaultTab.
        switch (state) {
            case 0:
                financialPlanFragment.moveIndicatorToLc();
                break;
            case 1:
                financialPlanFragment.moveIndicatorToHq();
                break;
            case 2:
                financialPlanFragment.moveIndicatorToHqs();
                break;
            default:
                break;
        }
        ((MainActivity) financialPlanFragment.getActivity()).defaultTab = state;
    }
}
