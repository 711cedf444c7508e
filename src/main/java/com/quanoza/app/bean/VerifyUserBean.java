package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * Whether the user has set a trade password and passed the real-name check.
 */
@SuppressWarnings("serial")
public class VerifyUserBean implements Serializable {

	private boolean hasTradePassword;
	private boolean hasRealName;
	private String realname;
	private String idCard;

	public boolean isHasTradePassword() {
		return hasTradePassword;
	}

	public boolean isHasRealName() {
		return hasRealName;
	}

	public String getRealname() {
		return realname;
	}

	public String getIdCard() {
		return idCard;
	}
}
