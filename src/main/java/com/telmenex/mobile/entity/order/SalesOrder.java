/*
 * Extends OrderBase with a sales-side payment amount, due date, subtotal and delay flag. It is
 * filled from a fastjson JSONObject after OrderBase parses its own keys, or from a Parcel after
 * OrderBase reads its own fields. Money values are kept as doubles and turned into display strings
 * through PriceFormatter on each call.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import org.json.JSONException;

public class SalesOrder extends OrderBase implements Parcelable {
    @JSONField(name = "delay_flag")
    private boolean delayFlag;
    /**
     * The JSON key has no underscore, unlike end_pay_date and delay_flag; the JSON constructor
     * reads the same key.
     */
    @JSONField(name = "paymentamount")
    private double paymentAmount;
    @JSONField(name = "end_pay_date")
    private String endPayDate;
    @JSONField(name = "subtotalamt")
    private double subTotalAmt;

    public SalesOrder() {

    }

    public SalesOrder(boolean isPurchase) {
        super(isPurchase);
    }

    @SuppressWarnings("serial")
    public SalesOrder(JSONObject json, boolean isPurchase) {
        super(json, isPurchase);
        // On JSONException the remaining fields keep their defaults; delayFlag is read last, so
        // any earlier failure leaves it false.
        try {
            paymentAmount = getDouble(json, "paymentamount");
            endPayDate = getString(json, "end_pay_date");
            subTotalAmt = getDouble(json, "subtotalamt");
            //标记是否支持延期。1允许，0不允许
            delayFlag = getInt(json, "delay_flag") == 1 ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isDelayFlag() {
        return delayFlag;
    }

    public void setDelayFlag(boolean delayFlag) {
        this.delayFlag = delayFlag;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getEndPayDate() {
        return endPayDate;
    }

    public void setEndPayDate(String endPayDate) {
        this.endPayDate = endPayDate;
    }

    public double getSubTotalAmt() {
        return subTotalAmt;
    }

    /**
     * Formats on every call rather than caching, so a later setSubTotalAmt shows up immediately.
     */
    public String getSubTotalAmtString() {
        return PriceFormatter.formatMoney(getSubTotalAmt());
    }

    public void setSubTotalAmt(double subTotalAmt) {
        this.subTotalAmt = subTotalAmt;
    }

    public String getPaymentAmountString() {
        return PriceFormatter.formatMoney(getPaymentAmount());
    }

    @Override
    public String toString() {
        return "SalesOrder{" + "orderCode=" + getOrderCode() + ", delayFlag='" + isDelayFlag() + '\'' +
                ", revokeApplyFlag=" + isRevokeApplyFlag() + ", revokeApproveFlag=" + isRevokeApproveFlag() +
                ", status=" + getStatus() + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // OrderBase fields are written first to match super(in) in the Parcel constructor, and the
        // four fields below follow in the order that constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.paymentAmount);
        dest.writeString(this.endPayDate);
        dest.writeDouble(this.subTotalAmt);
        dest.writeInt(this.delayFlag ? 1 : 0);
    }

    public SalesOrder(Parcel in) {
        super(in);
        this.paymentAmount = in.readDouble();
        this.endPayDate = in.readString();
        this.subTotalAmt = in.readDouble();
        // The delay flag round-trips as 1 or 0, so any value other than 1 reads back false.
        this.delayFlag = in.readInt() == 1;
    }

    /**
     * Required static field that Android uses to recreate SalesOrder from a Parcel.
     */
    public static final Parcelable.Creator<SalesOrder> CREATOR = new Parcelable.Creator<SalesOrder>() {

        @Override
        public SalesOrder[] newArray(int size) {
            return new SalesOrder[size];
        }

        @Override
        public SalesOrder createFromParcel(Parcel in) {
            return new SalesOrder(in);
        }
    };
}
