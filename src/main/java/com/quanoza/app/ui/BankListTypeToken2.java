/*
 * Gson TypeToken that keeps the full type BaseBean<List<BankBean>> so the saved-card reply
 * deserializes with its element type.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankBean;
import com.quanoza.app.bean.BaseBean;

import java.util.List;

class BankListTypeToken2 extends TypeToken<BaseBean<List<BankBean>>> {
	final WithdrawalBankList activity;

	BankListTypeToken2(WithdrawalBankList activity) {
		this.activity = activity;
	}

}
