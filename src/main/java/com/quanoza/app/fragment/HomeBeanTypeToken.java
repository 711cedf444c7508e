/*
 * Gson TypeToken that captures BaseBean<HomeBean> for parsing; the stored fragment is not read
 * here.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HomeBean;

class HomeBeanTypeToken extends TypeToken<BaseBean<HomeBean>> {
    final IndexFragment fragment;

    HomeBeanTypeToken(IndexFragment indexfragment) {
        fragment = indexfragment;
    }
}
