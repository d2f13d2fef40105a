package com.telmenex.mobile.entity.contractThaw;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One defaulted contract of the penalty list (fee/get-penalty-list/ "data" rows): order code,
 * status text, the provider name shown with it, and the penalty amount.
 */
public class DefaultToThawBean extends BaseJsonBean implements Parcelable {

    private String orderCode;
    private String status;
    private String displayName;
    private double amount;

    /**
     * A JSONException is only printed; the fields after the failing key keep their defaults.
     */
    public DefaultToThawBean(JSONObject json) {
        try {
            orderCode = getString(json, "order_code");
            status = getString(json, "status");
            displayName = getString(json, "provider_name");
            amount = getDouble(json, "amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getStatus() {
        return status;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: orderCode, status, displayName, amount.
        dest.writeString(orderCode);
        dest.writeString(status);
        dest.writeString(displayName);
        dest.writeDouble(amount);
    }

    public DefaultToThawBean(Parcel source) {
        orderCode = source.readString();
        status = source.readString();
        displayName = source.readString();
        amount = source.readDouble();
    }

    public static final Creator<DefaultToThawBean> CREATOR = new Creator<DefaultToThawBean>() {
        public DefaultToThawBean[] newArray(int size) {
            return new DefaultToThawBean[size];
        }

        public DefaultToThawBean createFromParcel(Parcel source) {
            return new DefaultToThawBean(source);
        }
    };
}
