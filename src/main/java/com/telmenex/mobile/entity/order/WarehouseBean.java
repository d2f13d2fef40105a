/*
 * Models one order line item inside a package, covering warehouse, product, provider, weight and
 * transfer status. It is filled from a fastjson JSONObject, from a Parcel, or left empty. The JSON
 * constructor maps snake_case keys onto fields through the BaseJsonBean helpers.
 * PackageBean.convertToArrayList creates one instance per array element, and
 * PackageBean.getIsShoudDisEnabled asks each instance for getIsTransfering. Parcel writing and
 * reading list the sixteen persisted fields in one fixed order that differs from the JSON order,
 * and childSelected is kept out of the Parcel.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

@SuppressWarnings("serial")
public class WarehouseBean extends BaseJsonBean implements Parcelable {

    private String warehouseName;
    private String warehouseCode;
    private String orderDetailId; //订单详情id
    private String orderId;
    private String spec; //钢材规格
    private double weight; //重量
    private String packCode; //包裹code
    private String shopSign;
    private String providerCode; //钢厂code
    private String orderCode;
    private String providerName;
    private String productName;//商品名称
    /**
     * Stored as the raw integer from res_status and returned unchanged by getResStatus, unlike
     * isTransfering, which is turned into a boolean.
     */
    private int resStatus;//结转状态 0 否 1  是
    private String productCode;
    private String planCode;
    /**
     * Filled from the JSON key trans_flag rather than a key matching the field name; the integer
     * is stored exactly as received.
     */
    private int isTransfering;//是否正在结转 0 否 ，1 是


    /**
     * UI selection state only. It is neither written to the Parcel nor read from JSON, so every
     * new instance starts false.
     */
    private boolean childSelected;//子项是否选中
    public boolean isChildSelected() {
        return childSelected;
    }

    public void setChildSelected(boolean childSelected) {
        this.childSelected = childSelected;
    }

    public WarehouseBean() { }

    public WarehouseBean(JSONObject json) {
        // Fields are read one by one. A JSONException stops the block and later fields stay at
        // their defaults, so a failure on weight leaves everything from packCode onward null or 0.
        try {
            warehouseName = getString(json, "warehouse_name");
            warehouseCode = getString(json, "warehouse_code");
            orderDetailId = getString(json, "order_detail_id");
            orderId = getString(json, "order_id");
            spec = getString(json, "spec");
            weight= getDouble(json, "weight");
            packCode = getString(json, "pack_code");
            shopSign = getString(json, "shop_sign");
            providerCode = getString(json, "provider_code");
            orderCode = getString(json, "order_code");
            providerName = getString(json, "provider_name");
            productName = getString(json, "product_name");
            resStatus = getInt(json, "res_status");
            productCode = getString(json, "product_code");
            planCode = getString(json, "plan_code");
            isTransfering = getInt(json, "trans_flag");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "[warehouseName:"
                + this.warehouseName + ",weight:" + this.weight + ",{orderDetailId:"
                + this.orderDetailId
                + "}";
    }

    /**
     * Maps 1 to true and 0 to false; any other stored value, such as 2 or -1, falls through both
     * branches and returns the initial false.
     */
    public boolean getIsTransfering(){

        boolean result = false;

        if (this.isTransfering == 0) {
            result = false;
        }else if(this.isTransfering == 1){
            result = true;
        }

        return  result;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
    public int getResStatus() {
        return resStatus;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getPackCode() {
        return packCode;
    }

    public void setPackCode(String packCode) {
        this.packCode = packCode;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getShopSign() {
        return shopSign;
    }

    public void setShopSign(String shopSign) {
        this.shopSign = shopSign;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, field for field.
     * spec is written before orderDetailId, which is not the JSON order, and both sides follow
     * that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.warehouseName);
        dest.writeString(this.warehouseCode);
        dest.writeString(this.spec);
        dest.writeDouble(this.weight);
        dest.writeString(this.packCode);
        dest.writeString(this.orderDetailId);
        dest.writeString(this.shopSign);
        dest.writeString(this.orderId);
        dest.writeString(this.providerCode);
        dest.writeString(this.orderCode);
        dest.writeString(this.providerName);
        dest.writeString(this.productName);
        dest.writeInt(this.resStatus);
        dest.writeString(this.productCode);
        dest.writeString(this.planCode);
        dest.writeInt(this.isTransfering);
    }

    /**
     * Reads thirteen strings, one double and two ints in the writer's order. Because most fields
     * are strings, a misplaced read would not fail; it would shift values into the wrong fields.
     */
    public WarehouseBean(Parcel in) {
        this.warehouseName = in.readString();
        this.warehouseCode = in.readString();
        this.spec = in.readString();
        this.weight = in.readDouble();
        this.packCode = in.readString();
        this.orderDetailId = in.readString();
        this.shopSign = in.readString();
        this.orderId = in.readString();
        this.providerCode = in.readString();
        this.orderCode = in.readString();
        this.providerName = in.readString();
        this.productName = in.readString();
        this.resStatus = in.readInt();
        this.productCode = in.readString();
        this.planCode = in.readString();
        this.isTransfering = in.readInt();
    }

    /**
     * Parcel's readList, as used by PackageBean, resolves this static field through the class
     * loader it is given in order to recreate each item.
     */
    public static final Parcelable.Creator<WarehouseBean> CREATOR = new Parcelable.Creator<WarehouseBean>() {

        @Override
        public WarehouseBean[] newArray(int size) {
            return new WarehouseBean[size];
        }

        @Override
        public WarehouseBean createFromParcel(Parcel in) {
            return new WarehouseBean(in);
        }
    };
}
