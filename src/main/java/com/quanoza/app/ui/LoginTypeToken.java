/*
 * Gson type token that captures BaseBean<LoginBean> for parsing the login reply; the activity
 * field is only held.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.LoginBean;

class LoginTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<LoginBean>> {
    final LoginActivity activity;

    LoginTypeToken(LoginActivity activity) {
        this.activity = activity;
    }
}
