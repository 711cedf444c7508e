/*
 * Gson TypeToken that keeps BaseBean<StructBuyResultBean>, the reply type StructBuyResultCallback
 * handles, at runtime.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructBuyResultBean;

class StructBuyResultTypeToken extends TypeToken<BaseBean<StructBuyResultBean>> {
    final StructBuyResultActivity activity;

    StructBuyResultTypeToken(StructBuyResultActivity activity) {
        this.activity = activity;
    }
}
