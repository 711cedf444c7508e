/*
 * Public fields for a draw screen: an enabled flag, an int status, award and interest strings,
 * three tip texts and four share strings.
 */
package com.quanoza.app.bean;

/**
 * 抽奖状态信息
 *
 */
public class PrizeStatusBean<T> extends BaseBean {
	/** 是否可以抽奖*/
	public boolean enabled;
	/** 是否可以分享*/
	public int status;
	/** 中奖金额*/
	public String awards_money;
	/** 中奖助勉*/
	public String interest_after_calc;
	/** 中奖提示语标题*/
	public String tip_head;
	/** 中奖提示语内容*/
	public String tip_c_content;
	/** 中奖提示语标题*/
	public String tip_c_head;
	
	public String shareTitle;
	
	public String shareDescription;
	
	public String shareUrl;
	
	public String shareImg;
}
