/*
 * Holds three yes/no flags for ordering, pickup and delivery, built either from a fastjson object
 * or from a Parcel. Each flag arrives as an integer, and only 1 maps to true. writeToParcel stores
 * the flags back as 1 or 0 in a fixed order, which the Parcel constructor reads in the same order,
 * and CREATOR uses that constructor to rebuild instances.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class FlagBean extends BaseJsonBean implements Parcelable{
	private boolean orderFlag;
	private boolean pickupFlag;
	private boolean deliverFlag;

	public FlagBean() {
		super();
	}

	public FlagBean(JSONObject jsonObject) {
		// A JSONException is only printed. Flags read before the failing key keep their values and
		// the rest stay false. For example, a failure on pickup_flag keeps orderFlag but leaves
		// pickupFlag and deliverFlag false.
		try {
			this.orderFlag = getInt(jsonObject, "order_flag") == 1;
			this.pickupFlag = getInt(jsonObject, "pickup_flag") == 1;
			this.deliverFlag = getInt(jsonObject, "deliver_flag") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(boolean orderFlag) {
		this.orderFlag = orderFlag;
	}

	public boolean isPickupFlag() {
		return pickupFlag;
	}

	public void setPickupFlag(boolean pickupFlag) {
		this.pickupFlag = pickupFlag;
	}

	public boolean isDeliverFlag() {
		return deliverFlag;
	}

	public void setDeliverFlag(boolean deliverFlag) {
		this.deliverFlag = deliverFlag;
	}

	private JSONObject getCurrentJson(JSONObject jsobject, String key) {
		return jsobject.containsKey(key) && jsobject.get(key) != null ? jsobject.getJSONObject(key) : null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.orderFlag ? 1 : 0);
		dest.writeInt(this.pickupFlag ? 1 : 0);
		dest.writeInt(this.deliverFlag ? 1 : 0);
	}

	public FlagBean(Parcel in) {
		this.orderFlag = in.readInt() == 1;
		this.pickupFlag = in.readInt() == 1;
		this.deliverFlag = in.readInt() == 1;
	}

	public static final Creator<FlagBean> CREATOR = new Creator<FlagBean>() {
		@Override
		public FlagBean[] newArray(int size) {
			return new FlagBean[size];
		}

		@Override
		public FlagBean createFromParcel(Parcel in) {
			return new FlagBean(in);
		}
	};
}
