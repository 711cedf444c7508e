package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.IndexBean;

/**
 * Gson TypeToken that captures BaseBean<IndexBean> for parsing; the stored fragment is not read
 * here.
 */
class IndexBeanTypeToken extends TypeToken<BaseBean<IndexBean>> {
    final IndexFragment fragment;

    IndexBeanTypeToken(IndexFragment indexfragment) {
        fragment = indexfragment;
    }
}
