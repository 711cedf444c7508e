/*
 * Keeps BaseBean<SinaRechargeBean> available as a Gson runtime type, so the recharge reply can be
 * parsed into a typed bean.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;

class SinaRechargeTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<SinaRechargeBean>> {
    final AccountFragment accountFragment;

    SinaRechargeTypeToken(AccountFragment accountFragment) {
        super();
        this.accountFragment = accountFragment;
    }
}
