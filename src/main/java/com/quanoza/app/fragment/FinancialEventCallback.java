/*
 * Handles the reply to an event-list request for FinancialPlanFragment. When the result succeeds
 * with at least one event, it shows the left title area and builds an ActionDialog in the
 * fragment's loadTask from the first event. The dialog's left button is wired to
 * DismissClickListener and its right button to EventLinkClickListener. A failed result is shown as
 * a toast, and onFailure does nothing.
 */
package com.quanoza.app.fragment;

import android.view.View;
import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.widget.ActionDialog;

import java.util.List;

class FinancialEventCallback extends ApiCallback<BaseBean<List<Event>>> {
    final FinancialPlanFragment financialPlanFragment;

    FinancialEventCallback(FinancialPlanFragment financialPlanFragment) {
        super();
        this.financialPlanFragment = financialPlanFragment;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<List<Event>>> arg0) {
        super.onSuccess(arg0);
        boolean isSuccess = arg0.getResult().isSuccess();
        // Nothing is done when the fragment has no activity. The
        // toast appears only for a failed result while the fragment is attached.
        if (financialPlanFragment.getActivity() == null) {
            return;
        }
        if (isSuccess) {
            List<Event> events = arg0.getResult().getData();
            // An empty list leaves the title area and loadTask untouched. The dialog built below
            // is only set up here and is not shown by this method.
            if (!events.isEmpty()) {
                financialPlanFragment.leftTitleLayout.setVisibility(View.VISIBLE);
                financialPlanFragment.loadTask = new ActionDialog(financialPlanFragment.getActivity());
                financialPlanFragment.loadTask.setTitle(events.get(0).getTitle());
                financialPlanFragment.loadTask.setImage(events.get(0).getImage());
                financialPlanFragment.loadTask.setLeftButton(null, new DismissClickListener(this));
                // The whole list is passed on so the link listener can read the first event's link
                // when tapped.
                financialPlanFragment.loadTask.setRightButton(null, new EventLinkClickListener(this, events));
            }
        } else {
            Toast.makeText(financialPlanFragment.getActivity(), arg0.getResult().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<List<Event>>> arg0) {
    }
}
