package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One report the provider has selected (home/get_provider_selected_report/ "data" rows), by its
 * code, the same key as Report's. No caller reads it yet.
 */
public class SelectedReport extends BaseJsonBean implements Parcelable {
	private String code;

	/**
	 * A JSONException is only printed and code stays null.
	 */
	public SelectedReport(JSONObject json){
		try {
			code=getString(json, "code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
	}

	public SelectedReport(Parcel in){
		code=in.readString();
	}

	public static final Parcelable.Creator<SelectedReport> CREATOR = new Parcelable.Creator<SelectedReport>() {
		@Override
		public SelectedReport[] newArray(int size) {
			return new SelectedReport[size];
		}

		@Override
		public SelectedReport createFromParcel(Parcel in) {
			return new SelectedReport(in);
		}
	};
}
