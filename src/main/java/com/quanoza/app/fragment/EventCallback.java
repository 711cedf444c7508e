/*
 * Builds NewPlanFragment's event dialog from the event list reply. A successful, non-empty list
 * makes leftTitle visible. It also builds an ActionDialog from the first event, with close and
 * open buttons, but the dialog is not shown here. A failing result shows a toast, and errors leave
 * the fragment as it was.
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

class EventCallback extends ApiCallback<BaseBean<List<Event>>> {
	final NewPlanFragment fragment;

	EventCallback(NewPlanFragment paramNewPlanFragment) {
		this.fragment = paramNewPlanFragment;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<List<Event>>> paramApiResponse) {
		super.onSuccess(paramApiResponse);
		// A detached fragment has no activity for the dialog or the toast, so the reply is
		// dropped.
		if (this.fragment.getActivity() == null) {
			return;
		}
		if (!paramApiResponse.getResult().isSuccess()) {
			Toast.makeText(this.fragment.getActivity(),
					paramApiResponse.getResult().getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		List<Event> localList = paramApiResponse.getResult().getData();
		// Only element 0 is used; with three events, the dialog shows the first and ignores the
		// other two.
		if (localList != null && !localList.isEmpty()) {
			this.fragment.leftTitle.setVisibility(View.VISIBLE);
			this.fragment.loadingChecker = new ActionDialog(this.fragment
					.getActivity());
			this.fragment.loadingChecker.setTitle(localList.get(0)
					.getTitle());
			this.fragment.loadingChecker.setImage(localList.get(0)
					.getImage());
			// Both buttons get this callback so they reach the same fragment's loadingChecker.
			this.fragment.loadingChecker.setNegativeButton(null, new CloseAdListener(this));
			this.fragment.loadingChecker.setPositiveButton(null, new OpenEventListener(this,
					localList));
		}
	}

	@Override
	public void onError(ApiResponse<BaseBean<List<Event>>> paramApiResponse) {
	}
}
