/*
 * Wraps a list of ContactBean entries parsed from the "data" array of a JSON object, and can be
 * sent through an Android Parcel. The JSON constructor always yields a non-null list, while the
 * no-argument constructor leaves it null.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class ContactList extends BaseJsonBean implements Parcelable {
    private ArrayList<ContactBean> lists;

    public ContactList() {
    }

    public ContactList(JSONObject json) {
        // Only "data" is read; any other keys in the object are ignored.
        lists = convertToArrayList(json, "data");
    }

    public ArrayList<ContactBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<ContactBean> lists) {
        this.lists = lists;
    }

    /**
     * Never returns null. The list is empty when the key is absent or the array has no elements;
     * otherwise there is one ContactBean per non-null element, in array order.
     */
    private ArrayList<ContactBean> convertToArrayList(JSONObject json, String name) {
        ArrayList<ContactBean> lists = new ArrayList<ContactBean>();
        if (json.containsKey(name) && json.get(name) != null) {
            if (json.getJSONArray(name).size() > 0) {
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    ContactBean bean = jobject != null ? new ContactBean(jobject) : null;
                    if (bean != null)
                        lists.add(bean);
                }
            }
        }
        return lists;
    }

    public static final Creator<ContactList> CREATOR = new Creator<ContactList>() {
        @Override
        public ContactList[] newArray(int size) {
            return new ContactList[size];
        }

        @Override
        public ContactList createFromParcel(Parcel source) {
            return new ContactList(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element together with its type, so the reading side needs a class
        // loader that can find ContactBean.
        dest.writeList(this.lists);
    }

    /**
     * readList adds elements into a list that already exists, so an empty one is created first.
     * Without it the call would fail on a null list.
     */
    public ContactList(Parcel in) {
        this.lists = new ArrayList<ContactBean>();
        in.readList(this.lists, ContactBean.class.getClassLoader());
    }
}
