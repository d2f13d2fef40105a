/*
 * Wraps a list of FeedbackBean items read from the "data" array of a fastjson object, or restored
 * from a Parcel. convertToArrayList builds one FeedbackBean per non-null element, each holding
 * only type and message. Only the list goes into the Parcel, and CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.telmenex.mobile.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class FeedbackList extends BaseJsonBean implements Parcelable {

    private ArrayList<FeedbackBean> lists;

    /**
     * Leaves lists null, so getLists returns null until setLists is called.
     */
    public FeedbackList() {
        super();
    }

    public FeedbackList(JSONObject json) {
        lists = convertToArrayList(json, "data");
    }

    public ArrayList<FeedbackBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<FeedbackBean> lists) {
        this.lists = lists;
    }

    /**
     * Always returns a new list, empty when the key is absent, null or an empty array. Null
     * elements are skipped, so an array of three entries with one null gives two beans.
     */
    private ArrayList<FeedbackBean> convertToArrayList(JSONObject json,
                                                       String name) {
        FeedbackBean bean;
        ArrayList<FeedbackBean> lists = new ArrayList<FeedbackBean>();
        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {
            JSONArray jsonArr = json.getJSONArray(name);
            for (int i = 0; i < jsonArr.size(); i++) {
                JSONObject jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new FeedbackBean(jobject);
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
        // writeList writes each element through FeedbackBean's own writeToParcel, so tag and both
        // flags travel as well.
        dest.writeList(this.lists);
    }

    public FeedbackList(Parcel in) {
        // readList fills the given list, so it must exist first
        this.lists = new ArrayList<FeedbackBean>();
        in.readList(this.lists, FeedbackBean.class.getClassLoader());
    }

    public final static Parcelable.Creator<FeedbackList> CREATOR = new Creator<FeedbackList>() {

        @Override
        public FeedbackList[] newArray(int size) {
            return new FeedbackList[size];
        }

        @Override
        public FeedbackList createFromParcel(Parcel in) {
            return new FeedbackList(in);
        }
    };

}
