/*
 * Subclassing TypeToken keeps BaseBean<SinaOrderBean> as a full generic type at run time, so Gson
 * can parse the Sina order response handled by RechargeSinaOrderCallback.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaOrderBean;

class RechargeSinaOrderTypeToken extends TypeToken<BaseBean<SinaOrderBean>> {
    final RechageSinaActivity rechargeSinaActivity;

    RechargeSinaOrderTypeToken(RechageSinaActivity rechargeSinaActivity) {
        this.rechargeSinaActivity = rechargeSinaActivity;
    }
}
