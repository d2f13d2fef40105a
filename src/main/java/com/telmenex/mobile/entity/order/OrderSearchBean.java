/*
 * Carries seven order-search conditions as strings, set once through the constructor and read back
 * through getters. There are no setters, so a changed search needs a new instance. The Parcelable
 * part writes and reads the seven strings in the constructor's argument order, so the bean arrives
 * as an Intent extra with the same values.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order search conditions of OrderFilterDialog, passed on as the "orderSearch" extra.
 */
public class OrderSearchBean implements Parcelable {

    /**
     * Every condition, including date, status and weights, is kept as a string with no parsing or
     * checks here; null and blank values pass through as given.
     */
    private String dateTime;
    private String companyName;
    private String orderStatus;
    private String spec1;
    private String spec2;
    private String start_weight;
    private String end_weight;

    /**
     * All seven parameters are Strings, so a swapped argument such as end_weight before
     * start_weight still compiles and silently changes the search; keep this order at every call.
     */
    public OrderSearchBean(String dateTime, String companyName, String orderStatus, String spec1,
                           String spec2, String start_weight, String end_weight) {
        this.dateTime = dateTime;
        this.companyName = companyName;
        this.orderStatus = orderStatus;
        this.spec1 = spec1;
        this.spec2 = spec2;
        this.start_weight = start_weight;
        this.end_weight = end_weight;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getSpec1() {
        return spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public String getStart_weight() {
        return start_weight;
    }

    public String getEnd_weight() {
        return end_weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor and the 7-argument constructor.
        dest.writeString(dateTime);
        dest.writeString(companyName);
        dest.writeString(orderStatus);
        dest.writeString(spec1);
        dest.writeString(spec2);
        dest.writeString(start_weight);
        dest.writeString(end_weight);
    }

    /**
     * Being protected, this constructor is reached from outside the package and its subclasses
     * only through CREATOR.
     */
    protected OrderSearchBean(Parcel in) {
        dateTime = in.readString();
        companyName = in.readString();
        orderStatus = in.readString();
        spec1 = in.readString();
        spec2 = in.readString();
        start_weight = in.readString();
        end_weight = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the "orderSearch" extra on the receiving
     * side.
     */
    public static final Creator<OrderSearchBean> CREATOR = new Creator<OrderSearchBean>() {
        @Override
        public OrderSearchBean createFromParcel(Parcel in) {
            return new OrderSearchBean(in);
        }

        @Override
        public OrderSearchBean[] newArray(int size) {
            return new OrderSearchBean[size];
        }
    };
}
