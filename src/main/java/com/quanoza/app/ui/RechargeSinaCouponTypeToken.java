/*
 * Subclassing TypeToken keeps BaseBean<ArrayList<CouponListBean>> as a full generic type at run
 * time, so Gson can parse the Sina coupon-list response into that structure.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponListBean;

import java.util.ArrayList;

class RechargeSinaCouponTypeToken extends TypeToken<BaseBean<ArrayList<CouponListBean>>> {
    final RechageSinaActivity rechargeSinaActivity;

    RechargeSinaCouponTypeToken(RechageSinaActivity rechargeSinaActivity) {
        this.rechargeSinaActivity = rechargeSinaActivity;
    }
}
