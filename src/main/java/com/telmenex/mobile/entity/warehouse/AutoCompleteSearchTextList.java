/*
 * Holds a list of WarehouseSearchHistoryBean entries, taken from the data array of a fastjson
 * object or restored from a Parcel, and joins them into one comma-separated string in toString.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

/**
 *  存储 仓库条件历史搜索结果 或者 仓库搜索历史
 */
public class AutoCompleteSearchTextList extends  BaseJsonBean implements Parcelable {
    private ArrayList<WarehouseSearchHistoryBean> lists;

    /**
     * Leaves lists null, so setLists must be called before toString, which iterates the list
     * without a null check.
     */
    public AutoCompleteSearchTextList() {
    }

    public AutoCompleteSearchTextList(JSONObject json) {
        // No catch is needed here: convertToArrayList declares no checked exception.
        lists = convertToArrayList(json, "data");
    }

    public ArrayList<WarehouseSearchHistoryBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<WarehouseSearchHistoryBean> lists) {
        this.lists = lists;
    }

    /**
     * Joins each entry's toString with commas; e.g. entries giving A and B yield "A,B", and an
     * empty list yields an empty string.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (WarehouseSearchHistoryBean item : lists) {
            sb.append(item.toString());
            sb.append(",");
        }
        // 删除最后一个","
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Returns an empty list when the key is missing, null or an empty array. Null entries are
     * skipped, so the result holds only beans built from JSON objects.
     */
    private ArrayList<WarehouseSearchHistoryBean> convertToArrayList(JSONObject json, String name) {
        ArrayList<WarehouseSearchHistoryBean> lists = new ArrayList<>();
        WarehouseSearchHistoryBean item;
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
                item = new WarehouseSearchHistoryBean(jobject);
            } else {
                item = null;
            }
            if (item != null) {
                lists.add(item);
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
        // This is the only value written. The Parcel constructor reads it back with
        // WarehouseSearchHistoryBean's class loader so the entries can be restored.
        dest.writeList(this.lists);
    }


    // 反序列化过程
    public AutoCompleteSearchTextList(Parcel in) {
        this.lists = new ArrayList<>();
        in.readList(this.lists, WarehouseSearchHistoryBean.class.getClassLoader());
    }

    public static final Creator<AutoCompleteSearchTextList> CREATOR = new Creator<AutoCompleteSearchTextList>() {

        @Override
        public AutoCompleteSearchTextList[] newArray(int size) {
            return new AutoCompleteSearchTextList[size];
        }

        @Override
        public AutoCompleteSearchTextList createFromParcel(Parcel in) {
            return new AutoCompleteSearchTextList(in);
        }
    };


}
