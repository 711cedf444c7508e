/*
 * Handles the home-data response for IndexFragment and dismisses the dialog it was given. On
 * success the HomeBean is bound through IndexFragment.callBindHomeData, and then the unread count,
 * announcements and messages are requested. A status code of 513 also clears the static
 * needRefresh flag. On failure the message is shown as a toast if the fragment is attached.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HomeBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class HomeCallback extends ApiCallback<BaseBean<HomeBean>> {
    final IndexFragment fragment;
    private final Dialog dialog;

    HomeCallback(IndexFragment indexfragment, Dialog dialog1) {
        fragment = indexfragment;
        dialog = dialog1;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<HomeBean>> apiresponse)
    {
        super.onResponse(apiresponse);
        // A retcode of 100 skips all handling here; ApiCallback has dismissed the dialog.
        if (apiresponse.getBody().getRetcode() != 100)
        {
            if (!apiresponse.getBody().isSuccess()) {
                // Only the toast depends on the fragment being attached; the dialog is dismissed
                // either way.
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), apiresponse.getBody().getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                return;
            } else {
                HomeBean homebean = apiresponse.getBody().getData();
                IndexFragment.callBindHomeData(fragment, homebean);
                fragment.requestUnreadCount();
                fragment.requestAnnouncements();
                fragment.requestMessages();
                // This tests the response's status code, not the body retcode used above.
                if (apiresponse.getStatusCode() == 513) {
                    IndexFragment.needRefresh = false;
                }
                dialog.dismiss();
                return;
            }
        }
    }

    @Override
    public void onError(ApiResponse<BaseBean<HomeBean>> apiresponse)
    {
        // Base error handling runs first, then the dialog is dismissed.
        super.onError(apiresponse);
        dialog.dismiss();
    }
}
