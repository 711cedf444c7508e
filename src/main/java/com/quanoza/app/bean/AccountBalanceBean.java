/*
 * Holds a current-account balance: three int quota figures and two available-money values kept as
 * strings. No method derives the available amount from the quotas, so whoever fills the bean must
 * keep the strings consistent with the ints. The getters and setters only read and write the
 * fields, and toString prints all five for logging.
 */
package com.quanoza.app.bean;

/**
 * 描    述： 账户余额
 */
public class AccountBalanceBean extends BaseBean
{
	private int basic_limit_quanoza ;//活期基本额度
	private int increase_limit_quanoza ;// 活期额外额度
	private int already_purchse_quanoza ;// 活期已购买额度
	// 活期可用额度 = 基本额度 + 额外额度 - 已购买额度
	private String avaliable_money_quanoza ;
	/**
	 * Second available-money string; nothing in the class relates it to the quota fields or to
	 * avaliable_money_quanoza.
	 */
	private String avaliable_money ;
	public AccountBalanceBean()
	{
		
	}
	
	/**
	 * Assigns all five fields in argument order. The no-argument constructor instead leaves the
	 * ints at 0 and the strings null until the setters run.
	 */
	public AccountBalanceBean(int basic_limit_quanoza, int increase_limit_quanoza,
			int already_purchse_quanoza, String avaliable_money_quanoza,
			String avaliable_money)
	{
		this.basic_limit_quanoza = basic_limit_quanoza;
		this.increase_limit_quanoza = increase_limit_quanoza;
		this.already_purchse_quanoza = already_purchse_quanoza;
		this.avaliable_money_quanoza = avaliable_money_quanoza;
		this.avaliable_money = avaliable_money;
	}

	public int getBasic_limit_quanoza()
	{
		return basic_limit_quanoza;
	}
	public void setBasic_limit_quanoza(int basic_limit_quanoza)
	{
		this.basic_limit_quanoza = basic_limit_quanoza;
	}
	public int getIncrease_limit_quanoza()
	{
		return increase_limit_quanoza;
	}
	public void setIncrease_limit_quanoza(int increase_limit_quanoza)
	{
		this.increase_limit_quanoza = increase_limit_quanoza;
	}
	public int getAlready_purchse_quanoza()
	{
		return already_purchse_quanoza;
	}
	public void setAlready_purchse_quanoza(int already_purchse_quanoza)
	{
		this.already_purchse_quanoza = already_purchse_quanoza;
	}
	public String getAvaliable_money_quanoza()
	{
		return avaliable_money_quanoza;
	}
	public void setAvaliable_money_quanoza(String avaliable_money_quanoza)
	{
		this.avaliable_money_quanoza = avaliable_money_quanoza;
	}
	public String getAvaliable_money()
	{
		return avaliable_money;
	}
	public void setAvaliable_money(String avaliable_money)
	{
		this.avaliable_money = avaliable_money;
	}

	@Override
	public String toString()
	{
		return "AccountBalanceBean [basic_limit_quanoza=" + basic_limit_quanoza
				+ ", increase_limit_quanoza=" + increase_limit_quanoza
				+ ", already_purchse_quanoza=" + already_purchse_quanoza
				+ ", avaliable_money_quanoza=" + avaliable_money_quanoza
				+ ", avaliable_money=" + avaliable_money + "]";
	}
	
}
