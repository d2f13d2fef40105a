/*
 * Wraps a list of HomeIndexBean items, taken from the "data" array of a fastjson object or
 * restored from a Parcel. convertToArrayList creates one HomeIndexBean per non-null array element.
 * The Parcel pair moves only that list, which CREATOR rebuilds through the Parcel constructor.
 */
package com.telmenex.mobile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class HomeIndexList extends BaseJsonBean implements Parcelable {
    private ArrayList<HomeIndexBean> lists;

    /**
     * Leaves lists null until setLists is called; the JSON and Parcel constructors both set a
     * list.
     */
    public HomeIndexList() {
        super();
    }

    public HomeIndexList(JSONObject json) {
        lists = convertToArrayList(json, "data");
    }

    public ArrayList<HomeIndexBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<HomeIndexBean> lists) {
        this.lists = lists;
    }

    /**
     * A missing key, a null value or an empty array all give an empty list. A null element is
     * dropped, so [{...}, null] gives one bean.
     */
    private ArrayList<HomeIndexBean> convertToArrayList(JSONObject json,
                                                        String name) {
        HomeIndexBean bean;
        ArrayList<HomeIndexBean> lists = new ArrayList<HomeIndexBean>();
        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {
            JSONArray jsonArr = json.getJSONArray(name);
            for (int i = 0; i < jsonArr.size(); i++) {
                JSONObject jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new HomeIndexBean(jobject);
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
        // writeList writes each element through Parcel.writeValue, so HomeIndexBean must be a type
        // Parcel can write, such as a Parcelable.
        dest.writeList(this.lists);
    }

    public HomeIndexList(Parcel in) {
        // readList fills the given list, so it must exist first
        this.lists = new ArrayList<HomeIndexBean>();
        in.readList(this.lists, HomeIndexBean.class.getClassLoader());
    }

    public final static Parcelable.Creator<HomeIndexList> CREATOR = new Creator<HomeIndexList>() {

        @Override
        public HomeIndexList[] newArray(int size) {
            return new HomeIndexList[size];
        }

        @Override
        public HomeIndexList createFromParcel(Parcel in) {
            return new HomeIndexList(in);
        }
    };

}
