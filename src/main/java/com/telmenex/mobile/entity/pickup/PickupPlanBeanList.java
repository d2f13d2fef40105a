/*
 * Wraps the pickup plan rows parsed from the "data" array of a fastjson object, one PickupPlanBean
 * for each non-null element.
 */
package com.telmenex.mobile.entity.pickup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class PickupPlanBeanList extends BaseJsonBean {
    /**
     * Null only after the no-argument constructor or when null is passed in; the JSON constructor
     * always assigns a list.
     */
    private ArrayList<PickupPlanBean> data;

    public PickupPlanBeanList(ArrayList<PickupPlanBean> data) {
        this.data = data;
    }

    public PickupPlanBeanList() {
    }

    public ArrayList<PickupPlanBean> getData() {
        return data;
    }

    public void setData(ArrayList<PickupPlanBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Relies on ArrayList.toString, which prints each PickupPlanBean through its own toString.
        return "PickupPlanBeanList{" +
                "data=" + data +
                '}';
    }

    public PickupPlanBeanList(JSONObject json) {
        this.data = convertToArrayList(json, "data");
    }

    /**
     * Returns an empty list when the key is missing or the array is empty. Null elements are
     * skipped, so the list can be shorter than the array.
     */
    private ArrayList<PickupPlanBean> convertToArrayList(JSONObject json, String name) {
        ArrayList<PickupPlanBean> lists = new ArrayList<>();
        if (json.containsKey(name) && json.get(name) != null ) {
            if ( json.getJSONArray(name).size() > 0) {
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    PickupPlanBean bean = null;
                    if (jobject != null) {
                        bean = new PickupPlanBean(jobject);
                    }
                    if (bean != null) {
                        lists.add(bean);
                    }
                }
            }
        }
        return lists;
    }
}
