/*
 * Merges a page of transaction records into HandleActivity's list. A request for page 1 clears the
 * old rows. The loading flag marks a fresh query: an empty fresh result hides the list, and a
 * non-empty one replaces the rows. total and the footer text tell HandleScrollListener whether
 * another page may exist, based on whether a full page of 10 came back.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HandleBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.utils.NameValuePair;

import java.util.ArrayList;
import java.util.List;

class HandleListCallback extends ApiCallback<BaseBean<ArrayList<HandleBean>>> {
	final HandleActivity activity;

	HandleListCallback(HandleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<ArrayList<HandleBean>>> response) {
		super.onSuccess(response);
		BaseBean<ArrayList<HandleBean>> baseBean = response.getResult();
		// Retcode 100 returns before any change, so the list, footer and loading flag stay as they
		// were.
		if (baseBean.getRetcode() == 100) {
			return;
		}
		if (baseBean.isSuccess()) {
			// The sent request parameters are checked so that a reply for page "1" drops the rows
			// from earlier pages.
			List<NameValuePair<String, String>> parts = response.getParams();
			if (parts.size() > 0) {
				for (NameValuePair<String, String> part : parts) {
					if ("page".equals(part.key) && "1".equals(part.value)) {
						activity.records.clear();
						break;
					}
				}
			}
			// An empty result while loading is a fresh query with no matches, so it clears the
			// rows, shows an "empty" toast and hides the list.
			if (baseBean.getData().size() == 0 && activity.loading) {
				activity.records.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loading = false;
				ToastUtils.showToast(activity, "相关明细为空");
				activity.listView.setVisibility(View.INVISIBLE);
				return;
			} else {
				if (activity.listView.getVisibility() != View.VISIBLE) {
					activity.listView.setVisibility(View.VISIBLE);
				}

			}
			// Only clears when loading is still set: a new filter replaces the rows, while a
			// scroll-triggered page appends to them.
			if (activity.records.size() > 0 && activity.loading) {
				activity.records.clear();
				activity.loading = false;
			}
			if (baseBean.getData().size() > 0) {

				ArrayList<HandleBean> list = baseBean.getData();
				activity.records.addAll(list);

				// A full page of 10 means more may follow, so total 1 lets the scroll listener
				// load again; 7 rows sets total 3 and shows the end-of-list footer.
				if (list.size() == 10) {
					activity.total = 1;
					activity.moreText.setText(R.string.load_more);
				} else {
					activity.total = 3;
					activity.moreText.setText(R.string.load_full);
					activity.footerProgress.setVisibility(View.INVISIBLE);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				// 全部加载完毕
				activity.total = 3;
				activity.moreText.setText(R.string.load_full);
				activity.footerProgress.setVisibility(View.INVISIBLE);
			}
		} else {
			ToastUtils.showToast(activity, "获取明细列表失败");
		}
		// Cleared on every path that does not return early, including a failed result.
		activity.loading = false;
	}

}
