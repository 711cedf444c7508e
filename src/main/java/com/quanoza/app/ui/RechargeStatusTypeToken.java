/*
 * Captures BaseBean<CommBean> as a Gson TypeToken so the parser keeps the generic type; the
 * activity is only stored.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CommBean;

class RechargeStatusTypeToken extends TypeToken<BaseBean<CommBean>> {
    final SinaRechargeConfirmActivity activity;

    RechargeStatusTypeToken(SinaRechargeConfirmActivity activity) {
        this.activity = activity;
    }
}
