package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * Shares still open for a structured product, and the record id of a purchase of it.
 */
@SuppressWarnings("serial")
public class OpenAmountBean implements Serializable {

	private int openAmount;
	private String recordId;

	public int getOpenAmount() {
		return openAmount;
	}

	public String getRecordId() {
		return recordId;
	}
}
