/*
 * Wraps a list of RiskDetailForCollectionData parsed from the "data" array of a fastjson object or
 * restored from a Parcel. The JSON and Parcel constructors always leave the list non-null. The
 * no-argument constructor leaves it null until setLists is called.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

/**
 * 出仓代收风控信息
 */
public class RiskDetailForCollection extends BaseJsonBean implements Parcelable {
    private ArrayList<RiskDetailForCollectionData> lists;

    public RiskDetailForCollection() {
    }

    public RiskDetailForCollection(JSONObject jObject) {
        this.lists = convertToArrayList(jObject, "data");
    }

    public ArrayList<RiskDetailForCollectionData> getLists() {
        return lists;
    }

    public void setLists(ArrayList<RiskDetailForCollectionData> lists) {
        this.lists = lists;
    }

    /**
     * Returns a fresh list in every case. A missing key, a null value or an empty array all give
     * an empty list, and each null element in the array is skipped rather than added.
     */
    private ArrayList<RiskDetailForCollectionData> convertToArrayList(JSONObject object, String key) {
        ArrayList<RiskDetailForCollectionData> lists = new ArrayList<>();
        if (object.containsKey(key) && object.get(key) != null && object.getJSONArray(key).size() > 0) {
            JSONArray jsonArr = object.getJSONArray(key);
            for (int i = 0; i < jsonArr.size(); i++) {
                RiskDetailForCollectionData bean = null;
                JSONObject jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new RiskDetailForCollectionData(jobject);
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
        // Only the list is parcelled. The Parcel constructor reads it back with
        // RiskDetailForCollectionData's class loader, so each element is rebuilt through that
        // class's CREATOR.
        dest.writeList(lists);
    }

    public static final Creator<RiskDetailForCollection> CREATOR = new Creator<RiskDetailForCollection>() {
        public RiskDetailForCollection[] newArray(int size) {
            return new RiskDetailForCollection[size];
        }

        public RiskDetailForCollection createFromParcel(Parcel source) {
            return new RiskDetailForCollection(source);
        }
    };

    /**
     * The list is allocated before readList, so after unparcelling lists is never null, even when
     * the parcel held an empty list.
     */
    public RiskDetailForCollection(Parcel source) {
        lists = new ArrayList<>();
        source.readList(lists, RiskDetailForCollectionData.class.getClassLoader());
    }
}
