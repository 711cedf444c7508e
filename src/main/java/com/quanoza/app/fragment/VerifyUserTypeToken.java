package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.VerifyUserBean;

/**
 * Gson TypeToken that captures BaseBean<VerifyUserBean> for parsing; the stored fragment is not
 * read here.
 */
class VerifyUserTypeToken extends TypeToken<BaseBean<VerifyUserBean>> {
    final IndexFragment fragment;

    VerifyUserTypeToken(IndexFragment indexfragment) {
        fragment = indexfragment;
    }
}
