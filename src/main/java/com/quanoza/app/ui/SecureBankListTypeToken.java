/*
 * Captures BaseBean<ArrayList<BankBean>> as a Gson TypeToken subclass for parsing the bank-list
 * response.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankBean;
import com.quanoza.app.bean.BaseBean;

import java.util.ArrayList;

class SecureBankListTypeToken extends
        TypeToken<BaseBean<ArrayList<BankBean>>> {

	final SecureBankListActivity activity;

	SecureBankListTypeToken(SecureBankListActivity secureBankListActivity) {
		this.activity = secureBankListActivity;
	}
}
