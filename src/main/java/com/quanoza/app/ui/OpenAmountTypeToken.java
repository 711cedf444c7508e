/*
 * Captures BaseBean<OpenAmountBean> as a Gson TypeToken so the parser keeps the generic type; the
 * activity is only stored.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.OpenAmountBean;

class OpenAmountTypeToken extends TypeToken<BaseBean<OpenAmountBean>> {
    final StructBuyActivity activity;

    OpenAmountTypeToken(StructBuyActivity activity) {
        this.activity = activity;
    }
}
