package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.QuickBankBean;

/**
 * Gson TypeToken for a bare QuickBankBean, not wrapped in BaseBean; the fragment is only stored.
 */
class QuickBankTypeToken extends TypeToken<QuickBankBean> {
    final AccountFragment fragment;

    QuickBankTypeToken(AccountFragment accountfragment) {
        fragment = accountfragment;
    }
}
