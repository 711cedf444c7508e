/*
 * Adds a single int trade_type to a BaseBean typed with StepBean.
 */
package com.quanoza.app.bean;

public class BankTypeBean extends BaseBean<StepBean> 
{
	private int trade_type;

	public int getTrade_type()
	{
		return trade_type;
	}

	public void setTrade_type(int trade_type)
	{
		this.trade_type = trade_type;
	}
	
}
