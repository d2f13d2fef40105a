/*
 * Builds a credit record from a fastjson object and carries it between Android components as a
 * Parcelable. The JSON constructor reads the snake_case keys through BaseJsonBean's typed getters
 * and turns the is_credit_on integer into a boolean. writeToParcel and the Parcel constructor must
 * keep the same field order, and CREATOR calls that constructor to rebuild instances.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class CreditItemBean extends BaseJsonBean implements Parcelable{
	private String typeName;
	private double creditAmount;
	private double usedAmount;
	private double availableAmount;
	private boolean isCreditOn;

	public CreditItemBean(JSONObject jsonObject) {
		// Fields are read in order, and a JSONException is only printed. If the getter for
		// used_amount throws, typeName and creditAmount keep their values, while usedAmount,
		// availableAmount and isCreditOn stay at 0.0, 0.0 and false.
		try {
			this.typeName = getString(jsonObject, "type_name");
			this.creditAmount = getDouble(jsonObject, "credit_amount");
			this.usedAmount = getDouble(jsonObject, "used_amount");
			this.availableAmount = getDouble(jsonObject, "available_amount");
			// Only exactly 1 counts as on. Values such as 0, 2 or -1 all give false.
			this.isCreditOn = getInt(jsonObject, "is_credit_on") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public double getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(double usedAmount) {
		this.usedAmount = usedAmount;
	}

	public double getAvailableAmount() {
		return availableAmount;
	}

	public void setAvailableAmount(double availableAmount) {
		this.availableAmount = availableAmount;
	}

	public boolean isCreditOn() {
		return isCreditOn;
	}

	public void setCreditOn(boolean creditOn) {
		isCreditOn = creditOn;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.typeName);
		dest.writeDouble(this.creditAmount);
		dest.writeDouble(this.usedAmount);
		dest.writeDouble(this.availableAmount);
		// The boolean is stored as 1 or 0, so the Parcel constructor's == 1 test restores it.
		dest.writeInt(this.isCreditOn ? 1 : 0);
	}

	public CreditItemBean(Parcel in) {
		this.typeName = in.readString();
		this.creditAmount = in.readDouble();
		this.usedAmount = in.readDouble();
		this.availableAmount = in.readDouble();
		this.isCreditOn = in.readInt() == 1;
	}

	public static final Creator<CreditItemBean> CREATOR = new Creator<CreditItemBean>() {
		@Override
		public CreditItemBean[] newArray(int size) {
			return new CreditItemBean[size];
		}

		@Override
		public CreditItemBean createFromParcel(Parcel in) {
			return new CreditItemBean(in);
		}
	};
}
