/*
 * Gson TypeToken that keeps BaseBean<SinaRechargeBean>, the type SinaRechargeCallback2 receives,
 * available at runtime.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;

class SinaRechargeTypeToken2 extends TypeToken<BaseBean<SinaRechargeBean>> {
    final StructBuyActivity activity;

    SinaRechargeTypeToken2(StructBuyActivity activity) {
        this.activity = activity;
    }
}
