/*
 * Holds the result of a payment, read from a fastjson JSONObject through the BaseJsonBean getters
 * or built empty, and carried between Android components as a Parcelable. The JSON reading order
 * and the parcel order differ: orderCodes is read first from JSON but written and read last in the
 * parcel. Only writeToParcel and the Parcel constructor need to agree with each other.
 */
package com.telmenex.mobile.entity.pays;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class PayResultBean extends BaseJsonBean implements Parcelable {
    /**
     * 支付失败原因
     */
    private String message;
    /**
     * 支付总金额
     */
    private double totalAmount;
    /**
     * 业务订单号
     */
    private String outTradeNo;
    private String appId;
    private String sellerId;
    private String queryString;
    private String commandNo;
    private String orderCodes;
    public PayResultBean(){

    }

    /**
     * Copies eight fields through the inherited getters in the order shown; a JSONException stops
     * the copy, so the fields after the failing key stay null or 0 while the earlier ones keep
     * their values.
     */
    public PayResultBean(JSONObject dicDetailList) {
        // The exception is only printed, so construction always succeeds and callers cannot tell a
        // partial result from a full one.
        try {

            this.orderCodes = getString(dicDetailList, "orderCodes");
            this.message = getString(dicDetailList, "message");
            this.totalAmount = getDouble(dicDetailList, "totalAmount");
            this.outTradeNo = getString(dicDetailList, "outTradeNo");
            this.appId = getString(dicDetailList, "appId");
            this.sellerId = getString(dicDetailList, "sellerId");
            this.queryString = getString(dicDetailList,"queryString");
            this.commandNo = getString(dicDetailList, "commandNo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOrderCodes() {
        return orderCodes;
    }

    public void setOrderCodes(String orderCodes) {
        this.orderCodes = orderCodes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getCommandNo() {
        return commandNo;
    }

    public void setCommandNo(String commandNo) {
        this.commandNo = commandNo;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<PayResultBean> CREATOR = new Creator<PayResultBean>() {
        public PayResultBean[] newArray(int size) {
            return new PayResultBean[size];
        }

        public PayResultBean createFromParcel(Parcel in) {
            return new PayResultBean(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: message, totalAmount, outTradeNo, appId, sellerId, queryString, commandNo,
     * orderCodes. The Parcel constructor must read in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.appId);
        dest.writeString(this.sellerId);
        dest.writeString(this.queryString);
        dest.writeString(this.commandNo);
        dest.writeString(this.orderCodes);
    }

    /**
     * Mirrors writeToParcel field for field; a mismatch would put each later value into the wrong
     * field without raising an error.
     */
    public PayResultBean(Parcel in) {
        this.message = in.readString();
        this.totalAmount = in.readDouble();
        this.outTradeNo = in.readString();
        this.appId = in.readString();
        this.sellerId = in.readString();
        this.queryString=in.readString();
        this.commandNo=in.readString();
        this.orderCodes=in.readString();
    }
}
