/*
 * Holds one line of a fee bill: package code, weight, fee type and its description, unit price,
 * start date, number of billed days and the line amount. It is built from a fastjson JSONObject,
 * from explicit values, or from a Parcel. Its setters return the bean itself so calls can be
 * chained.
 */
package com.telmenex.mobile.entity.warehouseFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * 费用详情bean
 */
public class FeeDetailBean extends BaseJsonBean implements Parcelable {
    // 长码
    private String packCode;
    // 重量
    private double weight;
    // 费用类型
    private String feeType;
    // 费用类型名称
    private String feeTypeDesc;
    // price
    private double price;
    // 起始时间
    private String feeStartDate;
    // 费用计费天数
    private int fee_days;

    private double itemAmount;
    
    public FeeDetailBean(JSONObject json) {
        super();
        // A JSONException from any getter ends the block and leaves that field and later ones at
        // their defaults. The exception is printed, not thrown, so callers always get an object.
        try {
            this.packCode = getString(json, "pack_code");
            this.weight = getDouble(json, "weight");
            this.feeType = getString(json, "fee_type");
            this.feeTypeDesc = getString(json, "fee_type_desc");
            this.price = getDouble(json, "price");
            this.feeStartDate = getString(json, "fee_start_date");
            this.fee_days = getInt(json, "fee_days");
            // itemAmount is taken as given from item_amount; nothing here computes it from price,
            // weight or fee_days.
            this.itemAmount = getDouble(json, "item_amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves all fields at their defaults; values are set later through the chainable setters.
     */
    public FeeDetailBean() {
    }

    /**
     * The first argument is stored in packCode; the rest go to the fields of the same name.
     */
    public FeeDetailBean(String orderCode, double weight, String feeType,
            String feeTypeDesc, double price, String feeStartDate, int fee_days, double itemAmount) {
        super();
        this.packCode = orderCode;
        this.weight = weight;
        this.feeType = feeType;
        this.feeTypeDesc = feeTypeDesc;
        this.price = price;
        this.feeStartDate = feeStartDate;
        this.fee_days = fee_days;
        this.itemAmount = itemAmount;
    }

    public double getItemAmount() {
        return itemAmount;
    }

    /**
     * Returns this so setters can be chained, e.g. new
     * FeeDetailBean().setPrice(2.5).setFee_days(3).
     */
    public FeeDetailBean setItemAmount(double itemAmount) {
        this.itemAmount = itemAmount;
        return this;
    }

    public String getPackCode() {
        return packCode;
    }

    public FeeDetailBean setPackCode(String packCode) {
        this.packCode = packCode;
        return this;
    }

    public double getWeight() {
        return weight;
    }

    public FeeDetailBean setWeight(double weight) {
        this.weight = weight;
        return this;
    }

    public String getFeeType() {
        return feeType;
    }

    public FeeDetailBean setFeeType(String feeType) {
        this.feeType = feeType;
        return this;
    }

    public String getFeeTypeDesc() {
        return feeTypeDesc;
    }

    public FeeDetailBean setFeeTypeDesc(String feeTypeDesc) {
        this.feeTypeDesc = feeTypeDesc;
        return this;
    }

    public double getPrice() {
        return price;
    }

    public FeeDetailBean setPrice(double price) {
        this.price = price;
        return this;
    }

    public String getFeeStartDate() {
        return feeStartDate;
    }

    public FeeDetailBean setFeeStartDate(String feeStartDate) {
        this.feeStartDate = feeStartDate;
        return this;
    }

    public int getFee_days() {
        return fee_days;
    }

    public FeeDetailBean setFee_days(int fee_days) {
        this.fee_days = fee_days;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is packCode, weight, feeType, feeTypeDesc, price, feeStartDate, fee_days,
        // itemAmount; the Parcel constructor must read in that same order with the same types.
        dest.writeString(packCode);
        dest.writeDouble(weight);
        dest.writeString(feeType);
        dest.writeString(feeTypeDesc);
        dest.writeDouble(price);
        dest.writeString(feeStartDate);
        dest.writeInt(fee_days);
        dest.writeDouble(itemAmount);
    }

    public static final Parcelable.Creator<FeeDetailBean> CREATOR = new Creator<FeeDetailBean>() {

        @Override
        public FeeDetailBean[] newArray(int size) {
            return new FeeDetailBean[size];
        }

        @Override
        public FeeDetailBean createFromParcel(Parcel in) {
            return new FeeDetailBean(in);
        }
    };

    /**
     * Reads each value in the order writeToParcel wrote it. Reading a double where an int was
     * written would misalign every later field.
     */
    public FeeDetailBean(Parcel in) {
        packCode = in.readString();
        weight = in.readDouble();
        feeType = in.readString();
        feeTypeDesc = in.readString();
        price = in.readDouble();
        feeStartDate = in.readString();
        fee_days = in.readInt();
        itemAmount = in.readDouble();
    }
}
