/*
 * Describes one warehouse card: name, address, totals, favorite flag, coordinates, contact,
 * validation and status fields, approval, and four picture-state counters. An instance is built
 * from a fastjson object, from one of three partial constructors, or from a Parcel. The JSON
 * constructor sets neither isApproved nor any picture state. WarehouseInfoCardBeanList copies its
 * own approval flag onto each bean after parsing, and the picture states are set only through the
 * setters. writeToParcel and the Parcel constructor must list the eighteen values in the same
 * order and with matching types.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class WarehouseInfoCardBean extends BaseJsonBean implements Parcelable {
    private String warehouseName;
    private String warehouseAddress;
    private int piece;
    private double weight;
    /**
     * Explicitly false, the same as the Java default; it becomes true only when favorite equals 1
     * in the JSON or five-argument constructor.
     */
    private boolean isFavorite = false;
    private double latitude;
    private double longtitude;
    private String warehouseCode;
    private String contactPhone;
    private String contactName;
    /**
     * The JSON constructor stores only 1 or 0 here, but the setter and the Parcel constructor
     * accept any int.
     */
    private int validationType;
    private boolean processingAblityFlag;
    private int status;
    private boolean isApproved;
    private int picState0;
    private int picState1;
    private int picState2;
    private int picState3;

    public WarehouseInfoCardBean() {
    }

    /**
     * A JSONException part way leaves the earlier fields set and the later ones at their defaults,
     * and is only printed. isApproved and the picture states are never read here.
     */
    public WarehouseInfoCardBean(JSONObject json) {
        try {
            warehouseName = getString(json, "warehouse_name");
            warehouseAddress = getString(json, "address");
            piece = getInt(json, "total_piece");
            weight = getDouble(json, "total_weight");
            isFavorite = getInt(json, "favorite") == 1;
            latitude = getDouble(json, "ws_latitude");
            longtitude = getDouble(json, "ws_longitude");
            warehouseCode = getString(json, "warehouse_code");
            contactPhone = getString(json, "contact_phone");
            contactName = getString(json, "contact_name");
            String validationTypeStr = getString(json, "validation_type");
            // Both the text 是 and the string 1 map to 1; null or any other text, such as 0, maps
            // to 0. equals matches exactly, so " 1" with a leading space also gives 0.
            if (validationTypeStr != null && (validationTypeStr.equals("是") || validationTypeStr.equals("1"))) {
                validationType = 1;
            } else {
                validationType = 0;
            }

            // Only exactly 1 counts as true; 0, 2 or a negative value give false.
            processingAblityFlag = getInt(json, "processing_ablity_flag") == 1 ? true : false;
            status = getInt(json, "status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a card with totals and favorite status only. favorite follows the same 1-means-true
     * rule as the JSON path, so passing 2 yields false.
     */
    public WarehouseInfoCardBean(String warehouseName, String warehouseAddress, int piece,
                                 double weight, int favorite) {
        this.warehouseName = warehouseName;
        this.warehouseAddress = warehouseAddress;
        this.piece = piece;
        this.weight = weight;
        this.isFavorite = favorite == 1;
    }

    /**
     * Sets only the name, address and code; every numeric and boolean field keeps its default, and
     * the contact fields stay null.
     */
    public WarehouseInfoCardBean(String warehouseName, String warehouseAddress, String warehouseCode) {
        this.warehouseName = warehouseName;
        this.warehouseAddress = warehouseAddress;
        this.warehouseCode = warehouseCode;
    }

    public WarehouseInfoCardBean(String warehouseName, String warehouseAddress, String warehouseCode, boolean isApproved) {
        this.warehouseName = warehouseName;
        this.warehouseAddress = warehouseAddress;
        this.warehouseCode = warehouseCode;
        this.isApproved = isApproved;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseAddress() {
        return warehouseAddress;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }

    public int getPiece() {
        return piece;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getValidationType() {
        return validationType;
    }

    public void setValidationType(int validationType) {
        this.validationType = validationType;
    }

    public boolean isProcessingAblityFlag() {
        return processingAblityFlag;
    }

    public void setProcessingAblityFlag(boolean processingAblityFlag) {
        this.processingAblityFlag = processingAblityFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean isApproved) {
        this.isApproved = isApproved;
    }

    public void setPicState3(int picState3) {
        this.picState3 = picState3;
    }

    public int getPicState3() {
        return this.picState3;
    }

    public void setPicState0(int picState0) {
        this.picState0 = picState0;
    }

    public int getPicState0() {
        return this.picState0;
    }

    public void setPicState1(int picState1) {
        this.picState1 = picState1;
    }

    public int getPicState1() {
        return this.picState1;
    }

    public void setPicState2(int picState2) {
        this.picState2 = picState2;
    }

    public int getPicState2() {
        return this.picState2;
    }

    /**
     * Sets all four picture states at once, in the order 0 through 3; for example, setPicState(2,
     * 0, 1, 0) leaves picState0 at 2 and picState2 at 1.
     */
    public void setPicState(int picState0, int picState1, int picState2, int picState3) {
        this.picState0 = picState0;
        this.picState1 = picState1;
        this.picState2 = picState2;
        this.picState3 = picState3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans use two encodings: isFavorite goes out as a byte, while processingAblityFlag
        // and isApproved go out as ints. The Parcel constructor reads each back with the same
        // width, so changing one side alone shifts every later value.
        dest.writeString(this.warehouseName);
        dest.writeString(this.warehouseAddress);
        dest.writeInt(this.piece);
        dest.writeDouble(this.weight);
        dest.writeByte(isFavorite ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longtitude);
        dest.writeString(this.warehouseCode);
        dest.writeString(this.contactPhone);
        dest.writeString(this.contactName);
        dest.writeInt(this.validationType);
        dest.writeInt(processingAblityFlag ? 1 : 0);
        dest.writeInt(this.status);
        dest.writeInt(this.isApproved ? 1 : 0);
        dest.writeInt(this.picState0);
        dest.writeInt(this.picState1);
        dest.writeInt(this.picState2);
        dest.writeInt(this.picState3);
    }

    public WarehouseInfoCardBean(Parcel in) {
        this.warehouseName = in.readString();
        this.warehouseAddress = in.readString();
        this.piece = in.readInt();
        this.weight = in.readDouble();
        this.isFavorite = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longtitude = in.readDouble();
        this.warehouseCode = in.readString();
        this.contactPhone = in.readString();
        this.contactName = in.readString();
        this.validationType = in.readInt();
        // The int-encoded flags are read back with == 1, which matches the 1 or 0 that
        // writeToParcel writes.
        this.processingAblityFlag = in.readInt() == 1 ? true : false;
        this.status = in.readInt();
        this.isApproved = in.readInt() == 1 ? true : false;
        this.picState0 = in.readInt();
        this.picState1 = in.readInt();
        this.picState2 = in.readInt();
        this.picState3 = in.readInt();
    }

    /**
     * Android rebuilds cards through createFromParcel, which delegates to the Parcel constructor,
     * and uses newArray for typed arrays.
     */
    public static final Parcelable.Creator<WarehouseInfoCardBean> CREATOR = new Creator<WarehouseInfoCardBean>() {

        @Override
        public WarehouseInfoCardBean[] newArray(int size) {

            return new WarehouseInfoCardBean[size];
        }

        @Override
        public WarehouseInfoCardBean createFromParcel(Parcel source) {

            return new WarehouseInfoCardBean(source);
        }
    };


}
