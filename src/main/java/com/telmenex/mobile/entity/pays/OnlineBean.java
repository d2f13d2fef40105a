/*
 * Carries the data for an online payment between Android components as a Parcelable, built either
 * empty, from seven explicit values, or from an id and an amount. Several text fields hold
 * comma-separated lists, and the short getters turn such a list into a display label made of the
 * first item, with "等" appended when more items follow. writeToParcel and the Parcel constructor
 * move all nine fields in the same order.
 */
package com.telmenex.mobile.entity.pays;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineBean implements Parcelable {
    private String ids;
    private String orderCodes;
    private String orderInfoType;
    private String orderInfo;
    private double amount;
    private String payModes;
    /**
     * Field defaults apply to every constructor except the Parcel one: payType "", payMethod 10,
     * roleType null.
     */
    private String payType="";
    private int payMethod=10;
    private String roleType=null;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * Leaves all list fields null, so they must be set before any of the short or first getters
     * are called, since those call split on them.
     */
    public OnlineBean() {
    }

    public OnlineBean(Parcel in) {
        this.ids=in.readString();
        this.orderCodes=in.readString();
        this.orderInfoType=in.readString();
        this.orderInfo=in.readString();
        this.amount=in.readDouble();
        this.payModes=in.readString();
        this.payType=in.readString();
        this.payMethod=in.readInt();
        this.roleType=in.readString();
    }

    /**
     * Leaves payMethod at 10 and roleType at null.
     */
    public OnlineBean(String ids, String orderCodes, String orderInfoType, String orderInfo, double amount, String payModes, String payType) {
        this.ids = ids;
        this.orderCodes = orderCodes;
        this.orderInfoType = orderInfoType;
        this.orderInfo = orderInfo;
        this.amount = amount;
        this.payModes = payModes;
        this.payType = payType;
    }
    /**
     * Fills every text field with an empty string except payType, which becomes "C11", so the
     * short getters return "" instead of failing on null.
     */
    public OnlineBean(String ids, double amount) {
        this.orderCodes="";
        this.payModes="";
        this.payType="C11";
        this.ids = ids;
        this.orderInfoType = "";
        this.orderInfo = "";
        this.amount = amount;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getOrderCodes() {
        return orderCodes;
    }

    public void setOrderCodes(String orderCodes) {
        this.orderCodes = orderCodes;
    }
    /**
     * Splits on commas: "A01,A02" gives "A01等", "A01" gives "A01", and "" gives "" because split
     * returns one empty item. A lone "," gives an empty array, so the result is also "".
     */
    public String getShortOrderCodes(){

        String[] orderlist = this.getOrderCodes().split(",");
        String name = "";
        if (orderlist != null) {
                if (orderlist.length > 1) {
                    name = String.format("%s等", orderlist[0]);
                } else if (orderlist.length == 1) {
                    name = orderlist[0];
                }
        }
        return name;
    }

    public String getOrderInfoType() {
        return orderInfoType;
    }
    /**
     * Same labelling rule as getShortOrderCodes, applied to orderInfoType.
     */
    public String getShortOrderInfoType(){

        String[] orderlist = this.getOrderInfoType().split(",");
        String name = "";
        if (orderlist != null) {
            if (orderlist.length > 1) {
                name = String.format("%s等", orderlist[0]);
            } else if (orderlist.length == 1) {
                name = orderlist[0];
            }
        }
        return name;
    }
    /**
     * Returns the first item whether or not more follow, so "T1,T2" gives "T1" with no suffix; an
     * empty split result gives "".
     */
    public String getFirstOrderInfoType(){

        String[] orderlist = this.getOrderInfoType().split(",");
        String name = "";
        if (orderlist != null) {
            if (orderlist.length > 0) {
                name = orderlist[0];
            }
        }
        return name;
    }

    public void setOrderInfoType(String orderInfoType) {
        this.orderInfoType = orderInfoType;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
    /**
     * Same labelling rule as getShortOrderCodes, applied to orderInfo.
     */
    public String getShortOrderInfo(){

        String[] orderlist = this.getOrderInfo().split(",");
        String name = "";
        if (orderlist != null) {
            if (orderlist.length > 1) {
                name = String.format("%s等", orderlist[0]);
            } else if (orderlist.length == 1) {
                name = orderlist[0];
            }
        }
        return name;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPayModes() {
        return payModes;
    }

    public void setPayModes(String payModes) {
        this.payModes = payModes;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<OnlineBean> CREATOR = new Creator<OnlineBean>() {
        public OnlineBean[] newArray(int size) {
            return new OnlineBean[size];
        }

        public OnlineBean createFromParcel(Parcel in) {
            return new OnlineBean(in);
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Writes nine values; payMethod is the only int and roleType comes last, matching the read
     * order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ids);
        dest.writeString(this.orderCodes);
        dest.writeString(this.orderInfoType);
        dest.writeString(this.orderInfo);
        dest.writeDouble(this.amount);
        dest.writeString(this.payModes);
        dest.writeString(this.payType);
        dest.writeInt(this.payMethod);
        dest.writeString(this.roleType);
    }
}
