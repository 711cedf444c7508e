/*
 * Pairs a bind flag with a list of MyBankBean cards; the two are set separately, so callers must
 * keep them consistent.
 */
package com.quanoza.app.bean;

import java.util.List;

@SuppressWarnings("serial")
public class QuickBankItemBean extends BaseBean {
	private boolean hasBind;
	private List<MyBankBean> bankcardList;

	public boolean isHasBind() {
		return hasBind;
	}

	public void setHasBind(boolean hasBind) {
		this.hasBind = hasBind;
	}

	public List<MyBankBean> getBankcardList() {
		return bankcardList;
	}

	public void setBankcardList(List<MyBankBean> bankcardList) {
		this.bankcardList = bankcardList;
	}

}
