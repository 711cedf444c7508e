package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * The order created for a recharge.
 */
@SuppressWarnings("serial")
public class SinaOrderBean implements Serializable {

	private String order_id;

	public String getOrder_id() {
		return order_id;
	}
}
