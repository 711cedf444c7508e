/*
 * Starts LoginActivity from QuanoZaPlanFragment and then dismisses the dialog it was built with,
 * so the prompt closes as the login screen opens.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quanoza.app.ui.LoginActivity;

class LoginRedirectClickListener implements android.view.View.OnClickListener {
    final QuanoZaPlanFragment fragment;
    private final Dialog dialog;

    LoginRedirectClickListener(QuanoZaPlanFragment huoqiuplanfragment, Dialog dialog1) {
        fragment = huoqiuplanfragment;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
