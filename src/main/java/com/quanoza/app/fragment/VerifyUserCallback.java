/*
 * Saves the user's verification state into AppContext properties. is_tradpw and is_auth are set
 * from the trade-password and real-name flags, and real_name and id_card are stored when a real
 * name exists. A retcode of 100 skips all of it. BuyClickListener reads is_auth to choose between
 * ProcessSafe and BuyActivity.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.VerifyUserBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class VerifyUserCallback extends ApiCallback<BaseBean<VerifyUserBean>> {
    final IndexFragment fragment;

    VerifyUserCallback(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<VerifyUserBean>> apiresponse)
    {
        super.onResponse(apiresponse);
        if (apiresponse.getBody().getRetcode() != 100)
        {
            VerifyUserBean verifyuserbean = apiresponse.getBody().getData();
            AppContext.getInstance().setProperty("is_tradpw", Boolean.valueOf(verifyuserbean.isHasTradePassword()));
            AppContext.getInstance().setProperty("is_auth", Boolean.valueOf(verifyuserbean.isHasRealName()));
            // Without a real name, any earlier real_name and id_card values are left as they were.
            if (verifyuserbean.isHasRealName())
            {
                AppContext.getInstance().setProperty("real_name", verifyuserbean.getRealname());
                AppContext.getInstance().setProperty("id_card", verifyuserbean.getIdCard());
                return;
            }
        }
    }
}
