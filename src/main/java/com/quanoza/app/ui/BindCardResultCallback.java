/*
 * Interprets each bind-status poll reply by its state code. Some codes leave polling running; the
 * others stop the countdown, and most of them also show a result on the activity. A null data
 * payload stops polling and shows a load-failure toast. Failure replies are only passed to the
 * superclass.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CommBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.common.ToastUtils;

class BindCardResultCallback extends ApiCallback<BaseBean<CommBean>> {
	final BindCardResultActivity activity;

	BindCardResultCallback(final BindCardResultActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onSuccess(final ApiResponse<BaseBean<CommBean>> response) {
		super.onSuccess(response);
		if (response.getResult().getData() != null) {
			CommBean data = response.getResult().getData();
			// States 0, 3 and 5 keep the timer polling. State 2 reports -1 with the server
			// message. State 4 stops silently. States 1 and 6 pass their state and data.msg
			// through. Any other code reports -1 with the code appended, so state 9 produces text
			// ending in 9.
			switch (data.state) {
				case 0:
				case 3:
				case 5:
				break;

				case 2:
					activity.stopCountDown();
					String msg = response.getResult().getMessage();
					activity.showBindResult(-1, msg);
				break;

				case 4:
					activity.stopCountDown();
				break;

				case 1:
				case 6:
					activity.stopCountDown();
					activity.showBindResult(data.state, data.msg);

				break;

				default:
					activity.stopCountDown();
					activity.showBindResult(-1, "位置状态代码" + data.state);

				break;
			}
		} else {
			activity.stopCountDown();
			ToastUtils.showToast(activity, "数据加载失败");
		}

	}

	@Override
	public void onFailure(final ApiResponse<BaseBean<CommBean>> response) {
		super.onFailure(response);
	}
}
