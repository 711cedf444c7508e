package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.QuanozaDetailBean;

/**
 * Gson type token for a BaseBean wrapping one QuanozaDetailBean.
 */
class QuanozaDetailTypeToken extends
        com.google.gson.reflect.TypeToken<BaseBean<QuanozaDetailBean>> {
    final QuanozaDetailActivity activity;

    QuanozaDetailTypeToken(QuanozaDetailActivity activity) {
        this.activity = activity;
    }
}
