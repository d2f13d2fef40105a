/*
 * Models one warehouse package that holds a list of WarehouseBean order items, filled from a
 * fastjson JSONObject, from an Android Parcel, or left empty. The JSON constructor reads the
 * scalar fields through the BaseJsonBean helpers and builds orderList with convertToArrayList,
 * which wraps each array element in a WarehouseBean. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and the nested list relies on each WarehouseBean's own
 * Parcelable code.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

@SuppressWarnings("serial")
public class PackageBean extends BaseJsonBean implements Parcelable {

    private int warehouseCount; //包裹个数
    private String warehouseName; //包裹名字
    private String warehouseCode;//包裹编号
    private double warehouseWeight;//货重
    /**
     * Not null once the JSON constructor reaches convertToArrayList, or after the Parcel
     * constructor; the no-argument constructor leaves it null until setOrderList is called.
     */
    private ArrayList<WarehouseBean> orderList; // 商品list

    /**
     * Returns true when the package has no items or at least one item is mid transfer. For
     * example, three items with trans flags 0, 1, 0 give a count of 1 and true, while three zeros
     * give false. The loop reads orderList directly, so the list must be set first.
     */
    public boolean getIsShoudDisEnabled() {



        boolean result = false;

        int childDisEnabledCount = 0;

        for (WarehouseBean warehouseBean : orderList) {

            if (warehouseBean.getIsTransfering()) {

                ++childDisEnabledCount;

            }
        }

        if (childDisEnabledCount > 0 || orderList.size() == 0) {

            result = true;

        }


        return result;

    }

    /**
     * Held only in memory: writeToParcel does not write it, so a copy rebuilt from a Parcel starts
     * false.
     */
    private boolean groupSelected;//分组是否被选中

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }

    public PackageBean() { }

    @SuppressWarnings("serial")
    public PackageBean(JSONObject json) {
        // If a helper throws JSONException, the remaining assignments are skipped and those fields
        // keep their defaults, with orderList staying null.
        try {
            warehouseName = getString(json, "warehouse_name");
            warehouseCode = getString(json, "warehouse_code");
            warehouseWeight= getDouble(json, "warehouse_weight");
            // Taken from the payload as sent, not derived from orderList.size().
            warehouseCount = getInt(json, "warehouse_count");
            orderList = convertToArrayList(json, "order_list");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public int getWarehouseCount() {
        return warehouseCount;
    }

    public void setWarehouseCount(int warehouseCount) {
        this.warehouseCount = warehouseCount;
    }

    public double getWarehouseWeight() {
        return warehouseWeight;
    }

    public void setWarehouseWeight(double warehouseWeight) {
        this.warehouseWeight = warehouseWeight;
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

    public ArrayList<WarehouseBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<WarehouseBean> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        return "[warehouseName:"
                + this.warehouseName + ":{orderList:"
                +this.orderList
                + "}";
    }

    /**
     * Always returns a list. It is empty when the key is absent, maps to null, or holds an empty
     * array. Null elements are skipped, so [obj, null, obj] yields two beans, and the indices in
     * the result can differ from those in the source array.
     */
    private ArrayList<WarehouseBean> convertToArrayList(final JSONObject json, final String name) {
        ArrayList<WarehouseBean> lists = new ArrayList<WarehouseBean>();
        if (json.containsKey(name) && json.get(name) != null && json.getJSONArray(name).size() > 0) {
            JSONArray jsonArr = json.getJSONArray(name);
            for (int i = 0; i < jsonArr.size(); ++i) {
                JSONObject jobject = jsonArr.getJSONObject(i);
                WarehouseBean bean = jobject == null ? null : new WarehouseBean(jobject);
                if (bean != null)
                    lists.add(bean);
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
        dest.writeInt(this.warehouseCount);
        dest.writeString(this.warehouseName);
        dest.writeString(this.warehouseCode);
        dest.writeDouble(this.warehouseWeight);
        // writeList stores each element together with its class name, so the reader needs a class
        // loader that can find WarehouseBean.
        dest.writeList(orderList);
    }

    public PackageBean(Parcel in) {
        this.warehouseCount = in.readInt();
        this.warehouseName = in.readString();
        this.warehouseCode = in.readString();
        this.warehouseWeight= in.readDouble();
        // readList appends into the list it is given, so a fresh list must exist before the call.
        this.orderList = new ArrayList<WarehouseBean>();
        in.readList(orderList, WarehouseBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PackageBean> CREATOR = new Parcelable.Creator<PackageBean>() {

        @Override
        public PackageBean[] newArray(int size) {
            return new PackageBean[size];
        }

        @Override
        public PackageBean createFromParcel(Parcel in) {
            return new PackageBean(in);
        }
    };
}
