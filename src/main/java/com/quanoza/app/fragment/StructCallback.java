/*
 * Fills StructFragment from the struct reply. The article title and description go to the two text
 * views, and isNew is saved through AppContext.putPreference. A non-empty list replaces structs
 * and refreshes the adapter. Success and error both clear loading and stop structListView's
 * refresh.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructBean;
import com.quanoza.app.bean.StructListBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class StructCallback extends ApiCallback<BaseBean<StructListBean>>
{
	final StructFragment fragment;

	StructCallback(StructFragment paramStructFragment)
	{
		this.fragment = paramStructFragment;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<StructListBean>> paramApiResponse)
	{
		// No success check comes first, so the reply's data and its article must be non-null.
		this.fragment.titleText.setText(paramApiResponse.getResult()
				.getData().article.title);
		this.fragment.contentText.setText(paramApiResponse.getResult()
				.getData().article.description);
		AppContext.getInstance().putPreference(
				"isnew",
				paramApiResponse.getResult().getData().isNew, "isnew_struct");
		List<StructBean> localList = paramApiResponse.getResult()
				.getData().list;
		// A null or empty list keeps the previous rows, though the texts and the preference are
		// still updated.
		if ((localList != null) && (localList.size() > 0))
		{
			this.fragment.structs.clear();
			this.fragment.structs.addAll(localList);
			this.fragment.adapter.notifyDataSetChanged();
		}
		this.fragment.loading = false;
		this.fragment.structListView.stopRefresh();
	}

	@Override
	public void onError(
			ApiResponse<BaseBean<StructListBean>> paramApiResponse)
	{
		super.onError(paramApiResponse);
		this.fragment.loading = false;
		this.fragment.structListView.stopRefresh();
	}
}
