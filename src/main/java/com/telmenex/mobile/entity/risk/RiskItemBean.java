/*
 * Holds one risk entry: an order count, a total amount and weight, a creation date string, a title
 * and a derived status. It is built from a fastjson object, from a Parcel, or from a title and
 * status alone. RiskBean collects these entries from its "data" array. setBean copies one entry's
 * values into another while keeping the target's title.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class RiskItemBean extends BaseJsonBean implements Parcelable {
    private int orderCount;
    private double totalAmount;
    private double totalWeight;
    private String riskCreateDate;
    private String title;
    private int status;

    public RiskItemBean() {
    }

    /**
     * Only title and status are set here. The counts and totals stay 0 and the date stays null
     * until setBean or the setters fill them.
     */
    public RiskItemBean(String title, int status) {
        this.title = title;
        this.status = status;
    }

    public RiskItemBean(JSONObject jObject) {
        try {
            orderCount = getInt(jObject, "order_count");
            totalWeight = getDouble(jObject, "total_weight");
            totalAmount = getDouble(jObject, "total_amount");
            riskCreateDate = getString(jObject, "risk_createdate");
            title = getString(jObject, "title");
            // Status is derived, not read: an order count of 3 gives -1, and a count of 0 or less
            // gives 1. If any getter above throws JSONException, this line is skipped and status
            // keeps its default 0, a third value.
            status = getOrderCount() > 0 ? -1 : 1;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRiskCreateDate() {
        return riskCreateDate;
    }

    public void setRiskCreateDate(String riskCreateDate) {
        this.riskCreateDate = riskCreateDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置字段
     */
    public void setBean(RiskItemBean bean) {
        // Copies every field except title. An entry made with the two-argument constructor
        // therefore keeps its title while taking the other entry's numbers, date and status.
        setOrderCount(bean.getOrderCount());
        setRiskCreateDate(bean.getRiskCreateDate());
        setTotalAmount(bean.getTotalAmount());
        setTotalWeight(bean.getTotalWeight());
        setStatus(bean.getStatus());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values are written in a fixed order (int, double, double, string, string, int). The
        // Parcel constructor reads them back in exactly this order.
        dest.writeInt(orderCount);
        dest.writeDouble(totalAmount);
        dest.writeDouble(totalWeight);
        dest.writeString(riskCreateDate);
        dest.writeString(title);
        dest.writeInt(status);
    }

    public static final Creator<RiskItemBean> CREATOR = new Creator<RiskItemBean>() {
        public RiskItemBean[] newArray(int size) {
            return new RiskItemBean[size];
        }

        public RiskItemBean createFromParcel(Parcel source) {
            return new RiskItemBean(source);
        }
    };

    /**
     * Mirrors writeToParcel. status is read as stored, not recomputed from orderCount, so a value
     * changed with setStatus survives parcelling.
     */
    public RiskItemBean(Parcel source) {
        orderCount = source.readInt();
        totalAmount = source.readDouble();
        totalWeight = source.readDouble();
        riskCreateDate = source.readString();
        title = source.readString();
        status = source.readInt();
    }


}
