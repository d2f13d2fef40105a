package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One notice of msg/get-msg-info/ ("data" rows): the order it concerns, whether the user got it as
 * buyer ("buyer") or seller, and the notice type (type_id, a decimal string: 21-24, 31-34).
 */
public class OrdertransactionBean extends BaseJsonBean implements Parcelable {
	private String orderId;
	private String orderCode;
	private String receiverType;
	private String typeId;
	private String content;
	private String createTime;

	/**
	 * Any JSONException is printed and swallowed, so the fields after the failing key stay null.
	 */
	public OrdertransactionBean(JSONObject json) {
		try {
			this.orderId = getString(json, "order_id");
			this.orderCode = getString(json, "order_code");
			this.receiverType = getString(json, "receiver_type");
			this.typeId = getString(json, "type_id");
			this.content = getString(json, "content");
			this.createTime = getString(json, "create_time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getReceiverType() {
		return receiverType;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor.
		dest.writeString(orderId);
		dest.writeString(orderCode);
		dest.writeString(receiverType);
		dest.writeString(typeId);
		dest.writeString(content);
		dest.writeString(createTime);
	}

	public OrdertransactionBean(Parcel source) {
		orderId = source.readString();
		orderCode = source.readString();
		receiverType = source.readString();
		typeId = source.readString();
		content = source.readString();
		createTime = source.readString();
	}

	public static final Parcelable.Creator<OrdertransactionBean> CREATOR = new Creator<OrdertransactionBean>() {
		public OrdertransactionBean[] newArray(int size) {
			return new OrdertransactionBean[size];
		}

		public OrdertransactionBean createFromParcel(Parcel source) {
			return new OrdertransactionBean(source);
		}
	};
}
