/*
 * Holds one page of items to thaw together with page totals, built either from a fastjson object
 * or from a Parcel. The JSON constructor reads total_amount, has_more, ids and the "data" array,
 * and convertToArrayList turns each non-null array element into a DefaultToThawBean. writeToParcel
 * and the Parcel constructor must keep one field order: double, string, int flag, then list.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.telmenex.mobile.entity.contractThaw;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class ThawList extends BaseJsonBean implements Parcelable {

    private double totalAmount;
    private boolean hasMore;
    private String ids;
    private ArrayList<DefaultToThawBean> lists;

    public ThawList() {
        super();
    }

    public ThawList(JSONObject json) {
        // If a helper throws JSONException, the fields after it keep their defaults. lists then
        // stays null rather than empty, because convertToArrayList is never reached.
        try {
            totalAmount = this.getDouble(json, "total_amount");
            // Only a has_more value of exactly 1 gives true; 0, 2 or any other number gives false.
            hasMore = this.getInt(json, "has_more") == 1 ? true : false;
            ids = this.getString(json, "ids");
            lists = convertToArrayList(json, "data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public ArrayList<DefaultToThawBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<DefaultToThawBean> lists) {
        this.lists = lists;
    }

    /**
     * Returns a new list on every call. The list is empty when the key is missing, maps to null or
     * holds an empty array. A null element is skipped, so data [{...}, null, {...}] yields two
     * beans.
     */
    private ArrayList<DefaultToThawBean> convertToArrayList(JSONObject json,
                                                            String name) {
        DefaultToThawBean bean;
        ArrayList<DefaultToThawBean> lists = new ArrayList<DefaultToThawBean>();
        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {
            JSONArray jsonArr = json.getJSONArray(name);
            for (int i = 0; i < jsonArr.size(); i++) {
                JSONObject jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new DefaultToThawBean(jobject);
                } else {
                    bean = null;
                }
                if (bean != null) {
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
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.ids);
        // Stored as 1 or 0 so the Parcel constructor can compare the value with 1.
        dest.writeInt(this.hasMore ? 1 : 0);
        dest.writeList(this.lists);
    }

    public ThawList(Parcel in) {
        this.totalAmount = in.readDouble();
        this.ids = in.readString();
        this.hasMore = (in.readInt() == 1) ? true : false;
        // readList fills the given list, so it must exist first
        this.lists = new ArrayList<DefaultToThawBean>();
        in.readList(this.lists, DefaultToThawBean.class.getClassLoader());
    }

    public final static Parcelable.Creator<ThawList> CREATOR = new Creator<ThawList>() {

        @Override
        public ThawList[] newArray(int size) {
            return new ThawList[size];
        }

        @Override
        public ThawList createFromParcel(Parcel in) {
            return new ThawList(in);
        }
    };

}
