/*
 * Plain holder for one trade summary row, where fastjson's @JSONField maps snake_case keys such as
 * total_amount onto the camel-case fields. It has a no-argument constructor for binders that fill
 * fields through setters and a full constructor for building rows in code; toString prints all six
 * fields for logging.
 */
package com.telmenex.mobile.entity.bulletin;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmenex.mobile.framework.BaseJsonBean;

public class TradeData extends BaseJsonBean{

    /**
     * Kept as the raw string from the key; no date parsing or formatting happens here.
     */
    @JSONField(name ="create_date_time")
    private String date;
    @JSONField(name ="total_amount")
    private double totalAmount;
    @JSONField(name ="unpay_amount")
    private double unpayAmount;
    @JSONField(name ="unpay_weight")
    private double unpayWeight;
    @JSONField(name ="total_weight")
    private double totalWeight;
    /**
     * Read as an int while all the other numeric keys are doubles.
     */
    @JSONField(name ="total_order")
    private int totalOrder;

    public TradeData(){
        super();
    }

    public TradeData(String date, double totalAmount, double unpayAmount, double unpayWeight, double totalWeight, int totalOrder) {
        super();
        this.date = date;
        this.totalAmount = totalAmount;
        this.unpayAmount = unpayAmount;
        this.unpayWeight = unpayWeight;
        this.totalWeight = totalWeight;
        this.totalOrder = totalOrder;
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
        return "TradeData{" +
                "date='" + date + '\'' +
                ", totalAmount=" + totalAmount +
                ", unpayAmount=" + unpayAmount +
                ", unpayWeight=" + unpayWeight +
                ", totalWeight=" + totalWeight +
                ", totalOrder=" + totalOrder +
                '}';
    }
}
