/*
 * Holds one service fee record with order, product type, creation time, money, weight and invoice
 * fields. It is filled from a fastjson object, from explicit values or from a Parcel, and written
 * back to a Parcel so it can travel between Android components. Most setters return the bean
 * itself so calls can be chained.
 */
package com.telmenex.mobile.entity.ServiceFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

@SuppressWarnings("serial")
public class ServiceFeeBean extends BaseJsonBean implements Parcelable {

    private int orderId;
    private String orderCode;
    private int status;
    private String productTypeName;
    private String productTypeCode;
    private String createTime;
    private double amount;
    private double weight;
    private String invoiceNo;
    private String feeTypeDesc;

    /**
     * Reads each field by its snake_case JSON key through the BaseJsonBean helpers, in declaration
     * order. If a helper throws JSONException the stack trace is printed and every field not yet
     * read keeps its default of zero or null; for example a failure at status leaves orderId and
     * orderCode set and all later fields unset.
     */
    public ServiceFeeBean(JSONObject json) {
        try {
            orderId = getInt(json, "order_id");
            orderCode = getString(json, "order_code");
            status = getInt(json, "status");
            productTypeName = getString(json, "product_type_name");
            productTypeCode = getString(json, "product_type_code");
            createTime = getString(json, "create_time");
            amount = getDouble(json, "amount");
            weight = getDouble(json, "weight");
            invoiceNo = getString(json, "invoice_no");
            feeTypeDesc = getString(json, "fee_type_desc");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ServiceFeeBean() {
        super();
    }

    /**
     * Sets every field except feeTypeDesc, which stays null until setFeeTypeDesc or a JSON or
     * Parcel read fills it.
     */
    public ServiceFeeBean(int orderId, String orderCode, int status,
                          String productTypeName, String productTypeCode,
                          String createTime, double amount, double weight,
                          String invoiceNo) {
        super();
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.status = status;
        this.productTypeName = productTypeName;
        this.productTypeCode = productTypeCode;
        this.createTime = createTime;
        this.amount = amount;
        this.weight = weight;
        this.invoiceNo = invoiceNo;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Returning this allows chaining, e.g. new ServiceFeeBean().setOrderId(1).setAmount(2.5)
     * yields one bean with both values.
     */
    public ServiceFeeBean setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public ServiceFeeBean setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ServiceFeeBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public ServiceFeeBean setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
        return this;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public ServiceFeeBean setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ServiceFeeBean setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public ServiceFeeBean setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public double getWeight() {
        return weight;
    }

    public ServiceFeeBean setWeight(double weight) {
        this.weight = weight;
        return this;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public ServiceFeeBean setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

    public String getFeeTypeDesc() {
        return feeTypeDesc;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a chain and must be
     * called on its own.
     */
    public void setFeeTypeDesc(String feeTypeDesc) {
        this.feeTypeDesc = feeTypeDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in the same order;
     * adding, removing or reordering a field here must be mirrored there, or every later value is
     * read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(orderCode);
        dest.writeInt(status);
        dest.writeString(productTypeName);
        dest.writeString(productTypeCode);
        dest.writeString(createTime);
        dest.writeDouble(amount);
        dest.writeDouble(weight);
        dest.writeString(invoiceNo);
        dest.writeString(feeTypeDesc);
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, int, three strings, two
     * doubles, two strings.
     */
    public ServiceFeeBean(Parcel in) {
        orderId = in.readInt();
        orderCode = in.readString();
        status = in.readInt();
        productTypeName = in.readString();
        productTypeCode = in.readString();
        createTime = in.readString();
        amount = in.readDouble();
        weight = in.readDouble();
        invoiceNo = in.readString();
        feeTypeDesc = in.readString();
    }

    /**
     * Lets Parcel rebuild beans through the Parcel constructor, including beans nested in the list
     * that ServiceFeeList parcels.
     */
    public static final Creator<ServiceFeeBean> CREATOR = new Creator<ServiceFeeBean>() {

        @Override
        public ServiceFeeBean[] newArray(int size) {
            return new ServiceFeeBean[size];
        }

        @Override
        public ServiceFeeBean createFromParcel(Parcel source) {
            return new ServiceFeeBean(source);
        }
    };

}
