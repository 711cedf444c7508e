/*
 * Fills the paged list on StructDetailActivity from each list reply. Both callbacks hide the
 * footer spinner. On success, a loadType of 1 clears the list before the new rows are appended.
 * totalPages acts as a state flag read by StructDetailScrollListener: 1 means another page may
 * load and page is advanced, and 3 means the list is complete.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructDetailBean;
import com.quanoza.app.bean.StructListBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class StructDetailLoadCallback extends ApiCallback<BaseBean<StructListBean>> {
    final StructDetailActivity activity;
    private final int loadType;

    StructDetailLoadCallback(StructDetailActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<StructListBean>> response) {
        super.onResponse(response);
        this.activity.footerProgress.setVisibility(View.GONE);
        // The empty view is set only once, on the first reply, so it cannot show before any data
        // has arrived.
        if (this.activity.listView.getEmptyView() == null) {
            this.activity.listView.setEmptyView(this.activity.emptyView);
        }
        if (response.getResult().isSuccess()) {
            StructListBean structListBean = response.getResult().getData();
            // A loadType of 1 replaces the current rows; any other value appends to them.
            if (this.loadType == 1) {
                this.activity.dataList.clear();
            }
            // A missing or empty page ends paging even when loadType was 1, which leaves the list
            // cleared and shows the load_full footer.
            if (structListBean.getData() == null || structListBean.getData().isEmpty()) {
                this.activity.totalPages = 3;
                this.activity.footerMoreText.setText(R.string.load_full);
                this.activity.footerProgress.setVisibility(View.GONE);
                this.activity.adapter.notifyDataSetChanged();
                return;
            }
            List<StructDetailBean> mlist = structListBean.getData();
            this.activity.dataList.addAll(mlist);
            if (structListBean.isHasNext()) {
                this.activity.totalPages = 1;
                this.activity.footerMoreText.setText(R.string.load_more);
                // page advances only when hasNext is true, so the next scroll-triggered load asks
                // for the following page number.
                this.activity.page = this.activity.page + 1;
            } else {
                this.activity.totalPages = 3;
                this.activity.footerMoreText.setText(R.string.load_full);
                this.activity.footerProgress.setVisibility(View.GONE);
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<StructListBean>> response) {
        super.onFailure(response);
        this.activity.footerProgress.setVisibility(View.GONE);
    }
}
