/*
 * Carries one dated trade row (order count, amount, weight and unpaid weight) built from a JSON
 * object, a parcel, or a date with two weights. The raw date string is stored as received; getDate
 * formats it on demand through DateUtils2, and getOriginDate returns it unchanged. writeToParcel
 * and the Parcel constructor share one field order so rows can pass between Android components.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.text.ParseException;

import org.json.JSONException;

public class TradeDataBean extends BaseJsonBean implements Parcelable {

	private static final String TAG_AMOUNT = "total_amount";
	private static final String TAG_COUNT = "total_order";
	private static final String TAG_DATE = "create_date_time";
	private static final String TAG_WEIGHT = "total_weight";
	private static final String TAG_UNPAYWeight = "unpay_weight";
	
	private String date;
	private int orderCount;
	private double amount;
	private double weight;
	private double unpayWeight;

	/**
	 * dateType 0 gives formatDay and 1 gives formatShortDate. Any other value, or a
	 * ParseException, returns an empty string.
	 */
	public String getDate(int dateType) {

		String dateString = "";

		try {

			if (dateType == 0) {
				dateString = DateUtils2.formatDay(date);
			} else if (dateType == 1) {
				dateString = DateUtils2.formatShortDate(date);
			}

		} catch (ParseException e) {
			// Only prints the trace, so a date that cannot be parsed ends up as the empty string
			// set above.
			e.printStackTrace();
		}

		return dateString;
	}

	public String getOriginDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getUnpayWeight() {
		return unpayWeight;
	}

	public void setUnpayWeight(double unpayWeight) {
		this.unpayWeight = unpayWeight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is date, amount, weight, orderCount, unpayWeight, and the Parcel constructor must
		// read in exactly this order.
		dest.writeString(date);
		dest.writeDouble(amount);
		dest.writeDouble(weight);
		dest.writeInt(orderCount);
		dest.writeDouble(unpayWeight);
	}

	public static final Parcelable.Creator<TradeDataBean> CREATOR = new Parcelable.Creator<TradeDataBean>() {

		@Override
		public TradeDataBean createFromParcel(Parcel source) {
			return new TradeDataBean(source);
		}

		@Override
		public TradeDataBean[] newArray(int size) {
			return new TradeDataBean[size];
		}
	};

	public TradeDataBean(Parcel source) {
		this.date = source.readString();
		this.amount = source.readDouble();
		this.weight = source.readDouble();
		this.orderCount = source.readInt();
		this.unpayWeight = source.readDouble();
	}

	/**
	 * amount and orderCount are not set here and stay 0.
	 */
	public TradeDataBean(String date, double weight, double unpayWeight) {
		super();
		this.date = date;
		this.weight = weight;
		this.unpayWeight = unpayWeight;
	}

	/**
	 * Each lookup can throw, and the fields after a failing one keep their defaults (0 or null).
	 */
	public TradeDataBean(JSONObject json) {
		try {
			this.orderCount = getInt(json, TAG_COUNT);
			this.date = getString(json, TAG_DATE);
			this.weight = getDouble(json, TAG_WEIGHT);
			this.amount = getDouble(json, TAG_AMOUNT);
			this.unpayWeight = getDouble(json, TAG_UNPAYWeight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Leaves out order count and unpaid weight.
		return "[date:" + date + ",amount:" + amount + ",weight:" + weight
				+ "]";
	}
}
