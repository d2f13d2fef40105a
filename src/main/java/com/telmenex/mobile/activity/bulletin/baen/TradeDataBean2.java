/*
 * Carries one period's trade totals: date, total and unpaid amount, total and unpaid weight, and
 * order count. Instances come from the six-argument constructor or from a fastjson object read
 * through BaseJsonBean helpers. TradeDataResponse builds one per element of its "data" array.
 */
package com.telmenex.mobile.activity.bulletin.baen;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/***
 * 全厂交易情况
 */
public class TradeDataBean2 extends BaseJsonBean{


    /**
     * The JSONField names bind each field to its snake_case key when fastjson maps the object.
     */
    @JSONField(name = "create_date_time")
    private String date;
    @JSONField(name = "total_amount")
    private double totalAmount;
    @JSONField(name = "unpay_amount")
    private double unpayAmount;
    @JSONField(name = "unpay_weight")
    private double unpayWeight;
    @JSONField(name = "total_weight")
    private double totalWeight;
    @JSONField(name = "total_order")
    private int totalOrder;

    public TradeDataBean2(String date, double totalAmount, double unpayAmount, double unpayWeight, double totalWeight, int totalOrder) {
        this.date = date;
        this.totalAmount = totalAmount;
        this.unpayAmount = unpayAmount;
        this.unpayWeight = unpayWeight;
        this.totalWeight = totalWeight;
        this.totalOrder = totalOrder;
    }

    /**
     * Fields are read in the order total_order, create_date_time, unpay_weight, total_weight,
     * unpay_amount, total_amount. A JSONException from any helper stops the sequence: later
     * numeric fields keep 0, and date stays null if it was not reached. The trace is printed, not
     * rethrown.
     */
    public TradeDataBean2(JSONObject object){
        try {
            totalOrder = getInt(object,"total_order");
            date = getString(object,"create_date_time");
            unpayWeight = getDouble(object,"unpay_weight");
            totalWeight = getDouble(object,"total_weight");
            unpayAmount = getDouble(object,"unpay_amount");
            totalAmount = getDouble(object,"total_amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getUnpayAmount() {
        return unpayAmount;
    }

    public void setUnpayAmount(double unpayAmount) {
        this.unpayAmount = unpayAmount;
    }

    public double getUnpayWeight() {
        return unpayWeight;
    }

    public void setUnpayWeight(double unpayWeight) {
        this.unpayWeight = unpayWeight;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(int totalOrder) {
        this.totalOrder = totalOrder;
    }

    @Override
    public String toString() {
        // The log text names the class TradeDataBean.
        return "TradeDataBean{" +
                "date='" + date + '\'' +
                ", totalAmount=" + totalAmount +
                ", unpayAmount=" + unpayAmount +
                ", unpayWeight=" + unpayWeight +
                ", totalWeight=" + totalWeight +
                ", totalOrder=" + totalOrder +
                '}';
    }


}
