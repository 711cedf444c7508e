/*
 * Gson type token for BankTypeBean that also holds a reference to an AccountFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class AccountBankType extends TypeToken<BankTypeBean>
{
	final AccountFragment fragment;

	AccountBankType(AccountFragment paramAccountFragment)
	{
		this.fragment = paramAccountFragment;
	}
}
