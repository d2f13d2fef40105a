/*
 * Carries a filter address as a code and a name, filled from a JSON object's code and name keys or
 * restored from a Parcel, with fluent setters.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

/**
 * <pre>
 * 筛选选中的地址实体
 * 
 * </pre>
 */
public class FiltrateAddressBean extends BaseJsonBean implements Parcelable,
		Serializable {

	/**
	 * Both start as empty strings, so a bean built without data, or whose JSON read fails, returns
	 * "" rather than null.
	 */
	private String addressCode = "";
	private String addressName = "";

	public FiltrateAddressBean() {
	}
	
	public FiltrateAddressBean(Parcel in) {
		addressCode = in.readString();
		addressName = in.readString();
	}

	public FiltrateAddressBean(JSONObject object) {
		super();
		// One try covers both reads: if reading code throws, name is never set either and both
		// keep their defaults; the exception is only printed.
		try {
			setAddressCode(getString(object, "code"));
			setAddressName(getString(object, "name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static final Parcelable.Creator<FiltrateAddressBean> CREATOR = new Parcelable.Creator<FiltrateAddressBean>() {
		public FiltrateAddressBean createFromParcel(Parcel in) {
			return new FiltrateAddressBean(in);
		}

		public FiltrateAddressBean[] newArray(int size) {
			return new FiltrateAddressBean[size];
		}

	};

	@Override
	public String toString() {
		return "FiltrateAddressBean{" + "addressCode='" + addressCode + '\''
				+ ", addressName='" + addressName + '\'' + '}';
	}

	public String getAddressCode() {
		return addressCode;
	}

	/**
	 * Returns this so calls can chain, as in setAddressCode(c).setAddressName(n).
	 */
	public FiltrateAddressBean setAddressCode(String addressCode) {
		this.addressCode = addressCode;
		return this;
	}

	public String getAddressName() {
		return addressName;
	}

	public FiltrateAddressBean setAddressName(String addressName) {
		this.addressName = addressName;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor: code first, then name.
		dest.writeString(addressCode);
		dest.writeString(addressName);
	}

}
