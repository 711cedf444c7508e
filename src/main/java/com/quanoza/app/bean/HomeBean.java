/*
 * Home-screen data stored as raw float and long fields, whose getters mostly return display
 * strings instead of the stored numbers. Money values are cut to two decimals and formatted with
 * "0.00". Rates are cut the same way but formatted with "00.00", and the S rates are cast to int.
 * getRank and getRankPercent build text from the two stored ranks and the user count. Setters take
 * raw numbers, so a getter's String output cannot be passed back to its setter.
 */
package com.quanoza.app.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class HomeBean {

	private long userCount;	//用户总数
	private long yesterdayrank;//昨日排名
	private float total;	//账户当前总资产 
	private float maxSRate;	//展翅期权最高收益率
	private float minSRate;	//展翅期权最低收益率
	private float jihua;	//精华计划
	private String shareQuanozaS;	//展翅期权 份额 
	private float jihuaRate;	//精华计划 收益率
	private float maxRate;	//活期最高收益率
	private float minRate;	//活期最低收益率
	private long beforeYesterdayRank;//	前天排名
	private float yesterdayStructure;	//昨日结构性账户收益
	private String shareQuanoza;	//活期份额 
	private float yitian;	//一天期权
	private transient DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * The "00.00" pattern pads to at least two integer digits, so 5.5 shows as "05.50".
	 */
	private transient DecimalFormat rateDf = new DecimalFormat("00.00");
	private List<Carousel> activity;

	public long getUserCount() {
		return userCount;
	}

	public void setUserCount(long userCount) {
		this.userCount = userCount;
	}

	public long getYesterdayrank() {
		return yesterdayrank;
	}

	public void setYesterdayrank(long yesterdayrank) {
		this.yesterdayrank = yesterdayrank;
	}

	/**
	 * Truncates to cents: 12.349 becomes 12.34, shown as "12.34".
	 */
	public String getTotal() {
		return df.format(new BigDecimal(Float.toString(total)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public String getMaxSRate() {
		// The int cast drops the fraction, so 8.9 gives "8".
		return (int)maxSRate + "";
	}

	public void setMaxSRate(float maxSRate) {
		this.maxSRate = maxSRate;
	}

	public String getMinSRate() {
		return (int)minSRate + "";
	}

	public void setMinSRate(float minSRate) {
		this.minSRate = minSRate;
	}

	public String getJihua() {
		// Applies the same Float.toString-based truncation as getTotal, here to jihua.
		return df.format(new BigDecimal(Float.toString(jihua)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setJihua(float jihua) {
		this.jihua = jihua;
	}

	public String getShareQuanozaS() {
		return shareQuanozaS;
	}

	public void setShareQuanozaS(String shareQuanozaS) {
		this.shareQuanozaS = shareQuanozaS;
	}

	public String getJihuaRate() {
		// Applies the same truncation as getTotal but pads with rateDf, so 3.456 gives "03.45".
		return rateDf.format(new BigDecimal(Float.toString(jihuaRate)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setJihuaRate(float jihuaRate) {
		this.jihuaRate = jihuaRate;
	}

	public String getMaxRate() {
		return rateDf.format(new BigDecimal(Float.toString(maxRate)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setMaxRate(float maxRate) {
		this.maxRate = maxRate;
	}

	public String getMinRate() {
		return rateDf.format(new BigDecimal(Float.toString(minRate)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setMinRate(float minRate) {
		this.minRate = minRate;
	}

	public long getBeforeYesterdayRank() {
		return beforeYesterdayRank;
	}

	public void setBeforeYesterdayRank(long beforeYesterdayRank) {
		this.beforeYesterdayRank = beforeYesterdayRank;
	}

	public String getYesterdayStructure() {
		return df.format(new BigDecimal(Float.toString(yesterdayStructure)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setYesterdayStructure(float yesterdayStructure) {
		this.yesterdayStructure = yesterdayStructure;
	}

	public String getShareQuanoza() {
		return shareQuanoza;
	}

	public void setShareQuanoza(String shareQuanoza) {
		this.shareQuanoza = shareQuanoza;
	}

	/**
	 * The getter and setter are named QuanozaS but use the yitian field.
	 */
	public String getQuanozaS() {
		return df.format(new BigDecimal(Float.toString(yitian)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setQuanozaS(float yitian) {
		this.yitian = yitian;
	}

	/**
	 * Returns the stored list itself; the setter also keeps the caller's list without copying it.
	 */
	public List<Carousel> getActivity() {
		return activity;
	}

	public void setActivity(List<Carousel> activities) {
		this.activity = activities;
	}

	public String getRank() {
		// A positive difference means yesterday's rank number is larger, which is shown as a drop.
		// Zero or a negative difference is shown as a rise; 10 - 15 = -5 gives "上升了5名".
		long rank = yesterdayrank - beforeYesterdayRank;
		String j = "上升了";
		if (rank > 0)
			j = "下降了";
		return j + Math.abs(rank) + "名";
	}

	public String getRankPercent() {
		String percent = "暂无排名";
		// A rank of 0 means no ranking, so the percentage is not computed.
		if (yesterdayrank == 0)
			return percent;
		// The rank is multiplied by 100 as a long, then divided as a float by userCount. Rank 25
		// out of 1000 users gives 2.5, formatted as "2.50%".
		percent = df.format((float) (yesterdayrank * 100L) / userCount) + "%";
		return percent;
	}

}
