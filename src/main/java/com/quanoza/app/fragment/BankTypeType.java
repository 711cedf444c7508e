/*
 * Gson type token for BankTypeBean that also holds a reference to a MoreFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BankTypeType extends TypeToken<BankTypeBean>
{
	final MoreFragment fragment;

	BankTypeType(MoreFragment paramMoreFragment)
	{
		this.fragment = paramMoreFragment;
	}
}
