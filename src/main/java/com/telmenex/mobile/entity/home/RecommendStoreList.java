/*
 * Wraps the store list parsed from the "data" array of a fastjson object, one HomeStoreBean per
 * non-null element, and carries that list through a Parcel.
 */
package com.telmenex.mobile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class RecommendStoreList extends BaseJsonBean implements Parcelable {
    /**
     * Null after the no-argument constructor until setLists runs; the other constructors always
     * assign a list.
     */
    private ArrayList<HomeStoreBean> lists;

    public RecommendStoreList() {

    }

    public RecommendStoreList(JSONObject jsonObject) {
        lists = convertToArrayList(jsonObject, "data");
    }

    public ArrayList<HomeStoreBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<HomeStoreBean> lists) {
        this.lists = lists;
    }

    /**
     * Returns an empty list, never null, when the key is missing or holds null or an empty array.
     * Null elements are skipped, so the result can be shorter than the array.
     */
    private ArrayList<HomeStoreBean> convertToArrayList(JSONObject jsonObject, String name) {
        ArrayList<HomeStoreBean> lists = new ArrayList<>();
        if (jsonObject.containsKey(name) && jsonObject.get(name) != null && !jsonObject.get(name).equals(null)) {
            if (jsonObject.getJSONArray(name).size() > 0) {
                JSONArray jsonArr = jsonObject.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    HomeStoreBean bean;
                    if (jobject != null && !jobject.equals(null)) {
                        bean = new HomeStoreBean(jobject);
                    } else {
                        bean = null;
                    }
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
        // Each bean is written through its Parcelable form; the Parcel constructor reads them back
        // with HomeStoreBean's class loader so those objects can be recreated.
        dest.writeList(lists);
    }

    public RecommendStoreList(Parcel in) {
        this.lists = new ArrayList<>();
        in.readList(this.lists, HomeStoreBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecommendStoreList> CREATOR = new Parcelable.Creator<RecommendStoreList>() {
        @Override
        public RecommendStoreList createFromParcel(Parcel in) {
            return new RecommendStoreList(in);
        }

        @Override
        public RecommendStoreList[] newArray(int size) {
            return new RecommendStoreList[size];
        }
    };
}
