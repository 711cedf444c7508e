/*
 * Public string fields for one draw result: phone, user id, name, award and resulting interest.
 */
package com.quanoza.app.bean;

/**
 * 抽奖数据结构
 * 
 */
public class PrizeNoticeBean<T> extends BaseBean {
	public String cellphone;
	public String user_id;
	/** 中奖用户名*/
	public String username;
	/** 抽中奖励*/
	public String awards_money;
	/** 奖励后收益*/
	public String interest_after_calc;
}
