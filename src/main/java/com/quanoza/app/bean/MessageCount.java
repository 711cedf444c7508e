/*
 * A read-only unread count; nothing in this class sets msgCount, so an unfilled one stays zero.
 */
package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * Number of unread messages.
 */
@SuppressWarnings("serial")
public class MessageCount implements Serializable {

	private int msgCount;

	public int getMsgCount() {
		return msgCount;
	}
}
