package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One report the provider can show or hide (home/get_mobile_report_list/ "data" rows): its code,
 * sent back as "id", and its selection flag "isselect" (1 = selected), sent back under the same key.
 */
public class Report extends BaseJsonBean implements Parcelable {
	private String code;
	private boolean selected;

	/**
	 * A JSONException is only printed; a field not yet read keeps its default.
	 */
	public Report(JSONObject json){
		try {
			code=getString(json, "code");
			selected=getInt(json, "isselect")==1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return code;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor: code, selected.
		dest.writeString(code);
		dest.writeInt(selected ? 1 : 0);
	}

	public Report(Parcel in){
		code=in.readString();
		selected=in.readInt()==1;
	}

	public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>() {
		@Override
		public Report[] newArray(int size) {
			return new Report[size];
		}

		@Override
		public Report createFromParcel(Parcel in) {
			return new Report(in);
		}
	};
}
