/*
 * Holds one billing risk row: a trading object name, an order count, a total amount and a total
 * weight. It is filled from the fastjson keys "trading_object", "order_count", "total_amount" and
 * "total_weight", or from a Parcel. The parcel layout is string, int, double, double, in that
 * order.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * 出仓开票风控信息
 */
public class RiskDetailForBillingData extends BaseJsonBean implements Parcelable {

    private String tradingObject;
    private int orderCount;
    private double totalAmount;
    private double totalWeight;

    /**
     * The four getters run in order. If one throws JSONException, the trace is printed and later
     * fields keep their Java defaults (null, 0, 0.0). The constructor still returns normally, so
     * RiskDetailForBilling adds the partly read row to its list.
     */
    public RiskDetailForBillingData(JSONObject object) {
        try {
            tradingObject = getString(object, "trading_object");
            orderCount = getInt(object, "order_count");
            totalAmount = getDouble(object, "total_amount");
            totalWeight = getDouble(object, "total_weight");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public String getTradingObject() {
        return tradingObject;
    }

    public void setTradingObject(String tradingObject) {
        this.tradingObject = tradingObject;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the same four values in the same order. Any added field has
        // to go into both methods at the same position.
        dest.writeString(tradingObject);
        dest.writeInt(orderCount);
        dest.writeDouble(totalAmount);
        dest.writeDouble(totalWeight);
    }

    public static final Creator<RiskDetailForBillingData> CREATOR = new Creator<RiskDetailForBillingData>() {
        public RiskDetailForBillingData[] newArray(int size) {
            return new RiskDetailForBillingData[size];
        }

        public RiskDetailForBillingData createFromParcel(Parcel source) {
            return new RiskDetailForBillingData(source);
        }
    };

    /**
     * Counterpart of writeToParcel. Reading in any other order would assign the values to the
     * wrong fields.
     */
    public RiskDetailForBillingData(Parcel source) {
        tradingObject = source.readString();
        orderCount = source.readInt();
        totalAmount = source.readDouble();
        totalWeight = source.readDouble();
    }
}
