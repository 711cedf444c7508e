/*
 * Reacts to the period radio group on QuanoZaPlanSFragment. Each change resets the period colours,
 * highlights the checked button, calls updatePeriod with its plan index and sets periodText, which
 * BuyClickListener sends as locktime. The mapping is one month to 0 and "1", three to 1 and "3",
 * six to 2 and "6", twelve to 3 and "12".
 */
package com.quanoza.app.fragment;

import android.widget.RadioGroup;

import com.quanoza.app.R;

class PlanPeriodCheckListener implements RadioGroup.OnCheckedChangeListener {
    final QuanoZaPlanSFragment fragment;

    PlanPeriodCheckListener(QuanoZaPlanSFragment huoqiuplansfragment) {
        fragment = huoqiuplansfragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The reset runs before the id is matched, so an unknown id leaves no button highlighted
        // and keeps the old periodText.
        fragment.resetPeriodColors();
        switch (i) {
            case R.id.huoqiuplans_fragment_one:
                fragment.oneMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                fragment.updatePeriod(0);
                fragment.periodText = "1";
                return;

            case R.id.huoqiuplans_fragment_three:
                fragment.threeMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                fragment.updatePeriod(1);
                fragment.periodText = "3";
                return;

            case R.id.huoqiuplans_fragment_six:
                fragment.sixMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                fragment.updatePeriod(2);
                fragment.periodText = "6";
                return;

            case R.id.huoqiuplans_fragment_twelve:
                fragment.twelveMonthRadio.setTextColor(fragment.getActivity().getResources().getColor(R.color.quanozaButtonColor));
                fragment.updatePeriod(3);
                fragment.periodText = "12";
                return;

            default:
                return;
        }
    }
}
