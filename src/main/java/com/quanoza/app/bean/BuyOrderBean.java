package com.quanoza.app.bean;

/**
 * Used as the order part of BuyResultBean: the order's id and its int amount.
 */
public class BuyOrderBean extends BaseBean
{
	private long id;
	private int amountInterestable;

	public long getId()
	{
		return id;
	}

	public int getAmountInterestable()
	{
		return amountInterestable;
	}

	public void setAmountInterestable(int amountInterestable)
	{
		this.amountInterestable = amountInterestable;
	}

}
