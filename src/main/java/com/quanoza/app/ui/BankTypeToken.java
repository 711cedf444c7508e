/*
 * Captures BankTypeBean as a Gson TypeToken type for parsing the trade-type response handled by
 * AuthCheckCallback.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BankTypeToken extends TypeToken<BankTypeBean> {
    final ProcessSafe safeActivity;

    BankTypeToken(ProcessSafe safeActivity) {
        this.safeActivity = safeActivity;
    }
}
