package com.telmenex.mobile.entity;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * The logged-in user, read from the top level of the login and register replies
 * (token, company_code, company_name, user_name, nick_name, mobile, user_id, tcode).
 */
public class User extends BaseJsonBean {

	private String token;
	private String companyCode;
	private String companyName;
	private String userName;
	private String nickName;
	private String mobile;
	private int userId;
	private String tcode;

	/**
	 * A JSONException is only printed; the fields after the failing key keep their defaults.
	 */
	public User(JSONObject json) {
		try {
			token = getString(json, "token");
			companyCode = getString(json, "company_code");
			companyName = getString(json, "company_name");
			userName = getString(json, "user_name");
			nickName = getString(json, "nick_name");
			mobile = getString(json, "mobile");
			userId = getInt(json, "user_id");
			tcode = getString(json, "tcode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getToken() {
		return token;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * The member code the register reply carries; RegisterPassword shows it in a dialog.
	 */
	public String getTcode() {
		return tcode;
	}
}
