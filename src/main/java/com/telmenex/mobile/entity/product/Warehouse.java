package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * A warehouse of the "warehouse" rows of search/linkage-search/ (code and name, like the other
 * rows of that reply). ProductLinkageList keeps the list; nothing reads it yet.
 */
public class Warehouse extends BaseJsonBean implements Parcelable {

	private String code = "";
	private String name = "";

	/**
	 * A JSONException is only printed; a field not yet read keeps "".
	 */
	public Warehouse(JSONObject json) {
		try {
			this.code = getString(json, "code");
			this.name = getString(json, "name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads code then name, matching writeToParcel.
	 */
	public Warehouse(Parcel p) {
		this.code = p.readString();
		this.name = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
	}

	public static final Creator<Warehouse> CREATOR = new Creator<Warehouse>() {
		@Override
		public Warehouse[] newArray(int size) {
			return new Warehouse[size];
		}

		@Override
		public Warehouse createFromParcel(Parcel p) {
			return new Warehouse(p);
		}
	};
}
