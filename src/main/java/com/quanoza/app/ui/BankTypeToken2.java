/*
 * Captures BankTypeBean as a Gson TypeToken and keeps the activity it was created with.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BankTypeToken2 extends TypeToken<BankTypeBean> {
    final AuthenticationActivity activity;

    BankTypeToken2(AuthenticationActivity activity) {
        this.activity = activity;
    }
}
