/*
 * Holds a mark result code and a user id, both set by the single constructor; with no no-argument
 * constructor, Java code must supply both to create one.
 */
package com.quanoza.app.bean;

@SuppressWarnings("serial")
public class MessageMarkBean extends BaseBean{
	private int markResult;
	private String userId;
	
	/**
	 * 消息标记
	 * @param markResult
	 * @param userId
	 */
	public MessageMarkBean(int markResult, String userId){
		this.markResult = markResult;
		this.userId = userId;
	}
	
	public int getMarkResult() {
		return markResult;
	}
	public void setMarkResult(int markResult) {
		this.markResult = markResult;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
