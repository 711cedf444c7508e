/*
 * Handles the index-product response for IndexFragment and dismisses the given dialog on every
 * response and error. On success the product's lock day count, yearly interest string and lock
 * date go into fragment.params with type "2", and the bean is bound through callBindIndexData. On
 * failure the message is shown as a toast if the fragment is attached.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.IndexBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class IndexCallback extends ApiCallback<BaseBean<IndexBean>> {
    final IndexFragment fragment;
    private final Dialog dialog;

    IndexCallback(IndexFragment indexfragment, Dialog dialog1) {
        fragment = indexfragment;
        dialog = dialog1;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<IndexBean>> apiresponse)
    {
        super.onResponse(apiresponse);
        dialog.dismiss();
        if (!apiresponse.getBody().isSuccess()) {
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), apiresponse.getBody().getMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            IndexBean indexbean = apiresponse.getBody().getData();
            // These keys match the BuyActivity extras set in BuyClickListener: type, locktime,
            // yearincome and expire.
            fragment.params.put("type", "2");
            fragment.params.put("locktime", indexbean.getLockDayCount());
            fragment.params.put("yearincome", indexbean.getYearInterestString());
            fragment.params.put("expire", indexbean.getLockDate());
            IndexFragment.callBindIndexData(fragment, indexbean);
            return;
        }
    }

    @Override
    public void onError(ApiResponse<BaseBean<IndexBean>> apiresponse)
    {
        super.onError(apiresponse);
        dialog.dismiss();
    }
}
