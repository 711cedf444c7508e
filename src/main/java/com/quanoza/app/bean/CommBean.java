/*
 * Serializable holder with public fields for a trade status, a cell string, a state, a message, an
 * order id and a password-verification flag.
 */
package com.quanoza.app.bean;

import java.io.Serializable;

public class CommBean implements Serializable
{
	public int trade_status;
	public String cell;
	public int state;
	public String msg;
	public String order_id;		//充值提现处理提交后返回的string
	public boolean needVerifyPassword;			//需要验证密码
}
