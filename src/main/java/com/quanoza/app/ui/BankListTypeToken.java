/*
 * Subclassing TypeToken keeps the full generic type BaseBean<List<MyBankBean>> at run time, so
 * Gson can build that nested type when parsing the card-list response.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyBankBean;

import java.util.List;

class BankListTypeToken extends TypeToken<BaseBean<List<MyBankBean>>> {
    final RechageBankList bankListActivity;

    BankListTypeToken(RechageBankList bankListActivity) {
        this.bankListActivity = bankListActivity;
    }
}
