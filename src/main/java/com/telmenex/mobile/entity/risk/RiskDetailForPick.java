/*
 * Wraps a list of RiskDetailForPickData taken from the "data" array of a fastjson object or from a
 * Parcel. Both constructors leave the list non-null, and there is no no-argument constructor.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

/**
 * 出仓领取风控信息
 */
public class RiskDetailForPick extends BaseJsonBean implements Parcelable {
    private ArrayList<RiskDetailForPickData> lists;


    public RiskDetailForPick(JSONObject jObject) {
        this.lists = convertToArrayList(jObject, "data");
    }

    public ArrayList<RiskDetailForPickData> getLists() {
        return lists;
    }

    public void setLists(ArrayList<RiskDetailForPickData> lists) {
        this.lists = lists;
    }

    /**
     * For example, a "data" array [obj, null, obj] yields two RiskDetailForPickData entries. A
     * missing key, a null value or an empty array yields an empty list, never null.
     */
    private ArrayList<RiskDetailForPickData> convertToArrayList(JSONObject object, String key) {
        ArrayList<RiskDetailForPickData> lists = new ArrayList<>();
        if (object.containsKey(key) && object.get(key) != null && object.getJSONArray(key).size() > 0) {
            JSONArray jsonArr = object.getJSONArray(key);
            for (int i = 0; i < jsonArr.size(); i++) {
                RiskDetailForPickData bean = null;
                JSONObject jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new RiskDetailForPickData(jobject);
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
        // The list is the only parcelled state. readList in the Parcel constructor rebuilds each
        // element with RiskDetailForPickData's class loader.
        dest.writeList(lists);
    }

    public static final Creator<RiskDetailForPick> CREATOR = new Creator<RiskDetailForPick>() {
        public RiskDetailForPick[] newArray(int size) {
            return new RiskDetailForPick[size];
        }

        public RiskDetailForPick createFromParcel(Parcel source) {
            return new RiskDetailForPick(source);
        }
    };

    /**
     * Allocating the list first lets readList append into it, so lists is non-null after
     * unparcelling.
     */
    public RiskDetailForPick(Parcel source) {
        lists = new ArrayList<>();
        source.readList(lists, RiskDetailForPickData.class.getClassLoader());
    }
}
