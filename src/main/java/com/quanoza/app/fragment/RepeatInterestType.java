/*
 * Gson type token for BaseBean<RepeatIntrestBean>, keeping the nested generic type for parsing; it
 * holds an AccountFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;

class RepeatInterestType extends TypeToken<BaseBean<RepeatIntrestBean>>
{
    final AccountFragment fragment;

    RepeatInterestType(AccountFragment paramAccountFragment)
    {
        this.fragment = paramAccountFragment;
    }
}
