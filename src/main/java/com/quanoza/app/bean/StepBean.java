/*
 * Holds a next-step name, a pay-channel string and a string map. getDataMap returns the stored
 * HashMap itself, so edits a caller makes to it change this bean.
 */
package com.quanoza.app.bean;

import java.util.HashMap;

public class StepBean {
	/** 下一步调用方法*/
	private String nextStep;
     /** 通道标识*/
	private String payChannel;
	
	public String getNextStep() {
		return nextStep;
	}

	public void setNextStep(String nextStep) {
		this.nextStep = nextStep;
	}
	/**
	 * 通道标识(LLPAY,SINAPAY,SFTPAY)
	 */
	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public HashMap<String, String> getDataMap() {
		return dataMap;
	}

	public void setDataMap(HashMap<String, String> dataMap) {
		this.dataMap = dataMap;
	}

	private HashMap<String, String> dataMap;
}
