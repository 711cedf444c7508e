/*
 * Carries one flag, is_exist, from a phone check. The no-argument constructor leaves the flag
 * false.
 */
package com.quanoza.app.bean;

public class CheckPhoneBean extends BaseBean {

	private boolean is_exist;

	public CheckPhoneBean() {

	}

	public CheckPhoneBean(boolean is_exist) {
		super();
		this.is_exist = is_exist;
	}

	public boolean isIs_exist() {
		return is_exist;
	}

	public void setIs_exist(boolean isExist) {
		is_exist = isExist;
	}
}
