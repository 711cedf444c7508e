/*
 * Gson type token carrying BaseBean<List<HuoqiusDetailBean>> for parsing the period-detail
 * response into a typed list.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HuoqiusDetailBean;

import java.util.List;

class QuanozaSPeriodDetailTypeToken extends
        com.google.gson.reflect.TypeToken<BaseBean<List<HuoqiusDetailBean>>> {
    final QuanozaSPeriodDetailActivity activity;

    QuanozaSPeriodDetailTypeToken(QuanozaSPeriodDetailActivity activity) {
        this.activity = activity;
    }
}
