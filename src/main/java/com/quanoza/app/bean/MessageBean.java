package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * A message of the message centre. is_read1 and is_due are set on the device, not sent by the server.
 */
@SuppressWarnings("serial")
public class MessageBean implements Serializable {

	private long id;
	private String title;
	private String content;
	private String url;
	private String send_date;
	private int source;	// 1 link message, 11 notice
	private int is_read;	// 0 unread
	private long due_date;	// expiry in ms, 0 none
	private int is_read1;
	private boolean is_due;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getSend_date() {
		return send_date;
	}

	public int getSource() {
		return source;
	}

	public int getIs_read() {
		return is_read;
	}

	public long getDue_date() {
		return due_date;
	}

	public int getIs_read1() {
		return is_read1;
	}

	public void setIs_read1(int is_read1) {
		this.is_read1 = is_read1;
	}

	public boolean isIs_due() {
		return is_due;
	}

	public void setIs_due(boolean is_due) {
		this.is_due = is_due;
	}
}
