/*
 * Holds one page of pick-up order records plus a has-more flag for paging. The JSON constructor
 * turns each object in the "data" array into a MyLogistic and reads has_more separately. The
 * Parcel form writes the flag first and then the list, and reads them back in that order.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class MyLogisticList extends BaseJsonBean implements Parcelable {

    public static final Parcelable.Creator<MyLogisticList> CREATOR = new Parcelable.Creator<MyLogisticList>() {

        @Override
        public MyLogisticList[] newArray(int size) {
            return new MyLogisticList[size];
        }

        @Override
        public MyLogisticList createFromParcel(Parcel in) {
            return new MyLogisticList(in);
        }

    };
    /**
     * Null after the no-arg constructor. Both other constructors set a list, which may be empty.
     */
    private ArrayList<MyLogistic> lists;
    /**
     * 是否有下一页
     */
    private boolean hasMore;

    public MyLogisticList() {
    }

    /**
     * The list is built outside the try block, so a failure reading has_more keeps the parsed
     * records and leaves hasMore false.
     */
    public MyLogisticList(JSONObject jobject) {
        lists = convertToArrayList(jobject, "data");
        try {
            hasMore = getInt(jobject, "has_more") == 1;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    public ArrayList<MyLogistic> getLists() {
        return lists;
    }

    public void setLists(ArrayList<MyLogistic> lists) {
        this.lists = lists;
    }

    /**
     * Returns an empty list when the key is missing, maps to null, or holds an empty array. Null
     * entries are skipped, so a data array of [obj, null, obj] gives two records in their original
     * order.
     */
    private ArrayList<MyLogistic> convertToArrayList(JSONObject jobject, String field) {
        ArrayList<MyLogistic> lists = new ArrayList<MyLogistic>();
        if (jobject.containsKey(field) && jobject.get(field) != null) {
            if (jobject.getJSONArray(field).size() > 0) {
                JSONArray jsonArr = jobject.getJSONArray(field);
                MyLogistic logist;
                for (int index = 0; index < jsonArr.size(); ++index) {
                    logist = null;
                    JSONObject temp = jsonArr.getJSONObject(index);
                    if (temp != null) {
                        logist = new MyLogistic(temp);
                    }
                    if (logist != null) {
                        lists.add(logist);
                    }
                }
            }
        }
        return lists;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written before the list, and the Parcel constructor reads in that same
        // order. writeList writes each MyLogistic through its Parcelable form.
        dest.writeInt(hasMore ? 1 : 0);
        dest.writeList(lists);
    }

    public MyLogisticList(Parcel in) {
        this.hasMore = in.readInt() == 1;
        // readList fills an existing list, so it has to be created first
        this.lists = new ArrayList<MyLogistic>();
        // The class loader lets the Parcel find MyLogistic and its CREATOR when rebuilding each
        // element.
        in.readList(lists, MyLogistic.class.getClassLoader());
    }
}
