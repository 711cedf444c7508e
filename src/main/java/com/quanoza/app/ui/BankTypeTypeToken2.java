/*
 * Gson TypeToken that keeps BankTypeBean as the runtime type for parsing.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BankTypeTypeToken2 extends TypeToken<BankTypeBean> {
    final StructBuyActivity activity;

    BankTypeTypeToken2(StructBuyActivity activity) {
        this.activity = activity;
    }
}
