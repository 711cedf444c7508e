/*
 * Gson type token carrying BaseBean<List<HuoqiusDetailBean>> so the holdings-list response keeps
 * its full generic type at runtime.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HuoqiusDetailBean;

import java.util.List;

class QuanozaSDetailTypeToken extends
        com.google.gson.reflect.TypeToken<BaseBean<List<HuoqiusDetailBean>>> {
    final QuanozaSDetailActivity activity;

    QuanozaSDetailTypeToken(QuanozaSDetailActivity activity) {
        this.activity = activity;
    }
}
