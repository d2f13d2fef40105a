/*
 * One point of the bill chart: a raw date string plus total and unbilled weight and amount, filled
 * from a fastjson object or a Parcel. getDateTime() returns the raw string, while getDateTime(int)
 * renders it through DateUtils2 and is what BillStatisticList.getDates calls for labels.
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.text.ParseException;

import org.json.JSONException;

@SuppressWarnings("serial")
public class ChartBillBean extends BaseJsonBean implements Parcelable {

	private double totalWeight;
	/* 金额 */
	private double totalAmount;
	private double unBillingWeight;
	private double unBillingAmount;
	/* 时间 */
	private String dateTime;

	public static final Parcelable.Creator<ChartBillBean> CREATOR = new Creator<ChartBillBean>() {
		@Override
		public ChartBillBean[] newArray(int size) {
			return new ChartBillBean[size];
		}

		@Override
		public ChartBillBean createFromParcel(Parcel source) {
			return new ChartBillBean(source);
		}
	};

	public ChartBillBean() {

	}

	/**
	 * JSON keys map as date_time, total_weight, total_amount, un_amount and un_weight. If one
	 * getter throws, that field and every later one keep their defaults (null or 0).
	 */
	public ChartBillBean(JSONObject pJson) {
		try {
			this.dateTime = getString(pJson, "date_time");
			this.totalWeight = getDouble(pJson, "total_weight");
			this.totalAmount = getDouble(pJson, "total_amount");
			this.unBillingAmount = getDouble(pJson, "un_amount");
			this.unBillingWeight = getDouble(pJson, "un_weight");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public double getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(double totalWeight) {
		this.totalWeight = totalWeight;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getDateTime() {
		return dateTime;
	}

	public double getUnBillingWeight() {
		return unBillingWeight;
	}

	public void setUnBillingWeight(double unBillingWeight) {
		this.unBillingWeight = unBillingWeight;
	}

	public double getUnBillingAmount() {
		return unBillingAmount;
	}

	public void setUnBillingAmount(double unBillingAmount) {
		this.unBillingAmount = unBillingAmount;
	}

	/**
	 * 0 selects day formatting and 1 selects month formatting. Any other value, or a date
	 * DateUtils2 fails to parse, returns the empty string.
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
		// This order (date, total weight, total amount, unbilled amount, unbilled weight) must
		// match the Parcel constructor below.
		dest.writeString(dateTime);
		dest.writeDouble(totalWeight);
		dest.writeDouble(totalAmount);
		dest.writeDouble(unBillingAmount);
		dest.writeDouble(unBillingWeight);
	}

	public ChartBillBean(Parcel source) {
		this();
		this.dateTime = source.readString();
		this.totalWeight = source.readDouble();
		this.totalAmount = source.readDouble();
		this.unBillingAmount = source.readDouble();
		this.unBillingWeight = source.readDouble();
	}

}
