/*
 * Captures BaseBean<List<NewBankBean>> as a Gson TypeToken so the full parameterized type survives
 * erasure during deserialization.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.NewBankBean;

import java.util.List;

class BankAllListTypeToken extends
		TypeToken<BaseBean<List<NewBankBean>>> {

	final BankAllListActivity activity;

	BankAllListTypeToken(BankAllListActivity activity) {
		this.activity = activity;
	}
}
