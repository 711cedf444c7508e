package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * Automatic reinvestment ("futou"): offered at all, switched on by the user, days left.
 */
@SuppressWarnings("serial")
public class RepeatIntrestBean implements Serializable {

	private boolean enabled;
	private boolean user_enabled;
	private int days;

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isUser_enabled() {
		return user_enabled;
	}

	public int getDays() {
		return days;
	}
}
