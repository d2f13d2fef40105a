/*
 * Wraps one page of warehouse cards with the approval flag, a total favorite count and a has-more
 * flag, parsed from fastjson and carried through Parcels. The constructor reads approved first
 * because convertToArrayList stamps that flag onto every bean it builds; parsing the list earlier
 * would give every card false. The parcel methods write and read the list, the count and two
 * byte-coded flags in one shared order.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class WarehouseInfoCardBeanList extends BaseJsonBean implements Parcelable {

    private ArrayList<WarehouseInfoCardBean> lists;
    private boolean isApproved;
    private int allFavoriteCount;
    private boolean hasMore;


    public WarehouseInfoCardBeanList() {
    }

    /**
     * A JSONException is printed and swallowed, leaving later fields at their defaults. If it is
     * thrown before the list is parsed, lists stays null.
     */
    public WarehouseInfoCardBeanList(JSONObject json) {
        try {
            isApproved = getInt(json, "approved") == 1;
            lists = convertToArrayList(json, "data");
            allFavoriteCount = getInt(json, "all_favorite_count");
            hasMore = getInt(json, "has_more") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<WarehouseInfoCardBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<WarehouseInfoCardBean> lists) {
        this.lists = lists;
    }

    public int getAllFavoriteCount() {
        return allFavoriteCount;
    }

    public void setAllFavoriteCount(int allFavoriteCount) {
        this.allFavoriteCount = allFavoriteCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean isApproved) {
        this.isApproved = isApproved;
    }

    /**
     * 列表json数据
     */
    private ArrayList<WarehouseInfoCardBean> convertToArrayList(JSONObject json, String name)
            throws JSONException {
        // Returns a new list even when the key is missing, its value is null, or it is an empty
        // array. Null elements are skipped, and each built bean gets this object's isApproved
        // value; for example, approved 1 gives every card isApproved true.
        ArrayList<WarehouseInfoCardBean> lists = new ArrayList<>();
        if (json.containsKey(name)) {
            if ((json.get(name) != null) && json.getJSONArray(name).size() > 0) {
                WarehouseInfoCardBean bean = null;
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    bean = (jobject != null) ? new WarehouseInfoCardBean(jobject) : null;
                    if (bean != null) {
                        bean.setApproved(isApproved());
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
        // Field order here differs from declaration order but matches the Parcel constructor:
        // list, count, hasMore, then isApproved.
        dest.writeList(this.lists);
        dest.writeInt(this.allFavoriteCount);
        dest.writeByte(hasMore ? (byte) 1 : (byte) 0);
        dest.writeByte(isApproved ? (byte) 1 : (byte) 0);
    }

    public WarehouseInfoCardBeanList(Parcel in) {
        this.lists = new ArrayList<>();
        in.readList(this.lists, WarehouseInfoCardBean.class.getClassLoader());
        this.allFavoriteCount = in.readInt();
        this.hasMore = in.readByte() != 0;
        this.isApproved = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray allocates typed arrays
     * for Android.
     */
    public static final Parcelable.Creator<WarehouseInfoCardBeanList> CREATOR = new Creator<WarehouseInfoCardBeanList>() {

        @Override
        public WarehouseInfoCardBeanList[] newArray(int size) {

            return new WarehouseInfoCardBeanList[size];
        }

        @Override
        public WarehouseInfoCardBeanList createFromParcel(Parcel source) {

            return new WarehouseInfoCardBeanList(source);
        }
    };
}
