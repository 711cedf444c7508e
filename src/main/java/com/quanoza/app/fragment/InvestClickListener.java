package com.quanoza.app.fragment;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.utils.DialogUtils;

class InvestClickListener implements android.view.View.OnClickListener {
    final IndexFragment fragment;

    InvestClickListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onClick(View view)
    {
        // Logged-out users get the login dialog carrying params. Logged-in users get a fresh
        // loading dialog, which HomeCallback dismisses.
        if (!AppContext.getInstance().isLogin())
        {
            DialogUtils.showLoginDialog(fragment.getActivity(), fragment.params);
            return;
        } else
        {
            Dialog dialog = DialogUtils.createLoadingDialog(fragment.getActivity());
            IndexFragment.callRequestLoggedInData(fragment, dialog);
            return;
        }
    }
}
