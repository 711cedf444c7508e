/*
 * Gson TypeToken that keeps BaseBean<OpenAmountBean> as the generic type despite erasure.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.OpenAmountBean;

class OpenAmountTypeToken2 extends TypeToken<BaseBean<OpenAmountBean>> {
    final StructBuyActivity activity;

    OpenAmountTypeToken2(StructBuyActivity activity) {
        this.activity = activity;
    }
}
