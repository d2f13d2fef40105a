/*
 * Wraps a warehouse list response: a radius, an approved flag, and the AddressBean entries from
 * the data array. The JSON constructor reads radius and approved before the list, because
 * convertToArrayList copies both into every bean it creates. Parcels carry only the list, radius
 * and approved, in that order.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @Description: 仓库地址列表
 *
 */
public class AddressList extends BaseJsonBean implements Parcelable {

    /**
     * Kept as the raw number; isApproved treats only 1 as approved.
     */
    private int approved; // 是否开通
    private ArrayList<AddressBean> lists;

    private float radius; // 仓库半径

    public AddressList() {
        super();
    }

    public AddressList(JSONObject json) {
        try {
            // A radius that is not a number throws NumberFormatException. It is caught, so
            // approved and lists are skipped and lists stays null.
            radius = Float.valueOf(getString(json, "radius")); // 初始化仓库半径

            approved = getInt(json, "approved");
            // Must stay after radius and approved; moved earlier, every bean would get radius 0
            // and approved false.
            lists = convertToArrayList(json, "data");
        }catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isApproved() {
        return getApproved() == 1;
    }

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }


    /**
     * 获取地址列表
     *
     * @return 地址列表
     */
    public ArrayList<AddressBean> getLists() {
        return lists;
    }

    /**
     * @param lists
     */
    public void setLists(ArrayList<AddressBean> lists) {
        this.lists = lists;
    }


    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Returns an empty list when the key is missing, null or an empty array, and skips null
     * entries; each kept bean receives this list's radius and approved flag.
     */
    private ArrayList<AddressBean> convertToArrayList(JSONObject json, String name) {
        ArrayList<AddressBean> lists = new ArrayList<AddressBean>();
        AddressBean bean;
        if (!json.containsKey(name) || json.get(name) == null) {
            return lists;
        }
        if (!(json.getJSONArray(name).size() > 0)) {
            return lists;
        }
        JSONArray jsonArr = json.getJSONArray(name);
        for (int i = 0; i < jsonArr.size(); i++) {
            JSONObject jobject = jsonArr.getJSONObject(i);
            if (jobject != null) {
                bean = new AddressBean(jobject);
            } else {
                bean = null;
            }
            if (bean != null) {
                bean.setRadius(getRadius()); // 设置半径

                // 统一传递开通标记
                bean.setApproved(isApproved());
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
        // AddressBean entries are written as Parcelables; the Parcel constructor reads list,
        // radius and approved back in this same order.
        dest.writeList(this.lists);
        dest.writeFloat(this.radius);
        dest.writeInt(this.approved);
    }

    // 反序列化过程
    public AddressList(Parcel in) {
        this.lists = new ArrayList<>();
        // AddressBean's class loader lets readList find AddressBean.CREATOR when restoring
        // entries.
        in.readList(this.lists,AddressBean.class.getClassLoader());
        this.radius = in.readFloat();
        this.approved = in.readInt();

    }

    public static final Parcelable.Creator<AddressList> CREATOR = new Creator<AddressList>() {

        @Override
        public AddressList[] newArray(int size) {
            return new AddressList[size];
        }

        @Override
        public AddressList createFromParcel(Parcel in) {
            return new AddressList(in);
        }
    };

}
