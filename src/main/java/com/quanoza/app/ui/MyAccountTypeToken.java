/*
 * Captures BaseBean<MyAccountBean> as a Gson TypeToken so the parser keeps the generic type; the
 * activity is only stored.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyAccountBean;

class MyAccountTypeToken extends TypeToken<BaseBean<MyAccountBean>> {
    final StructBuyActivity activity;

    MyAccountTypeToken(StructBuyActivity activity) {
        this.activity = activity;
    }
}
