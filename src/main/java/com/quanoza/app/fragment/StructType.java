/*
 * Gson type token for BaseBean<StructListBean>, keeping the nested generic type for parsing; it
 * holds a StructFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.StructListBean;

class StructType extends TypeToken<BaseBean<StructListBean>>
{
    final StructFragment fragment;

    StructType(StructFragment paramStructFragment)
    {
        this.fragment = paramStructFragment;
    }
}
