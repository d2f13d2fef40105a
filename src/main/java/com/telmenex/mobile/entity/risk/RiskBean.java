/*
 * Holds a company name and a list of RiskItemBean entries. They are built either from a fastjson
 * object (keys "company_name" and "data") or from a Parcel written by writeToParcel. The JSON path
 * reads the name first, then turns each non-null object in the "data" array into a RiskItemBean.
 * The Parcel path reads the same two values back in the order they were written.
 */
package com.telmenex.mobile.entity.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 风控信息参数
 */
public class RiskBean extends BaseJsonBean implements Parcelable {
    private String companyName;
    private ArrayList<RiskItemBean> datas;

    public RiskBean() {
    }

    public RiskBean(String companyName, ArrayList<RiskItemBean> datas) {
        this.datas = datas;
        this.companyName = companyName;
    }

    /**
     * If getString throws JSONException, the trace is printed and the list is never built, so both
     * companyName and datas stay null.
     */
    public RiskBean(JSONObject jObject) {
        try {
            companyName = getString(jObject, "company_name");
            datas = convertToArrayList(jObject, "data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a new list, never null. A missing key, a null value or an empty array gives
     * an empty list, and null elements are skipped, so the result can be shorter than the array.
     */
    private ArrayList<RiskItemBean> convertToArrayList(JSONObject object, String key) {
        ArrayList<RiskItemBean> lists = new ArrayList<>();
        if (object.containsKey(key) && object.get(key) != null && object.getJSONArray(key).size() > 0) {
            JSONArray jsonArr = object.getJSONArray(key);
            for (int i = 0; i < jsonArr.size(); i++) {
                RiskItemBean bean = null;
                JSONObject jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new RiskItemBean(jobject);
                }
                if (bean != null) {
                    lists.add(bean);
                }
            }
        }
        return lists;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public ArrayList<RiskItemBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<RiskItemBean> datas) {
        this.datas = datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in the same order, name then list, and changing one
        // side without the other misreads the data.
        dest.writeString(companyName);
        dest.writeList(datas);
    }

    public static final Creator<RiskBean> CREATOR = new Creator<RiskBean>() {
        public RiskBean[] newArray(int size) {
            return new RiskBean[size];
        }

        public RiskBean createFromParcel(Parcel source) {
            return new RiskBean(source);
        }
    };

    /**
     * datas is allocated before readList fills it, so after unparcelling it is never null, unlike
     * after the no-argument constructor.
     */
    public RiskBean(Parcel source) {
        companyName = source.readString();
        datas = new ArrayList<>();
        source.readList(datas, RiskItemBean.class.getClassLoader());
    }
}
