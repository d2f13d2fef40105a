/*
 * Describes one warehouse location: name, address, phone, distance, coordinates, contact, code,
 * validation type, processing flag and status. It is built from a fastjson object, from six
 * explicit values, or from a Parcel. radius, approved, poiLists and cityName are never read from
 * JSON and are filled through setters, as AddressList does for radius and approved. writeToParcel
 * and the Parcel constructor move fifteen values in one shared order, and getTestData supplies
 * four fixed sample entries.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @Description: 仓库库存位置信息
 * @FileName: AddressBean.java
 * @Package com.telmenex.mobile.entity.warehouse
 */
public class AddressBean extends BaseJsonBean implements Parcelable {

    private String name;// 仓库名称
    private String address;// 仓库地址
    private String phone;// 联系电话

    private double distance;// 距离

    private float latitude;// 纬度

    private float longitude;// 经度

    /**
     * Not part of the JSON; AddressList copies its own radius into each bean it builds.
     */
    private float radius;// 半径

    private String contactName; // 仓库联系人

    private String wareHouseCode; // 仓库编码

    private int validationType; // 验证类型

    private int processingAblityFlag; // 仓库加工能力标记

    private int status; // 仓库状态

    /**
     * Not part of the JSON; AddressList sets it from its own approved value, true only when that
     * value is 1.
     */
    private boolean approved;   // 是否开通

    /**
     * Only setPoiLists or a Parcel fill this; beans made by the other constructors keep it null.
     */
    private ArrayList<String> poiLists; // POI搜索关键词数组

    private String cityName; // 城市名

    /**
     * Fields are read in order, and the first JSONException is printed and ends the constructor,
     * so later fields keep their defaults; e.g. a failure on contact_name leaves wareHouseCode,
     * validationType, processingAblityFlag and status at null or 0.
     */
    public AddressBean(JSONObject json) {
        try {
            name = getString(json, "warehouse_name");
            address = getString(json, "address");
            phone = getString(json, "contact_phone");
            distance = getDouble(json, "distance");
            // Coordinates arrive as strings and are parsed into floats. A float keeps about seven
            // significant digits, so 121.49142 fits but further digits would be rounded. Text that
            // is not a number throws NumberFormatException, which the catch below does not handle.
            latitude = Float.valueOf(getString(json, "ws_latitude"));
            longitude = Float.valueOf(getString(json, "ws_longitude"));
            contactName = getString(json, "contact_name");
            wareHouseCode = getString(json, "warehouse_code");
            validationType = getInt(json, "validation_type");
            processingAblityFlag = getInt(json, "processing_ablity_flag");
            status = getInt(json, "status");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Leaves every field at its default: null strings, zero numbers, and approved false.
     */
    public AddressBean() {
        super();
    }

    /**
     * Sets the six given values only; radius, codes, flags, status, poiLists and cityName stay at
     * their defaults.
     */
    public AddressBean(String warehouseName, String warehouseAddress,
                       String phone, double distance, float latitude,
                       float longitude) {
        this.name = warehouseName;
        this.address = warehouseAddress;
        this.phone = phone;
        this.distance = distance;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return 仓库名称
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return 仓库地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return 仓库联系电话
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return 距离当前位置距离
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Formats distance through PriceFormatter.formatAmount, so its number format is whatever that
     * formatter applies to amounts.
     */
    public String getDistanceString() {
        return PriceFormatter.formatAmount(getDistance());
    }

    /**
     * @param distance
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * @return 纬度
     */
    public float getLatitude() {
        return latitude;
    }

    /**
     * @param latitude
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    /**
     * @return 经度
     */
    public float getLongitude() {
        return longitude;
    }

    /**
     * @param longitude
     */
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    /**
     * @return 仓库定位半径
     */
    public float getRadius() {
        return radius;
    }

    /**
     * @param radius
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }


    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getWareHouseCode() {
        return wareHouseCode;
    }

    public void setWareHouseCode(String wareHouseCode) {
        this.wareHouseCode = wareHouseCode;
    }

    public int getValidationType() {
        return validationType;
    }

    public void setValidationType(int validationType) {
        this.validationType = validationType;
    }

    public int getProcessingAblityFlag() {
        return processingAblityFlag;
    }

    public void setProcessingAblityFlag(int processingAblityFlag) {
        this.processingAblityFlag = processingAblityFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public ArrayList<String> getPoiLists() {
        return poiLists;
    }

    public void setPoiLists(ArrayList<String> poiLists) {
        this.poiLists = poiLists;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values in a fixed order that the Parcel constructor reads back one for one.
     * Changing the order, or adding a field on only one side, shifts every later read onto the
     * wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeDouble(this.distance);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
        dest.writeFloat(this.radius);
        dest.writeString(this.contactName);
        dest.writeString(this.wareHouseCode);
        dest.writeInt(this.validationType);
        dest.writeInt(this.processingAblityFlag);
        dest.writeInt(this.status);
        // Stored as an int, 1 for true and 0 for false.
        dest.writeInt(this.approved ? 1 : 0);
        dest.writeList(this.poiLists);
        dest.writeString(this.cityName);
    }

    // 反序列化过程
    public AddressBean(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.distance = in.readDouble();
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
        this.radius = in.readFloat();
        this.contactName = in.readString();
        this.wareHouseCode = in.readString();
        this.validationType = in.readInt();
        this.processingAblityFlag = in.readInt();
        this.status = in.readInt();
        // Only exactly 1 reads as true, matching the values written for approved.
        this.approved = in.readInt() == 1 ? true : false;
        // readList adds into the list it is given, so the list is created first. A poiLists that
        // was null when written, as for JSON-built beans, comes back as an empty list.
        this.poiLists = new ArrayList<>();
        // String's class loader is enough because the list holds only strings.
        in.readList(this.poiLists, String.class.getClassLoader());
        this.cityName = in.readString();
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }

        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }
    };



    /**
     * Returns a new list of four sample warehouses that share address, phone and a distance of
     * 23.50 and differ in name and coordinates; every other field keeps its default.
     */
    public static ArrayList<AddressBean> getTestData() {
        ArrayList<AddressBean> lists = new ArrayList<>();
        lists.add(new AddressBean("示例金属一号仓库",
                "示例区示例路1号", "000-0000000",
                23.50, 31.250616f, 121.49142f));
        lists.add(new AddressBean("示例金属二号仓库",
                "示例区示例路1号", "000-0000000",
                23.50, 31.251976f, 121.48513f));
        lists.add(new AddressBean("示例金属三号仓库",
                "示例区示例路1号", "000-0000000",
                23.50, 31.249075f, 121.48136f));
        lists.add(new AddressBean("示例金属四号仓库",
                "示例区示例路1号", "000-0000000",
                23.50, 31.247839f, 121.49322f));
        return lists;
    }

}
