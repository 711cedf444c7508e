/*
 * Gson TypeToken that captures the generic type BaseBean<Buys> for parsing; the stored fragment is
 * not read here.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Buys;

class BuysTypeToken extends TypeToken<BaseBean<Buys>> {
    final IndexFragment fragment;

    BuysTypeToken(IndexFragment indexfragment) {
        fragment = indexfragment;
    }
}
