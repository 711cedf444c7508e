/*
 * Click listener that dismisses IndexFragment's loadingDialog, which must exist by the time of the
 * click.
 */
package com.quanoza.app.fragment;

import android.view.View;

class DismissIndexDialogClickListener implements android.view.View.OnClickListener {
    final IndexFragment fragment;

    DismissIndexDialogClickListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingDialog.dismiss();
    }
}
