package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account bound to a mobile number (hy/get-account-list "data" rows, mapped by fastjson
 * JSON.parseArray: keys user_id, user_name, mobile). Parcelable, because the list goes to
 * FgSelectAccount as "accountList".
 */
public class AccountBean implements Parcelable {
	private String user_id;
	private String user_name;
	private String mobile;

	public AccountBean() {
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor: user_id, user_name, mobile.
		dest.writeString(user_id);
		dest.writeString(user_name);
		dest.writeString(mobile);
	}

	protected AccountBean(Parcel in) {
		user_id = in.readString();
		user_name = in.readString();
		mobile = in.readString();
	}

	public static final Parcelable.Creator<AccountBean> CREATOR = new Creator<AccountBean>() {
		public AccountBean[] newArray(int size) {
			return new AccountBean[size];
		}

		public AccountBean createFromParcel(Parcel source) {
			return new AccountBean(source);
		}
	};
}
