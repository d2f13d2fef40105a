/*
 * Holds one warehouse from a filtered query: address, province code and name, codes, total weight
 * and piece count, phone, short name and address, a favorite marker, and status. Values come from
 * setters or from a Parcel; there is no JSON parsing here. totalWeight is a boxed Double that may
 * be null, so it is parceled as a presence byte followed by the value only when present. Both
 * Parcel methods must keep the same order for the thirteen fields.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Desc 过滤查询仓库信息
 */
public class FilterQueryWarehouseBean implements Parcelable {

    private String warehouseAddress; // 仓库地址
    private String provinceCode; // 省份代码
    private String warehouseName; // 仓库名
    private String warehouseCode; // 仓库编码
    /**
     * Boxed so it can be null; the Parcel methods mark null with a 0 byte.
     */
    private Double totalWeight; // 总重量
    private String warehouseId; // 仓库id
    private String warehouseShortName; // 仓库简称
    private String warehousePhone; // 仓库电话
    /**
     * A primitive, so it defaults to 0 and cannot be null.
     */
    private int totalPiece; // 总件数
    private String warehouseShortAddress; // 短地址
    private String provinceName; // 省份名
    private int favorite; // 是否收藏标记
    /**
     * A String here, unlike the int status of AddressBean.
     */
    private String status; // 仓库状态


    /**
     * Leaves the strings and totalWeight null and the ints 0.
     */
    public FilterQueryWarehouseBean() {
    }

    /**
     * Protected so that instances from a Parcel are made through CREATOR; it reads the thirteen
     * fields plus the weight marker in writeToParcel's order.
     */
    protected FilterQueryWarehouseBean(Parcel in) {
        warehouseAddress = in.readString();
        provinceCode = in.readString();
        warehouseName = in.readString();
        warehouseCode = in.readString();
        // A 0 marker means no weight follows, so readDouble is skipped; reading it anyway would
        // consume warehouseId's bytes and misplace every later field.
        if (in.readByte() == 0) {
            totalWeight = null;
        } else {
            totalWeight = in.readDouble();
        }
        warehouseId = in.readString();
        warehouseShortName = in.readString();
        warehousePhone = in.readString();
        totalPiece = in.readInt();
        warehouseShortAddress = in.readString();
        provinceName = in.readString();
        favorite = in.readInt();
        status = in.readString();
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<FilterQueryWarehouseBean> CREATOR = new Creator<FilterQueryWarehouseBean>() {
        @Override
        public FilterQueryWarehouseBean createFromParcel(Parcel in) {
            return new FilterQueryWarehouseBean(in);
        }

        @Override
        public FilterQueryWarehouseBean[] newArray(int size) {
            return new FilterQueryWarehouseBean[size];
        }
    };

    public String getWarehouseAddress() {
        return warehouseAddress;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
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

    public Double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseShortName() {
        return warehouseShortName;
    }

    public void setWarehouseShortName(String warehouseShortName) {
        this.warehouseShortName = warehouseShortName;
    }

    public String getWarehousePhone() {
        return warehousePhone;
    }

    public void setWarehousePhone(String warehousePhone) {
        this.warehousePhone = warehousePhone;
    }

    public int getTotalPiece() {
        return totalPiece;
    }

    public void setTotalPiece(int totalPiece) {
        this.totalPiece = totalPiece;
    }

    public String getWarehouseShortAddress() {
        return warehouseShortAddress;
    }

    public void setWarehouseShortAddress(String warehouseShortAddress) {
        this.warehouseShortAddress = warehouseShortAddress;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, then the weight marker and its optional value, then the remaining eight
     * fields; the Parcel constructor must follow this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(warehouseAddress);
        dest.writeString(provinceCode);
        dest.writeString(warehouseName);
        dest.writeString(warehouseCode);
        // For example, a weight of 12.5 writes 1 then 12.5, while null writes only 0, so the
        // reader knows whether a double follows.
        if (totalWeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Unboxing happens only on this branch, where totalWeight is known to be non-null.
            dest.writeDouble(totalWeight);
        }
        dest.writeString(warehouseId);
        dest.writeString(warehouseShortName);
        dest.writeString(warehousePhone);
        dest.writeInt(totalPiece);
        dest.writeString(warehouseShortAddress);
        dest.writeString(provinceName);
        dest.writeInt(favorite);
        dest.writeString(status);
    }
}
