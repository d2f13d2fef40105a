package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One product row of a trade, pick, billing or refund statistic (the "data" rows of
 * report/get-trade-statistic/, get-pick-statistic/, get-billing-statistic/, get-refund-statistic/):
 * product, weight, amount, its share of the total ("percent"), and for refunds the refund type.
 */
public class StatisicItemBean extends BaseJsonBean implements Parcelable {
	private String productName;
	private String productCode;
	private String type;
	private double weight;
	private double amount;
	private double percent;

	/**
	 * Fields are read in this order. If one read throws, the fields after it keep their defaults.
	 */
	public StatisicItemBean(JSONObject json){
		try {
			productName=getString(json, "product_name");
			productCode=getString(json, "product_code");
			type=getString(json, "type");
			weight=getDouble(json, "weight");
			amount=getDouble(json, "amount");
			percent=getDouble(json, "percent");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getProductName() {
		return productName;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getType() {
		return type;
	}

	public double getWeight() {
		return weight;
	}

	public double getAmount() {
		return amount;
	}

	public double getPercent() {
		return percent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor.
		dest.writeString(productName);
		dest.writeString(productCode);
		dest.writeString(type);
		dest.writeDouble(weight);
		dest.writeDouble(amount);
		dest.writeDouble(percent);
	}

	public StatisicItemBean(Parcel in){
		productName=in.readString();
		productCode=in.readString();
		type=in.readString();
		weight=in.readDouble();
		amount=in.readDouble();
		percent=in.readDouble();
	}

	public static final Parcelable.Creator<StatisicItemBean> CREATOR = new Parcelable.Creator<StatisicItemBean>() {
		@Override
		public StatisicItemBean[] newArray(int size) {
			return new StatisicItemBean[size];
		}

		@Override
		public StatisicItemBean createFromParcel(Parcel in) {
			return new StatisicItemBean(in);
		}
	};
}
