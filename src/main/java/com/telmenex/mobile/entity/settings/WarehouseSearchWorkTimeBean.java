/*
 * Holds a warehouse's hours as two sets of times, w and r, each with a begin time, an end time and
 * an all-day code, plus a second copy of each suffixed 2. The JSON constructor reads the twelve
 * raw values. The getwText-style getters turn each set into display text through
 * workstateChangeToString and cache it in the matching text field. writeToParcel and the Parcel
 * constructor copy the cached texts and the raw values in one shared order.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class WarehouseSearchWorkTimeBean extends BaseJsonBean implements
		Parcelable {
	private String wBeginTime;

	private String wEndTime;

	private String rBeginTime;

	private String rEndTime;

	// 1：全天
	private int wAllDay;
	// 1：全天
	private int rAllDay;


	private String wBeginTime2;

	private String wEndTime2;

	private String rBeginTime2;

	private String rEndTime2;

	// 1：全天
	private int wAllDay2;
	// 1：全天
	private int rAllDay2;

	private String wText;
	private String rText;

	/**
	 * Recomputes the text on every call from the current begin, end and all-day values,
	 * overwriting the cached field.
	 */
	public String getwText() {
		wText = workstateChangeToString(this.wAllDay, this.wBeginTime,
				this.wEndTime);
		return wText;
	}

	public String getrText() {
		rText = workstateChangeToString(this.rAllDay, this.rBeginTime,
				this.rEndTime);
		return rText;
	}
	private String wText2;
	private String rText2;
	
	public String getwText2() {
		wText2 = workstateChangeToString(this.wAllDay2, this.wBeginTime2,
				this.wEndTime2);
		return wText2;
	}

	public String getrText2() {
		rText2 = workstateChangeToString(this.rAllDay2, this.rBeginTime2,
				this.rEndTime2);
		return rText2;
	}

	public WarehouseSearchWorkTimeBean() {
	}

	/**
	 * If a read throws, the catch only prints it and later keys stay at defaults: null for times
	 * and 0 for all-day codes, which display as 休息.
	 */
	public WarehouseSearchWorkTimeBean(JSONObject json) {

		try {
			wAllDay = this.getInt(json, "w_all_day");
			wBeginTime = this.getString(json, "w_begin_time");
			wEndTime = this.getString(json, "w_end_time");
			rAllDay = this.getInt(json, "r_all_day");
			rBeginTime = this.getString(json, "r_begin_time");
			rEndTime = this.getString(json, "r_end_time");
			wAllDay2 = this.getInt(json, "w_all_day2");
			wBeginTime2 = this.getString(json, "w_begin_time2");
			wEndTime2 = this.getString(json, "w_end_time2");
			rAllDay2 = this.getInt(json, "r_all_day2");
			rBeginTime2 = this.getString(json, "r_begin_time2");
			rEndTime2 = this.getString(json, "r_end_time2");


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 有起止时间时显示时间段，否则按全天标记显示“全天”或“休息”
	private String workstateChangeToString(int workstate,
			String wBeginTime, String wEndTime) {
		// For example, begin "08:00" and end "18:00" give "08:00-18:00" whatever the code. A null
		// or empty time with code 1 gives 全天, and with 0 or any other code gives 休息. Both times
		// must be non-empty, so a begin time alone is ignored.
		String wText = "";
		if (wBeginTime != null && wEndTime != null
				&& !wBeginTime.equals("") && !wEndTime.equals("")) {
			wText = wBeginTime + "-" + wEndTime;

		} else {
			if (workstate == 1) {
				wText = "全天";
			} else {
				wText = "休息";
			}
		}
		return wText;

	}

	public static final Parcelable.Creator<WarehouseSearchWorkTimeBean> CREATOR = new Creator<WarehouseSearchWorkTimeBean>() {


		@Override
		public WarehouseSearchWorkTimeBean[] newArray(int size) {
			return new WarehouseSearchWorkTimeBean[size];
		}

		@Override
		public WarehouseSearchWorkTimeBean createFromParcel(Parcel in) {
			return new WarehouseSearchWorkTimeBean(in);
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these values back in this same order.
		dest.writeString(wText);
		// The text fields hold the last value a getter computed, or null if none ran, so the
		// receiving side gets exactly that cache.
		dest.writeString(rText);
		dest.writeString(wText2);
		dest.writeString(rText2);
		dest.writeString(wBeginTime);
		dest.writeString(wEndTime);
		dest.writeString(rBeginTime);
		dest.writeString(rEndTime);
		// The all-day codes go as ints between the string groups, and the reader must keep this
		// interleaving.
		dest.writeInt(wAllDay);
		dest.writeInt(rAllDay);
		dest.writeString(wBeginTime2);
		dest.writeString(wEndTime2);
		dest.writeString(rBeginTime2);
		dest.writeString(rEndTime2);
		dest.writeInt(wAllDay2);
		dest.writeInt(rAllDay2);
	}

	public WarehouseSearchWorkTimeBean(Parcel in) {
		wText = in.readString();
		rText = in.readString();
		wText2 = in.readString();
		rText2 = in.readString();
		wBeginTime = in.readString();
		wEndTime = in.readString();
		rBeginTime = in.readString();
		rEndTime = in.readString();
		wAllDay = in.readInt();
		rAllDay = in.readInt();
		wBeginTime2 = in.readString();
		wEndTime2 = in.readString();
		rBeginTime2 = in.readString();
		rEndTime2 = in.readString();
		wAllDay2 = in.readInt();
		rAllDay2 = in.readInt();
	}

}
