package com.quanoza.app.fragment;

import android.view.View;

/**
 * Click listener that shows IndexFragment's loadingDialog; DismissIndexDialogClickListener is the
 * one that closes it.
 */
class ShowIndexDialogClickListener implements android.view.View.OnClickListener {
    final IndexFragment fragment;

    ShowIndexDialogClickListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingDialog.show();
    }
}
