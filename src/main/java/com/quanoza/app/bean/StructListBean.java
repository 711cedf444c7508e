package com.quanoza.app.bean;

import java.util.List;

/**
 * The structured products page: its article (title, description), whether there is news, and the
 * products (list). The bought-products list comes in data, a page at a time, with hasNext.
 */
public class StructListBean {

	public StructBean article;
	public boolean isNew;
	public List<StructBean> list;
	private List<StructDetailBean> data;
	private boolean hasNext;

	public List<StructDetailBean> getData() {
		return data;
	}

	public boolean isHasNext() {
		return hasNext;
	}
}
