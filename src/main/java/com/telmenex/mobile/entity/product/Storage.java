package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * A storage site (存放地) of the "storage_site" and "hot_storage" rows: code, name and the index
 * letter ("storage_site" rows without a letter are dropped by StorageList).
 */
public class Storage extends BaseJsonBean implements Parcelable {

	private String code = "";
	private String name = "";
	private String letter = "";

	public Storage() {
	}

	/**
	 * A JSONException is only printed; a field not yet read keeps "".
	 */
	public Storage(JSONObject json) {
		try {
			this.code = getString(json, "code");
			this.name = getString(json, "name");
			this.letter = getString(json, "letter");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads code, name, letter in the order writeToParcel writes them.
	 */
	public Storage(Parcel p) {
		this.code = p.readString();
		this.name = p.readString();
		this.letter = p.readString();
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(letter);
	}

	public static final Creator<Storage> CREATOR = new Creator<Storage>() {
		@Override
		public Storage[] newArray(int size) {
			return new Storage[size];
		}

		@Override
		public Storage createFromParcel(Parcel p) {
			return new Storage(p);
		}
	};
}
