/*
 * A Gson TypeToken subclass that captures the BankTypeBean type for the JsonResponseParser that
 * KefuOkListener builds.
 */
package com.quanoza.app.utils;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BankTypeParser extends
        TypeToken<BankTypeBean> {
    final KefuOkListener listener;

    BankTypeParser(KefuOkListener listener) {
        this.listener = listener;
    }
}
