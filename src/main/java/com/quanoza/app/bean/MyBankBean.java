/*
 * Plain holder of one card's fields. Every field is public and also has a getter, so callers can
 * read or assign it either way. No value is checked or converted.
 */
package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * A bank card of the user as the card lists return it; the fields are those of BankBean.
 */
@SuppressWarnings("serial")
public class MyBankBean implements Serializable {

	public long id;
	public long userId;
	public String bankType;
	public boolean deleted;
	public String province;
	public String city;
	/**
	 * Both timestamps are kept as raw longs, with no unit conversion or formatting done here.
	 */
	public long caeatedAt;
	public long updatedAt;
	/**
	 * The number string is held exactly as received; nothing here masks or shortens it.
	 */
	public String number;
	public String name;
	public String channelName;
	public String branch;
	/**
	 * The image string is returned untouched; no default is applied when it is null.
	 */
	public String image;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getBankType() {
		return bankType;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public long getCaeatedAt() {
		return caeatedAt;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getBranch() {
		return branch;
	}

	public String getImage() {
		return image;
	}
}
