/*
 * Wraps a list of RiskDetailForBillingData read from the "data" array of a fastjson object or
 * restored from a Parcel. Either constructor leaves the list non-null, and only setLists can make
 * it null.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class RiskDetailForBilling extends BaseJsonBean implements Parcelable {
    private ArrayList<RiskDetailForBillingData> lists;

    /**
     * There is no no-argument constructor, so every instance comes from JSON or from a Parcel.
     */
    public RiskDetailForBilling(JSONObject jObject) {
        this.lists = convertToArrayList(jObject, "data");
    }

    public ArrayList<RiskDetailForBillingData> getLists() {
        return lists;
    }

    public void setLists(ArrayList<RiskDetailForBillingData> lists) {
        this.lists = lists;
    }

    /**
     * A missing key, a null value or an empty array gives an empty list. Null array elements are
     * skipped, so a "data" array of [obj, null, obj] gives a list of two entries.
     */
    private ArrayList<RiskDetailForBillingData> convertToArrayList(JSONObject object, String key) {
        ArrayList<RiskDetailForBillingData> lists = new ArrayList<>();
        if (object.containsKey(key) && object.get(key) != null && object.getJSONArray(key).size() > 0) {
            JSONArray jsonArr = object.getJSONArray(key);
            for (int i = 0; i < jsonArr.size(); i++) {
                RiskDetailForBillingData bean = null;
                JSONObject jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new RiskDetailForBillingData(jobject);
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
        // RiskDetailForBillingData's class loader, so each element is rebuilt through that class's
        // CREATOR.
        dest.writeList(lists);
    }

    public static final Creator<RiskDetailForBilling> CREATOR = new Creator<RiskDetailForBilling>() {
        public RiskDetailForBilling[] newArray(int size) {
            return new RiskDetailForBilling[size];
        }

        public RiskDetailForBilling createFromParcel(Parcel source) {
            return new RiskDetailForBilling(source);
        }
    };

    public RiskDetailForBilling(Parcel source) {
        lists = new ArrayList<>();
        source.readList(lists, RiskDetailForBillingData.class.getClassLoader());
    }
}
