package com.quanoza.app.fragment;

import android.util.Log;
import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MessageCount;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class MessageCountCallback extends ApiCallback<BaseBean<MessageCount>>
{
    final IndexFragment fragment;

    MessageCountCallback(IndexFragment paramIndexFragment)
    {
        this.fragment = paramIndexFragment;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<MessageCount>> paramApiResponse)
    {
        super.onSuccess(paramApiResponse);
        if (paramApiResponse.getResult().getRetcode() == 100)
            return;
        if ((!paramApiResponse.getResult().isSuccess()) && (this.fragment.getActivity() != null))
        {
            Toast.makeText(this.fragment.getActivity(), paramApiResponse.getResult().getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("HQdebug", "getResult is  " + paramApiResponse.getResult().getData().getMsgCount());
        if (this.fragment.getActivity() != null)
        {
            boolean bool = paramApiResponse.getResult().getData().getMsgCount() > 0;
            IndexFragment.callSetMessageBadge(this.fragment, bool);
        }
    }
}
