package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * A reminder set on the device: the notification it posts at time (ms), and cls, the plan it is
 * for (1 the plan, 2 the small plan). ticker and link may be null.
 */
@SuppressWarnings("serial")
public class AlarmBean implements Serializable {

	private int icon;
	private String title;
	private String ticker;
	private String content;
	private String link;
	private long time;
	private int cls;

	public AlarmBean(int icon, String title, String ticker, String content, String link, long time, int cls) {
		this.icon = icon;
		this.title = title;
		this.ticker = ticker;
		this.content = content;
		this.link = link;
		this.time = time;
		this.cls = cls;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getTicker() {
		return ticker;
	}

	public String getContent() {
		return content;
	}

	public String getLink() {
		return link;
	}

	public long getTime() {
		return time;
	}

	public int getCls() {
		return cls;
	}
}
