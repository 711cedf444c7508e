/*
 * Gson type token carrying BaseBean<PrizeStatusBean> so a prize-status response keeps its generic
 * type at runtime.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.PrizeStatusBean;

class PrizeStatusTypeToken extends
        com.google.gson.reflect.TypeToken<BaseBean<PrizeStatusBean>> {
    final QuanozaSmallActivity activity;

    PrizeStatusTypeToken(QuanozaSmallActivity activity) {
        this.activity = activity;
    }
}
