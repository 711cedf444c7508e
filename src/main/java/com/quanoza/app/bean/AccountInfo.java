package com.quanoza.app.bean;

/**
 * app账号信息
 */
public class AccountInfo {

	// 活期
	/**
	 * 共收益金额
	 */
	public double accumulateInterest;
	
	/**
	 * 总计应收利息
	 */
	public double predictMaxInterest;
	
	/**
	 * 精华账户：当前总资产
	 */
	public double jihua;
	/**
	 * 活期：当前总资产
	 */
	public double quanoza;
	/**
	 * 共持有的优惠券
	 */
	public int countOfCoupons;
	/**
	 * 优惠券总金额
	 */
	public int sumCouponAmount;
	/**
	 * 优惠券共生成的利息
	 */
	public double sumCouponInterest;
	
	/**
	 * available and total have no accessors; all fields here are public and read directly.
	 */
	public double available;
	public double total;
	
	/**
	 * 活期：预计最小收益
	 */
	public double predictMinInterest;

	/**
	 * 精华账户：结构账户：份额
	 */
	public int shareStructure;
	/**
	 * 精华账户：结构账户：份额
	 */
	public double quanoza_structure;
	/**
	 * 展翅期权
	 */
	public double quanozaS;
	/**
	 * 活期账户基本购买额度
	 */
	public int quanoza_basic_limit;
	/**
	 * 活期账户可增加购买额度
	 */
	public int quanoza_increase_limit;
	/**
	 * 活期账户可购买份额
	 */
	public int quanoza_buyable_share;
	/**
	 * 活期展翅期权购买份额
	 */
	public int shareQuanozaS;
	/**
	 * 活期展翅期权购买份额
	 */
	public int shareQuanoza;

	/**
	 * 活期收益率（最低）
	 */
	public double minSRate;
	/**
	 * 活期收益率（最高）
	 */
	public double maxSRate;
	/**
	 * 预计年化收益（最高）
	 */
	public double predictQuanozaS;
	/**
	 * 可用资金
	 */
	public double salary;
	/**
	 * 初七体验金发放数量
	 */
	public int amountForQuanozaTwo;
	/**
	 * 初七体验金发放利息
	 */
	public double interestForQuanozaTwo;
	/**
	 * 小白体验发放数量
	 */
	public int amountForRookie;
	/**
	 * 小白体验发放利息
	 */
	public double interestForRookie;

	/**
	 * 复投信息数据
	 */
	public RepeatIntrestBean futou;
}
