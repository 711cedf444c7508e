package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

/**
 * Gson type token capturing the BankTypeBean type for parsing.
 */
class BankTypeToken2 extends TypeToken<BankTypeBean> {
    final AuthenActivity activity;

    BankTypeToken2(AuthenActivity activity) {
        this.activity = activity;
    }
}
