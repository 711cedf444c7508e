/*
 * Captures QuickBankBean as a Gson TypeToken and keeps the activity it was created with.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.QuickBankBean;

class QuickBankTypeToken3 extends TypeToken<QuickBankBean> {
    final StructBuyActivity activity;

    QuickBankTypeToken3(StructBuyActivity activity) {
        this.activity = activity;
    }
}
