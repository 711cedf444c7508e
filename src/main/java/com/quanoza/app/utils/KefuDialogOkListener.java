package com.quanoza.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OK on the kefu dialog: calls customer service (the number the About screen calls), then closes the dialog.
 */
class KefuDialogOkListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    KefuDialogOkListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000")));
        dialog.dismiss();
    }
}
