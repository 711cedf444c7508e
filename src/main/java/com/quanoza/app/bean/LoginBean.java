package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * The user data the server returns on login and on registration.
 */
@SuppressWarnings("serial")
public class LoginBean implements Serializable {

	private boolean is_auth;	// real-name authenticated
	private boolean have_trading_pwd;
	private String email;
	private String nickname;
	private String real_name;
	private String cell;
	private String id_card;
	private String user_id;
	private String user_info_dt_register;	// registration time, yyyyMMddHHmmss
	private String token;	// api_token
	private boolean has_root_for_rookie;	// may still buy the new-user product

	public boolean isIs_auth() {
		return is_auth;
	}

	public boolean isHave_trading_pwd() {
		return have_trading_pwd;
	}

	public String getEmail() {
		return email;
	}

	public String getNickname() {
		return nickname;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getCell() {
		return cell;
	}

	public String getId_card() {
		return id_card;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_info_dt_register() {
		return user_info_dt_register;
	}

	public String getToken() {
		return token;
	}

	public boolean isHas_root_for_rookie() {
		return has_root_for_rookie;
	}
}
