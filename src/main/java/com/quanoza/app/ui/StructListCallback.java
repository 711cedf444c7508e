/*
 * Fills StructActivity from the list reply: the article title and description, the isnew flag
 * saved in the "isnew_struct" store, and the struct list. Both callbacks reset loaded and end the
 * list's refresh, whatever the outcome.
 */
package com.quanoza.app.ui;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructBean;
import com.quanoza.app.bean.StructListBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class StructListCallback extends ApiCallback<BaseBean<StructListBean>> {
    final StructActivity activity;

    StructListCallback(StructActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<StructListBean>> apiResponse) {
        activity.titleView.setText(apiResponse.getResult().getData().article.title);
        activity.contentView.setText(apiResponse.getResult().getData().article.description);
        AppContext.getInstance().putValue("isnew", apiResponse.getResult().getData().isNew, "isnew_struct");
        List<StructBean> datas = apiResponse.getResult().getData().list;
        // A null or empty list keeps the items already shown rather than clearing them.
        if (datas != null && datas.size() > 0) {
            activity.structs.clear();
            activity.structs.addAll(datas);
            activity.adapter.notifyDataSetChanged();
        }
        activity.loaded = false;
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<StructListBean>> apiResponse) {
        super.onFailure(apiResponse);
        activity.loaded = false;
        activity.listView.onRefreshComplete();
    }
}
