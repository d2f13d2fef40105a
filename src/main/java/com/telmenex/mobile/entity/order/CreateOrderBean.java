/*
 * Holds five values parsed from a JSON object: an order code and id, an invalid count, an end-pay
 * time string and a can_pay flag. It can also be rebuilt from a Parcel, where the flag travels as
 * one byte. With no no-argument constructor, instances come only from JSON or from a Parcel.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class CreateOrderBean extends BaseJsonBean implements Parcelable {
    private String orderCode;
    private int invalidCount;
    private String endPayTime;
    private String orderId;
    /**
     * True only when the JSON "can_pay" value is exactly 1; 0 or any other number gives false.
     */
    private boolean canPay;

    /**
     * Reads the keys in order. If one throws JSONException, earlier fields keep their values and
     * later ones stay at 0, false or null, and the object is still built.
     */
    public CreateOrderBean(JSONObject json) {
        try {
            orderCode = getString(json, "order_code");
            invalidCount = getInt(json, "invalid_count");
            endPayTime = getString(json, "end_pay_time");
            orderId = getString(json, "order_id");
            canPay = getInt(json, "can_pay") == 1 ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public String getEndPayTime() {
        return endPayTime;
    }

    public void setEndPayTime(String endPayTime) {
        this.endPayTime = endPayTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public void setInvalidCount(int invalidCount) {
        this.invalidCount = invalidCount;
    }

    /**
     * createFromParcel delegates to the public Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<CreateOrderBean> CREATOR = new Creator<CreateOrderBean>() {
        @Override
        public CreateOrderBean[] newArray(int size) {
            return new CreateOrderBean[size];
        }

        @Override
        public CreateOrderBean createFromParcel(Parcel source) {
            return new CreateOrderBean(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Five fields are written in this order, and the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeInt(this.invalidCount);
        dest.writeString(this.endPayTime);
        dest.writeString(this.orderId);
        dest.writeByte(this.canPay ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the values back in write order. canPay becomes true for any nonzero byte, matching the
     * 1 written for true.
     */
    public CreateOrderBean(Parcel in) {
        this.orderCode = in.readString();
        this.invalidCount = in.readInt();
        this.endPayTime = in.readString();
        this.orderId = in.readString();
        this.canPay = in.readByte() != 0;
    }
}
