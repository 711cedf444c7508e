/*
 * Opens RepeatInvestAcyivity with the repeat-interest data from the reply, passed as the
 * intrestBean extra. The base class runs first on success and alone handles errors.
 */
package com.quanoza.app.fragment;

import android.content.Intent;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.ui.RepeatInvestAcyivity;

class RepeatInterestCallback extends ApiCallback<BaseBean<RepeatIntrestBean>>
{
    final AccountFragment fragment;

    RepeatInterestCallback(AccountFragment paramAccountFragment)
    {
        this.fragment = paramAccountFragment;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<RepeatIntrestBean>> paramApiResponse)
    {
        super.onSuccess(paramApiResponse);
        RepeatIntrestBean localRepeatIntrestBean = paramApiResponse.getResult().getData();
        // The bean goes straight into putExtra, so RepeatIntrestBean must be one of the types
        // putExtra accepts, such as Serializable or Parcelable.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), RepeatInvestAcyivity.class).putExtra("intrestBean", localRepeatIntrestBean));
    }

    @Override
    public void onError(ApiResponse<BaseBean<RepeatIntrestBean>> paramApiResponse)
    {
        super.onError(paramApiResponse);
    }
}
