/*
 * Receives the buys list for IndexFragment. When buyList is empty the result replaces it and the
 * adapter is notified; otherwise it waits in pendingBuys until CarouselHandler swaps it in at the
 * end of the list. Failures are shown as a toast.
 */
package com.quanoza.app.fragment;

import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Buys;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class BuysCallback extends ApiCallback<BaseBean<Buys>> {
    final IndexFragment fragment;

    BuysCallback(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<Buys>> apiresponse)
    {
        super.onResponse(apiresponse);
        // A detached fragment has no activity, so the response is dropped before any view or Toast
        // needs a context.
        if (fragment.getActivity() == null) {
            return;
        }
        if (apiresponse.getBody().isSuccess()) {
            if (fragment.buyList.isEmpty()) {
                fragment.buyList = apiresponse.getBody().getData().getBuys();
                fragment.buyAdapter.notifyDataSetChanged();
                return;
            } else {
                fragment.pendingBuys = apiresponse.getBody().getData().getBuys();
                return;
            }
        } else {
            Toast.makeText(fragment.getActivity(), apiresponse.getBody().getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
