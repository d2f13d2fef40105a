/*
 * Carries one page of warehouse package records plus summary counters parsed from a fastjson
 * response, and moves the same data across Android Parcels. The JSON constructor first reads the
 * optional stati_data object into the three picture-state counters. It then builds the package
 * list through convertToArrayList and reads the flags and counts from the top level. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR links the Parcel
 * constructor to Android's unparceling. The list elements are WarehousePackageBean values, which
 * parcel themselves.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class UploadPackageBeanList extends BaseJsonBean implements Parcelable {

    /**
     * The JSON constructor sets this from convertToArrayList, which returns an empty list rather
     * than null. The no-arg constructor leaves it null until setLists is called, and so does an
     * exception thrown before the list is parsed.
     */
    private ArrayList<WarehousePackageBean> lists;
    /**
     * True only when has_more is exactly 1; any other value, for example 0 or 2, gives false.
     */
    private boolean hasMore;
    private int warehouseCount;
    private int packCount;
    private int picCount;
    private int ranking;
    private int gainedPoints;
    private boolean isApproved;
    /**
     * The three picture-state fields are filled only from the nested stati_data object; when that
     * key is absent, all three stay 0.
     */
    private int picState1;
    private int picState2;
    private int picState3;


    public UploadPackageBeanList() {
    }

    /**
     * Parses in a fixed order inside one try block. If a JSONException is thrown part way, fields
     * already set keep their values and the rest keep their defaults (0, false or null), and the
     * exception is only printed.
     */
    public UploadPackageBeanList(JSONObject json) {
        try {

            JSONObject cJson = null;
            if (json.containsKey("stati_data")) {
                cJson = json.getJSONObject("stati_data");
                picState1 = getInt(cJson, "pic_state_1");
                picState2 = getInt(cJson, "pic_state_2");
                picState3 = getInt(cJson, "pic_state_3");
            }

            lists = convertToArrayList(json, "data");
            hasMore = getInt(json, "has_more") == 1;
            warehouseCount = getInt(json, "warehouse_count");
            packCount = getInt(json, "pack_count");
            picCount = getInt(json, "pic_count");
            ranking = getInt(json, "ranking");
            gainedPoints = getInt(json, "gained_points");
            // approved equal to 1 maps to true; every other value maps to false.
            isApproved = getInt(json, "approved") == 1 ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isApproved() {
        return isApproved;
    }

    public ArrayList<WarehousePackageBean> getLists() {
        return lists;
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * UploadPackageBeanList().setHasMore(true).setRanking(3).
     */
    public UploadPackageBeanList setLists(ArrayList<WarehousePackageBean> lists) {
        this.lists = lists;
        return this;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public UploadPackageBeanList setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public int getWarehouseCount() {
        return warehouseCount;
    }

    public UploadPackageBeanList setWarehouseCount(int warehouseCount) {
        this.warehouseCount = warehouseCount;
        return this;
    }

    public int getPackCount() {
        return packCount;
    }

    public UploadPackageBeanList setPackCount(int packCount) {
        this.packCount = packCount;
        return this;
    }

    public int getPicCount() {
        return picCount;
    }

    public UploadPackageBeanList setPicCount(int picCount) {
        this.picCount = picCount;
        return this;
    }

    public int getRanking() {
        return ranking;
    }

    public UploadPackageBeanList setRanking(int ranking) {
        this.ranking = ranking;
        return this;
    }

    public int getGainedPoints() {
        return gainedPoints;
    }

    public UploadPackageBeanList setGainedPoints(int gainedPoints) {
        this.gainedPoints = gainedPoints;
        return this;
    }

    public UploadPackageBeanList setApproved(boolean approved) {
        isApproved = approved;
        return this;
    }

    public int getPicState1() {
        return picState1;
    }

    public UploadPackageBeanList setPicState1(int picState1) {
        this.picState1 = picState1;
        return this;
    }

    public int getPicState2() {
        return picState2;
    }

    public UploadPackageBeanList setPicState2(int picState2) {
        this.picState2 = picState2;
        return this;
    }

    public int getPicState3() {
        return picState3;
    }

    public UploadPackageBeanList setPicState3(int picState3) {
        this.picState3 = picState3;
        return this;
    }

    /**
     * 列表json数据
     */
    private ArrayList<WarehousePackageBean> convertToArrayList(JSONObject json, String name)
            throws JSONException {
        // Every path returns a new list. It is empty when the key is missing, its value is null,
        // or the array has size 0; otherwise it holds one WarehousePackageBean per non-null
        // element, in array order. Null elements are skipped, so an array of [object, null,
        // object] yields two beans.
        ArrayList<WarehousePackageBean> lists = new ArrayList<>();
        if (json.containsKey(name)) {
            if ((json.get(name) != null) && json.getJSONArray(name).size() > 0) {
                WarehousePackageBean bean = null;
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    bean = (jobject != null) ? new WarehousePackageBean(jobject) : null;
                    if (bean != null)
                        lists.add(bean);
                }
            }
        }
        return lists;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor: the list, hasMore as a
        // byte, five ints, isApproved as a byte, then the three picture states. Adding or moving a
        // field must change both places the same way.
        dest.writeList(this.lists);
        dest.writeByte(hasMore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.warehouseCount);
        dest.writeInt(this.packCount);
        dest.writeInt(this.picCount);
        dest.writeInt(this.ranking);
        dest.writeInt(this.gainedPoints);
        dest.writeByte(isApproved ? (byte) 1 : (byte) 0);
        dest.writeInt(this.picState1);
        dest.writeInt(this.picState2);
        dest.writeInt(this.picState3);
    }

    public UploadPackageBeanList(Parcel in) {
        // The list must exist before readList, which appends into the list it is given; the
        // WarehousePackageBean class loader lets the Parcel load the element type.
        this.lists = new ArrayList<>();
        in.readList(this.lists, WarehousePackageBean.class.getClassLoader());
        this.hasMore = in.readByte() != 0;
        this.warehouseCount = in.readInt();
        this.packCount = in.readInt();
        this.picCount = in.readInt();
        this.ranking = in.readInt();
        this.gainedPoints = in.readInt();
        this.isApproved = in.readByte() != 0;
        this.picState1 = in.readInt();
        this.picState2 = in.readInt();
        this.picState3 = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<UploadPackageBeanList> CREATOR = new Creator<UploadPackageBeanList>() {

        @Override
        public UploadPackageBeanList[] newArray(int size) {

            return new UploadPackageBeanList[size];
        }

        @Override
        public UploadPackageBeanList createFromParcel(Parcel source) {

            return new UploadPackageBeanList(source);
        }
    };
}
