/*
 * A bag of public mutable fields with no logic: ids, names and texts as strings, status, type and
 * amounts as ints, six longs for observe, collect, start and end points, and a display flag.
 */
package com.quanoza.app.bean;

public class StructBean {
	public String id;
	public String name;
	public int status;
	public String statusStr;
	public int type;
	public String typeStr;
	public String title;
	public String description;
	public String desc;
	public String rate;
	public String period;
	public int openAmount;
	public int totalAmount;
	public String finalInterest;
	public String maxInterest;
	public long observeStart;
	public long observeEnd;
	public long collectStart;
	public long startAt;
	public long endAt;
	public long collectEnd;
	public int collectDay;
	public int opinion;
	public String minInterest;
	public String opinionDesc;
	public int amount;
	public boolean display;
}
