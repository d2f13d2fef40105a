/*
 * Holds twelve int counts, each starting at 0. They are filled from a fastjson object, from a
 * Parcel, or, for the first three only, from a short constructor. The JSON constructor maps
 * snake_case keys to fields one by one, and the Parcel pair moves all twelve as ints in one fixed
 * sequence that CREATOR relies on. The first three setters return this so they can be chained; the
 * rest return void.
 */
package com.telmenex.mobile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class GetFeeCountBean extends BaseJsonBean implements Parcelable {
    /**=====================我的促销===================**/
    private int feeCount = 0;                        //缴费提醒
    private int serviceCount = 0;                    //服务费折扣
    private int penaltyCount = 0;                    //付仓储费折扣
    /**=====================仓单服务===================**/
    private int purchaseCount = 0;//采购仓单
    private int pickupCount = 0;//提货仓单
    /**=====================采购服务===================**/
    private int buyerFeeCount = 0;//买家运费
    private int sellCount = 0;//销售仓单
    private int paymentCount = 0;//供应商回款
    private int sellerFeeFount = 0;//卖家运费
    private int deliveryCount = 0;//发货确认

    /**==================催货=======================**/
    private int buyerComplaintCount = 0;//催促发货
    private int sellerComplaintCount = 0;//催促收货


    /**
     * Leaves all twelve counts at 0.
     */
    public GetFeeCountBean() {
        super();
    }

    /**
     * Sets only the fee, service and penalty counts; the other nine stay 0.
     */
    public GetFeeCountBean(int feeCount, int serviceCount, int penaltyCount) {
        super();
        this.feeCount = feeCount;
        this.serviceCount = serviceCount;
        this.penaltyCount = penaltyCount;
    }

    /**
     * Reads twelve ints in the same order writeToParcel writes them. Any change to one side must be
     * matched on the other.
     */
    public GetFeeCountBean(Parcel in) {
        // Dropping one read would give every later field its neighbour's value. For example,
        // without the pickupCount read, buyerFeeCount would receive the pickup count.
        feeCount = in.readInt();
        serviceCount = in.readInt();
        penaltyCount = in.readInt();
        purchaseCount = in.readInt();
        pickupCount = in.readInt();
        buyerFeeCount = in.readInt();
        sellCount = in.readInt();
        paymentCount = in.readInt();
        sellerFeeFount = in.readInt();
        deliveryCount = in.readInt();
        buyerComplaintCount = in.readInt();
        sellerComplaintCount = in.readInt();

    }

    /**
     * Uses the fastjson JSONObject but catches org.json's JSONException, which the BaseJsonBean
     * helpers called here must declare for this catch to compile.
     */
    public GetFeeCountBean(JSONObject json) {
        // Keys are read in field order. If a getInt call throws, that counter and every later one
        // stay 0, while the earlier ones keep what was read.
        try {
            this.feeCount = this.getInt(json, "fee_count");
            this.serviceCount = this.getInt(json, "service_count");
            this.penaltyCount = this.getInt(json, "penalty_count");
            purchaseCount = this.getInt(json, "purchase_count");
            pickupCount = this.getInt(json, "pickup_count");
            buyerFeeCount = this.getInt(json, "buyer_fee_count");
            sellCount = this.getInt(json, "sell_count");
            paymentCount = this.getInt(json, "payment_count");
            // The JSON key seller_fee_count fills the field sellerFeeFount, so the key name and
            // the field name differ here.
            sellerFeeFount = this.getInt(json, "seller_fee_count");
            deliveryCount = this.getInt(json, "delivery_count");

            buyerComplaintCount = this.getInt(json, "buyer_complaint_count");
            sellerComplaintCount = this.getInt(json, "seller_complaint_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public int getFeeCount() {
        return feeCount;
    }

    /**
     * Returns this so calls can be chained, as in new
     * GetFeeCountBean().setFeeCount(2).setServiceCount(1). setServiceCount and setPenaltyCount
     * work the same way, while the other setters return void and cannot be chained.
     */
    public GetFeeCountBean setFeeCount(int feeCount) {
        this.feeCount = feeCount;
        return this;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public GetFeeCountBean setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
        return this;
    }

    public int getPenaltyCount() {
        return penaltyCount;
    }

    public GetFeeCountBean setPenaltyCount(int penaltyCount) {
        this.penaltyCount = penaltyCount;
        return this;
    }


    public int getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public int getPickupCount() {
        return pickupCount;
    }

    public void setPickupCount(int pickupCount) {
        this.pickupCount = pickupCount;
    }

    public int getBuyerFeeCount() {
        return buyerFeeCount;
    }

    public void setBuyerFeeCount(int buyerFeeCount) {
        this.buyerFeeCount = buyerFeeCount;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public int getPaymentCount() {
        return paymentCount;
    }

    public void setPaymentCount(int paymentCount) {
        this.paymentCount = paymentCount;
    }

    /**
     * The getter and setter keep the field's Fount spelling, so callers use getSellerFeeFount and
     * setSellerFeeFount.
     */
    public int getSellerFeeFount() {
        return sellerFeeFount;
    }

    public void setSellerFeeFount(int sellerFeeFount) {
        this.sellerFeeFount = sellerFeeFount;
    }

    public int getBuyerComplaintCount() {
        return buyerComplaintCount;
    }

    public void setBuyerComplaintCount(int buyerComplaintCount) {
        this.buyerComplaintCount = buyerComplaintCount;
    }

    public int getSellerComplaintCount() {
        return sellerComplaintCount;
    }

    public void setSellerComplaintCount(int sellerComplaintCount) {
        this.sellerComplaintCount = sellerComplaintCount;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fee, service, penalty, purchase, pickup, buyerFee, sell, payment,
        // sellerFee, delivery, buyerComplaint, sellerComplaint. GetFeeCountBean(Parcel) reads them
        // back in this order.
        dest.writeInt(feeCount);
        dest.writeInt(serviceCount);
        dest.writeInt(penaltyCount);
        dest.writeInt(purchaseCount);
        dest.writeInt(pickupCount);
        dest.writeInt(buyerFeeCount);
        dest.writeInt(sellCount);
        dest.writeInt(paymentCount);
        dest.writeInt(sellerFeeFount);
        dest.writeInt(deliveryCount);
        dest.writeInt(buyerComplaintCount);
        // sellerComplaintCount is the twelfth and last int, so a new counter must be added at the
        // same position on both sides.
        dest.writeInt(sellerComplaintCount);
    }

    public final static Parcelable.Creator<GetFeeCountBean> CREATOR = new Creator<GetFeeCountBean>() {
        @Override
        public GetFeeCountBean[] newArray(int size) {
            return new GetFeeCountBean[size];
        }

        @Override
        public GetFeeCountBean createFromParcel(Parcel in) {
            return new GetFeeCountBean(in);
        }
    };
}
