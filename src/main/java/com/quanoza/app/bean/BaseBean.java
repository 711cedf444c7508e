package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * The envelope of every response: {"retcode":0,"message":"...","data":...}. retcode 0 is success;
 * the message list also carries the unread count as "msgCount".
 */
public class BaseBean<T> implements Serializable {

	private int retcode;
	private String message;
	private T data;
	private int msgCount;

	public boolean isSuccess() {
		return retcode == 0;
	}

	public int getRetcode() {
		return retcode;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public int getMsgCount() {
		return msgCount;
	}
}
