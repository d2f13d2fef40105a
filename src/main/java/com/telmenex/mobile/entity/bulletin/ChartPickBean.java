/*
 * One point of the pick-up chart: a raw date string with total and unpicked weight, loaded from a
 * fastjson object or a Parcel. getOriginDate exposes the raw string, while getDateTime(int)
 * formats it for labels; PickStatisticList.getDates builds its date list from the formatted form.
 * The Parcel write and read use the same field order.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.text.ParseException;

import org.json.JSONException;

/**
 * 提货统计图表数据
 */
@SuppressWarnings("serial")
public class ChartPickBean extends BaseJsonBean implements Parcelable {

	/* 总计 */
	private double totalWeight;
	private double unPickWeight;
	/* 时间 */
	private String dateTime;

	public static final Parcelable.Creator<ChartPickBean> CREATOR = new Creator<ChartPickBean>() {
		@Override
		public ChartPickBean[] newArray(int size) {
			return new ChartPickBean[size];
		}

		@Override
		public ChartPickBean createFromParcel(Parcel source) {
			return new ChartPickBean(source);
		}
	};

	public ChartPickBean() {

	}

	public ChartPickBean(JSONObject pJson) {
		try {
			// Reads date_time, total_weight and un_weight. A JSONException leaves the failing
			// field and those after it at null or 0.
			this.dateTime = getString(pJson, "date_time");
			this.totalWeight = getDouble(pJson, "total_weight");
			this.unPickWeight = getDouble(pJson, "un_weight");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public double getUnPickWeight() {
		return unPickWeight;
	}

	public void setUnPickWeight(double unPickWeight) {
		this.unPickWeight = unPickWeight;
	}

	public double getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(double totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getOriginDate() {
		return dateTime;
	}

	/**
	 * 0 gives the DateUtils2 day format and 1 gives the month format. Other values, or an
	 * unparsable date, return the empty string.
	 */
	public String getDateTime(int dateType) {
		String dateString = "";
		try {
			if (dateType == 0) {
				dateString = DateUtils2.formatDay(this.dateTime);
			} else if (dateType == 1) {
				dateString = DateUtils2.formatMonth(this.dateTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order (date, total weight, unpicked weight) must stay in step with the Parcel
		// constructor.
		dest.writeString(dateTime);
		dest.writeDouble(totalWeight);
		dest.writeDouble(unPickWeight);
	}

	public ChartPickBean(Parcel source) {
		this();
		this.dateTime = source.readString();
		this.totalWeight = source.readDouble();
		this.unPickWeight = source.readDouble();
	}

}
