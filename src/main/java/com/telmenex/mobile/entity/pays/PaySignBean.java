/*
 * Holds the signing data and outcome of one payment and passes it between Android components as a
 * Parcelable. Objects start empty with payType set to "-99" and are filled through setters, or are
 * rebuilt from a parcel. writeToParcel and the Parcel constructor move the seven fields in one
 * fixed order that both must keep.
 */
package com.telmenex.mobile.entity.pays;

import android.os.Parcel;
import android.os.Parcelable;

public class PaySignBean  implements Parcelable {

    /**
     *  支付宝支付参数
     */
    private String  resultInfo;
    /**
     * 支付宝返回的参数
     */
    private String resultStatus;

    /**
     * 支付类型
     */
    private String payType="-99";

    /**
     * 支付款项
     */
    private double totalAmount;
    /**
     * 支付后返回的参数
     */
    private String commandNo;

    private String encryptApplicationId;

    private  String orderCodes;

    /**
     * Leaves every field null or 0 except payType, which keeps its "-99" default until a setter
     * changes it.
     */
    public PaySignBean(){}

    /**
     * Reads in the order writeToParcel wrote; totalAmount is the only double and sits fourth.
     */
    public PaySignBean(Parcel in) {
        this.resultInfo = in.readString();
        this.resultStatus = in.readString();
        this.payType=in.readString();
        this.totalAmount=in.readDouble();
        this.commandNo=in.readString();
        this.encryptApplicationId=in.readString();
        this.orderCodes=in.readString();
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCommandNo() {
        return commandNo;
    }

    public void setCommandNo(String commandNo) {
        this.commandNo = commandNo;
    }

    public String getEncryptApplicationId() {
        return encryptApplicationId;
    }

    public void setEncryptApplicationId(String encryptApplicationId) {
        this.encryptApplicationId = encryptApplicationId;
    }

    public String getOrderCodes() {
        return orderCodes;
    }

    public void setOrderCodes(String orderCodes) {
        this.orderCodes = orderCodes;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<PaySignBean> CREATOR = new Creator<PaySignBean>() {
        public PaySignBean[] newArray(int size) {
            return new PaySignBean[size];
        }

        public PaySignBean createFromParcel(Parcel in) {
            return new PaySignBean(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven fields in the order resultInfo, resultStatus, payType, totalAmount,
     * commandNo, encryptApplicationId, orderCodes; null strings survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultInfo);
        dest.writeString(this.resultStatus);
        dest.writeString(this.payType);
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.commandNo);
        dest.writeString(this.encryptApplicationId);
        dest.writeString(this.orderCodes);
    }
}
