/*
 * Groups a fee bill's head with its detail lines, parsing the head object and the data array from
 * a fastjson JSONObject, or restoring both from a Parcel. convertHeader and convertToArrayList
 * each turn one key into an object. The parcel methods write the list before the head and read
 * them back in that order.
 */
package com.telmenex.mobile.entity.warehouseFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

/**
 * 费用bean
 */
public class FeeDetailBeanList extends BaseJsonBean implements Parcelable {
    // 列表对象
    private ArrayList<FeeDetailBean> lists;
    // 费单头
    private FeeDetailHead head;

    /**
     * No try block is needed here: neither helper throws a checked exception, and each
     * FeeDetailBean catches its own JSONException.
     */
    public FeeDetailBeanList(JSONObject json) {
        head = convertHeader(json, "head");
        lists = convertToArrayList(json, "data");
    }

    public FeeDetailBeanList() {
    }

    public FeeDetailHead getHead() {
        return head;
    }

    public FeeDetailBeanList setHead(FeeDetailHead head) {
        this.head = head;
        return this;
    }

    public ArrayList<FeeDetailBean> getLists() {
        return lists;
    }

    public FeeDetailBeanList setLists(ArrayList<FeeDetailBean> lists) {
        this.lists = lists;
        return this;
    }

    /**
     * Returns null when the key is absent or its value is null, so callers of getHead must handle
     * a missing head.
     */
    private FeeDetailHead convertHeader(JSONObject json, String name) {
        FeeDetailHead header = null;
        if (json.containsKey(name) && json.get(name) != null) {
            JSONObject jobject = json.getJSONObject(name);
            header = new FeeDetailHead(jobject);
        }
        return header;
    }

    /**
     * Never returns null. An absent, null or empty array gives an empty list, and null entries are
     * dropped.
     */
    private ArrayList<FeeDetailBean> convertToArrayList(JSONObject json,
            String name) {
        ArrayList<FeeDetailBean> lists = new ArrayList<FeeDetailBean>();
        if (json.containsKey(name) && json.get(name) != null) {
            if (json.getJSONArray(name).size() > 0) {
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {

                    JSONObject jobject = jsonArr.getJSONObject(i);
                    FeeDetailBean bean = jobject != null ? new FeeDetailBean(
                            jobject) : null;
                    if (bean != null) {
                        lists.add(bean);
                    }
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
        dest.writeList(lists);
        // The flag is passed on to the head's writeToParcel. writeParcelable also records the
        // class name so readParcelable can recreate the head, and a null head is read back as
        // null.
        dest.writeParcelable(head, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
    
    public static final Parcelable.Creator<FeeDetailBeanList> CREATOR = new Creator<FeeDetailBeanList>() {
        
        @Override
        public FeeDetailBeanList[] newArray(int size) {
            return new FeeDetailBeanList[size];
        }
        
        @Override
        public FeeDetailBeanList createFromParcel(Parcel in) {
            return new FeeDetailBeanList(in);
        }
    };
    
    public FeeDetailBeanList(Parcel in) {
        // readList fills the list it is given, so the list is created before the entries are read.
        lists = new ArrayList<FeeDetailBean>();
        in.readList(lists, FeeDetailBean.class.getClassLoader());
        head = in.readParcelable(FeeDetailHead.class.getClassLoader());
    }
    
    @Override
    public String toString() {
        return "FeeDetailBeanList{" +
                "head=" + head +
                ", lists=" + lists +
                '}';
    }
}
