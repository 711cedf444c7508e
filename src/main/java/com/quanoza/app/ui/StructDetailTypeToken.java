/*
 * Gson TypeToken that keeps BaseBean<StructListBean>, the type StructDetailLoadCallback receives,
 * available at runtime.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructListBean;

class StructDetailTypeToken extends TypeToken<BaseBean<StructListBean>> {
    final StructDetailActivity activity;

    StructDetailTypeToken(StructDetailActivity activity) {
        this.activity = activity;
    }
}
