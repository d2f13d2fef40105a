/*
 * Holds one line item of a pick-up order (spec, pieces, weight, maker, product, pack code, status,
 * sign and factory code). It can be built from a fastjson JSONObject with the inherited readers or
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, and getResourceFromStatus turns the status text into an icon resource on demand.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.BitmapUtils;

import org.json.JSONException;

/**
 * BaseJsonBean supplies the getString/getInt/getDouble readers used by the JSON constructor, and
 * Parcelable is implemented directly here.
 */
public class MyLogisticDetailBean extends BaseJsonBean implements Parcelable {

    /**
     * Used by Android to rebuild items from a Parcel, handing off to the Parcel constructor.
     */
    public static final Parcelable.Creator<MyLogisticDetailBean> CREATOR = new Parcelable.Creator<MyLogisticDetailBean>() {

        @Override
        public MyLogisticDetailBean[] newArray(int size) {
            return new MyLogisticDetailBean[size];
        }

        @Override
        public MyLogisticDetailBean createFromParcel(Parcel in) {
            return new MyLogisticDetailBean(in);
        }

    };
    /**
     * 货物规格
     */
    private String spec;
    /**
     * 件数
     */
    private int pieces;
    /**
     * 吨数
     */
    private double weight;
    /**
     * 货物厂家
     */
    private String manufacturer;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 货物条码
     */
    private String packCode;
    /**
     * 货物状态
     */
    private String resStatus;

    /**
     * Read from shop_sign, and parcelled right after resStatus.
     */
    private String shopSign;
    
    /**
     * Read from factory_res_code; it is last in both the parcel write and read order.
     */
    private String factoryResCode;
    
    /**
     * All reads share one try block, so a JSONException on one key leaves it and every key after
     * it at its default. For example, a failure on weight also leaves manufacturer through
     * factoryResCode null.
     */
    public MyLogisticDetailBean(JSONObject json) {
        try
        {
            spec = getString(json, "spec");
            pieces = getInt(json, "pieces");
            weight = getDouble(json, "weight");
            manufacturer = getString(json, "manufacturer");
            productName = getString(json, "product_name");
            packCode = getString(json, "pack_code");
            resStatus = getString(json, "res_status");
            shopSign = getString(json, "shop_sign");
            factoryResCode = getString(json, "factory_res_code");
        } catch (JSONException ex) {
            // The error is only printed, and the partly filled item is still returned to the
            // caller.
            ex.printStackTrace();
        }
    }
    public String getFactoryResCode() {
        return factoryResCode;
    }
    /**
     * Returns this so calls can be chained, unlike the other setters here, which return void.
     */
    public MyLogisticDetailBean setFactoryResCode(String factoryResCode) {
        this.factoryResCode = factoryResCode;
        return this;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public String getPackCode() {
        return packCode;
    }

    public void setPackCode(String packCode) {
        this.packCode = packCode;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getResStatus() {
        return resStatus;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Worked out from resStatus on every call through BitmapUtils.getLightIconRes, so
     * setResStatus changes the result.
     */
    public int getResourceFromStatus() {
        return BitmapUtils.getLightIconRes(this.getResStatus());
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
    }

    public String getShopSign() {
        return shopSign;
    }

    public void setShopSign(String shopSign) {
        this.shopSign = shopSign;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /*                             Parcelable                                         */
    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int describeContents() {
        // Only strings, an int and a double are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: the Parcel constructor below must read the same types
        // in the same sequence.
        dest.writeString(spec);
        dest.writeInt(pieces);
        dest.writeDouble(weight);
        dest.writeString(manufacturer);
        dest.writeString(productName);
        dest.writeString(packCode);
        dest.writeString(resStatus);
        dest.writeString(shopSign);
        dest.writeString(factoryResCode);
    }

    /**
     * Reads fields in the writeToParcel order. A misplaced read would shift every later field.
     */
    public MyLogisticDetailBean(Parcel in) {
        spec = in.readString();
        pieces = in.readInt();
        weight = in.readDouble();
        manufacturer = in.readString();
        productName = in.readString();
        packCode = in.readString();
        resStatus = in.readString();
        shopSign = in.readString();
        factoryResCode = in.readString();
    }
}
