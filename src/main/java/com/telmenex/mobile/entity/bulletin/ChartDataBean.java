/*
 * One element of a statistics chart: a date, two numeric values and a user type, built from
 * explicit constructors, a fastjson object or a Parcel. The JSON constructor reads only the date,
 * weight and amount, so userType stays 0 there. getDate does not return the stored string but a
 * display form produced by DateUtils2. The Parcel write and read share a single order that ends
 * with userType.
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
 * 统计分析图表元素
 */
public class ChartDataBean extends BaseJsonBean implements Parcelable {

	/**
	 * These keys are read by the JSON constructor. The weight key fills purchaseAmount and the
	 * amount key fills purchaseMoney.
	 */
	private static final String TAG_MONEY = "total_amount";
	private static final String TAG_WEIGHT = "total_weight";
	private static final String TAG_DATE = "create_date_time";

	private int userType;
	private String date; // 日期
	private double purchaseAmount;// 采购重量
	private double purchaseMoney;// 采购金额

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * Formats the raw date on each call. On a ParseException the trace is printed and null is
	 * returned, unlike the chart beans, which return an empty string.
	 */
	public String getDate() {
		String dateString = null;
		try {
			dateString = DateUtils2.formatDisplayDate(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(double purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public double getPurchaseMoney() {
		return purchaseMoney;
	}

	public void setPurchaseMoney(double purchaseMoney) {
		this.purchaseMoney = purchaseMoney;
	}

	public ChartDataBean(int userType, String date, double purchaseAmount, double purchaseMoney) {
		super();
		this.userType = userType;
		this.date = date;
		this.purchaseAmount = purchaseAmount;
		this.purchaseMoney = purchaseMoney;
	}

	/**
	 * Leaves userType at its default of 0.
	 */
	public ChartDataBean(String date, double purchaseAmount, double purchaseMoney) {
		super();
		this.date = date;
		this.purchaseAmount = purchaseAmount;
		this.purchaseMoney = purchaseMoney;
	}

	public static final Parcelable.Creator<ChartDataBean> CREATOR = new Parcelable.Creator<ChartDataBean>() {
		@Override
		public ChartDataBean createFromParcel(Parcel source) {
			return new ChartDataBean(source);
		}

		@Override
		public ChartDataBean[] newArray(int size) {
			return new ChartDataBean[size];
		}
	};

	/**
	 * Must read in writeToParcel order: date, purchaseAmount, purchaseMoney, userType.
	 */
	public ChartDataBean(Parcel source) {
		this.date = source.readString();
		this.purchaseAmount = source.readDouble();
		this.purchaseMoney = source.readDouble();
		this.userType = source.readInt();
	}

	public ChartDataBean(JSONObject pJson) {
		try {
			this.date = getString(pJson, TAG_DATE);
			this.purchaseAmount = getDouble(pJson, TAG_WEIGHT);
			this.purchaseMoney = getDouble(pJson, TAG_MONEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// userType is not included in this text.
		return "[date:" + date + ",purchaseAmount:" + purchaseAmount + ",purchaseMoney:" + purchaseMoney + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeDouble(purchaseAmount);
		dest.writeDouble(purchaseMoney);
		dest.writeInt(userType);
	}

}
