/*
 * Gson type token capturing QuickBankBean directly, not wrapped in BaseBean; the activity is only
 * held.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.QuickBankBean;

class QuickBankTypeToken2 extends com.google.gson.reflect.TypeToken<QuickBankBean> {
    final MyQuickBankActivity activity;

    QuickBankTypeToken2(MyQuickBankActivity activity) {
        this.activity = activity;
    }
}
