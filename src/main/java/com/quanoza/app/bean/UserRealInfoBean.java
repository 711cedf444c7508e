package com.quanoza.app.bean;

/**
 * The user's real name and id card number, sent beside retcode and message.
 */
@SuppressWarnings("serial")
public class UserRealInfoBean extends BaseBean {

	private String idcard;
	private String realname;

	public String getIdcard() {
		return idcard;
	}

	public String getRealname() {
		return realname;
	}
}
