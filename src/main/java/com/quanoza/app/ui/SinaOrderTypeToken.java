/*
 * Captures BaseBean<SinaOrderBean> as a Gson TypeToken so the parser keeps the generic type; the
 * activity is only stored.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaOrderBean;

class SinaOrderTypeToken extends TypeToken<BaseBean<SinaOrderBean>> {
    final SinaRechargeConfirmActivity activity;

    SinaOrderTypeToken(SinaRechargeConfirmActivity activity) {
        this.activity = activity;
    }
}
