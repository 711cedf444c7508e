/*
 * Click listener that dismisses the dialog it was built with; the stored QuanoZaPlanFragment is
 * not used by the click.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
    final QuanoZaPlanFragment fragment;
    private final Dialog dialog;

    DismissDialogClickListener(QuanoZaPlanFragment huoqiuplanfragment, Dialog dialog1) {
        fragment = huoqiuplanfragment;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
