/*
 * Gson type token capturing the full generic type BaseBean<AccountInfo>, which a plain class
 * literal cannot express; it holds an AccountFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.AccountInfo;
import com.quanoza.app.bean.BaseBean;

class AccountInfoType extends TypeToken<BaseBean<AccountInfo>>
{
    final AccountFragment fragment;

    AccountInfoType(AccountFragment paramAccountFragment)
    {
        this.fragment = paramAccountFragment;
    }
}
