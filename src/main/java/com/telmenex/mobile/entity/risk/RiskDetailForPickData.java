/*
 * Holds one pick row: a warehouse name and code, a pack count and a total weight. Values come from
 * the fastjson keys "warehouse_name", "warehouse_code", "pack_count" and "total_weight", or from a
 * Parcel laid out as string, string, int, double.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * 领取的风控信息
 */
public class RiskDetailForPickData extends BaseJsonBean implements Parcelable {
    private String warehouseName;
    private String warehouseCode;
    private int packCount;
    private double totalWeight;


    /**
     * Fields are read in order. A JSONException from any getter prints its trace and leaves that
     * field and the following ones at their defaults (null, 0, 0.0), yet the object is still
     * created and kept by RiskDetailForPick.
     */
    public RiskDetailForPickData(JSONObject object) {
        try {
            warehouseName = getString(object, "warehouse_name");
            warehouseCode = getString(object, "warehouse_code");
            packCount = getInt(object, "pack_count");
            totalWeight = getDouble(object, "total_weight");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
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

    public int getPackCount() {
        return packCount;
    }

    public void setPackCount(int packCount) {
        this.packCount = packCount;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings come first. Swapping name and code here or in the Parcel constructor
        // would silently exchange them rather than fail.
        dest.writeString(warehouseName);
        dest.writeString(warehouseCode);
        dest.writeInt(packCount);
        dest.writeDouble(totalWeight);
    }

    public static final Creator<RiskDetailForPickData> CREATOR = new Creator<RiskDetailForPickData>() {
        public RiskDetailForPickData[] newArray(int size) {
            return new RiskDetailForPickData[size];
        }

        public RiskDetailForPickData createFromParcel(Parcel source) {
            return new RiskDetailForPickData(source);
        }
    };

    /**
     * Must mirror writeToParcel field for field, so a new field goes at the same position in both
     * methods.
     */
    public RiskDetailForPickData(Parcel source) {
        warehouseName = source.readString();
        warehouseCode = source.readString();
        packCount = source.readInt();
        totalWeight = source.readDouble();
    }
}
