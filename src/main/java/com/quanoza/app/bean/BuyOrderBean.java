package com.quanoza.app.bean;

/**
 * Used as the order part of BuyResultBean; it holds only an int amount.
 */
public class BuyOrderBean extends BaseBean
{
	private int amountInterestable;

	public int getAmountInterestable()
	{
		return amountInterestable;
	}

	public void setAmountInterestable(int amountInterestable)
	{
		this.amountInterestable = amountInterestable;
	}

}
