/*
 * Maps one row of the "banks" table through the xUtils DB annotations, with each annotated public
 * field stored in the column named in its annotation. The getters and setters only read and write
 * those fields.
 */
package com.quanoza.app.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Table name the xUtils database layer uses for this class.
 */
@Table(name = "banks")
public class Bank extends BaseBean {

	public Bank() {
	}

	@Column(column = "bankname")
	public String bankname;

	@Column(column = "channelname")
	public String channelname;

	@Column(column = "bankpy")
	public String bankpy;

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getChannelname() {
		return channelname;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public String getBankpy() {
		return bankpy;
	}

	public void setBankpy(String bankpy) {
		this.bankpy = bankpy;
	}

	/**
	 * Stored as a plain string column, and its values are not interpreted anywhere in the class.
	 */
	@Column(column = "status")
	public String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
