/*
 * Captures BaseBean<StructListBean> as a Gson TypeToken so the parser keeps the generic type; the
 * activity is only stored.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructListBean;

class StructListTypeToken extends TypeToken<BaseBean<StructListBean>> {
    final StructActivity activity;

    StructListTypeToken(StructActivity activity) {
        this.activity = activity;
    }
}
