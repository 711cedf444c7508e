package com.quanoza.app.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A structured product as its web page hands it to the buy screen: code is its id, period its
 * lock-up, startTime and endTime (ms) the days it is on sale. count, the shares still open, is set
 * from the server. url and urlName, an agreement page, are not handed over by the page.
 */
@SuppressWarnings("serial")
public class WebStructBean implements Serializable {

	private String name;
	private String code;
	private String rate;
	private String period;
	private String minAmount;
	private String maxAmount;
	private String imageUrl;
	private long startTime;
	private long endTime;
	private int count;
	private String url;
	private String urlName;

	public WebStructBean(String name, String code, String rate, String period, String minAmount,
			String maxAmount, String imageUrl, long startTime, long endTime) {
		this.name = name;
		this.code = code;
		this.rate = rate;
		this.period = period;
		this.minAmount = minAmount;
		this.maxAmount = maxAmount;
		this.imageUrl = imageUrl;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getId() {
		return code;
	}

	public String getProductName() {
		return name;
	}

	public String getDelay() {
		return period;
	}

	public String getDes() {
		return rate;
	}

	/**
	 * The sale days, e.g. "2015-06-01 ~ 2015-06-05"; null when the page gave no dates.
	 */
	public String getTime() {
		if (startTime <= 0 || endTime <= 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(startTime)) + " ~ " + format.format(new Date(endTime));
	}

	/**
	 * The amounts one purchase may take, e.g. "1000 ~ 50000".
	 */
	public String getFeeString() {
		return minAmount + " ~ " + maxAmount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlName() {
		return urlName;
	}
}
