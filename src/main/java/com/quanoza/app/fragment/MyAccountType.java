/*
 * Gson type token for BaseBean<MyAccountBean>, keeping the nested generic type for parsing; it
 * holds a MyAccountFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyAccountBean;

class MyAccountType extends TypeToken<BaseBean<MyAccountBean>>
{
    final MyAccountFragment fragment;

    MyAccountType(MyAccountFragment paramMyAccountFragment)
    {
        this.fragment = paramMyAccountFragment;
    }
}
