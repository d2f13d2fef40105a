/*
 * Wraps a list of QuickSearchBean entries taken from the "data" array of a JSON response and
 * carries that list through a Parcel as a single value. The JSON constructor sets a list that is
 * never null and is empty when data is missing, null or empty. The no-arg constructor leaves the
 * list null.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class QuickSearchBeanList extends BaseJsonBean implements Parcelable {
    public QuickSearchBeanList() {

    }

    public QuickSearchBeanList(ArrayList<QuickSearchBean> data) {
        this.data = data;
    }

    public QuickSearchBeanList(JSONObject json) {
        this.data = convertToArrayList(json, "data");

    }

    /**
     * Creates one QuickSearchBean per object element of the named array, in array order, skipping
     * null elements. Example: a data array of three entries with null in the middle gives a
     * two-item list.
     */
    private ArrayList<QuickSearchBean> convertToArrayList(JSONObject json,
                                                          String name) {
        ArrayList<QuickSearchBean> lists = new ArrayList<QuickSearchBean>();

        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                QuickSearchBean groupProductName = null;

                if (jobject != null) {

                    groupProductName = new QuickSearchBean(jobject);

                }

                if (groupProductName != null) {

                    lists.add(groupProductName);

                }
            }
        }

        return lists;
    }

    private ArrayList<QuickSearchBean> data;

    public ArrayList<QuickSearchBean> getData() {
        return data;
    }

    public void setData(ArrayList<QuickSearchBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The whole list is the only value written; the Parcel constructor reads it back into a
        // freshly created list.
        parcel.writeList(data);


    }

    public QuickSearchBeanList(Parcel in) {

        // The list must exist before readList, which adds into the list it is given.
        data = new ArrayList<QuickSearchBean>();
        in.readList(data, QuickSearchBeanList.class.getClassLoader());
    }

    public static final Creator<QuickSearchBeanList> CREATOR = new Creator<QuickSearchBeanList>() {
        @Override
        public QuickSearchBeanList[] newArray(int size) {
            return new QuickSearchBeanList[size];
        }

        @Override
        public QuickSearchBeanList createFromParcel(Parcel source) {
            return new QuickSearchBeanList(source);
        }
    };
}
