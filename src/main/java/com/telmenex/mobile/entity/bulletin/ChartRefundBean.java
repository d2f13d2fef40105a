/*
 * One point of the refund chart: a raw date string with the total needing refund and the amount
 * still pending, read from a fastjson object or a Parcel. getDateTime() returns the raw string and
 * getDateTime(int) a formatted label. The Parcel methods agree on their own field order.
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
 * 退款统计图表数据
 */
@SuppressWarnings("serial")
public class ChartRefundBean extends BaseJsonBean implements Parcelable {

	/* 需退款总计 */
	private double needRefund;
	/* 待退款 */
	private double unRefund;
	/* 时间 */
	private String dateTime;

	public static final Parcelable.Creator<ChartRefundBean> CREATOR = new Creator<ChartRefundBean>() {
		@Override
		public ChartRefundBean[] newArray(int size) {
			return new ChartRefundBean[size];
		}

		@Override
		public ChartRefundBean createFromParcel(Parcel source) {
			return new ChartRefundBean(source);
		}
	};

	public ChartRefundBean() {

	}

	/**
	 * Maps date_time, need_refund and un_refund. A JSONException leaves the failing field and any
	 * later ones at their defaults.
	 */
	public ChartRefundBean(JSONObject pJson) {
		try {
			this.dateTime = getString(pJson, "date_time");
			this.needRefund = getDouble(pJson, "need_refund");
			this.unRefund = getDouble(pJson, "un_refund");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public double getNeedRefund() {
		return needRefund;
	}

	public void setNeedRefund(double needRefund) {
		this.needRefund = needRefund;
	}

	public double getUnRefund() {
		return unRefund;
	}

	public void setUnRefund(double unRefund) {
		this.unRefund = unRefund;
	}

	public String getDateTime() {
		return dateTime;
	}

	/**
	 * dateType 0 uses the day format and 1 uses the month format. Anything else, or a
	 * ParseException, yields an empty string.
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
		// unRefund is written before needRefund, the reverse of declaration order, and the Parcel
		// constructor reads in that same order.
		dest.writeString(dateTime);
		dest.writeDouble(unRefund);
		dest.writeDouble(needRefund);
	}

	public ChartRefundBean(Parcel source) {
		this();
		this.dateTime = source.readString();
		this.unRefund = source.readDouble();
		this.needRefund = source.readDouble();
	}

}
