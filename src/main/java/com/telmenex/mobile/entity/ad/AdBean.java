/*
 * Parses the home advert reply into a version string and a list of Ad objects, one for each JSON
 * object in "data". The list is built before the version is read, so a failing version read still
 * leaves the adverts in place.
 */
package com.telmenex.mobile.entity.ad;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Home advert reply (info/get-home-ad/): a version and the "data" array of adverts, each with the
 * image URL "src".
 */
public class AdBean extends BaseJsonBean {

    private String version;
    private ArrayList<Ad> lists;

    public AdBean(JSONObject json) {
        lists = convertToArrayList(json, "data");
        // This try covers only "version", so a JSONException there leaves version null and the
        // list untouched.
        try {
            version = getString(json, "version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getVersion() {
        return version;
    }

    /**
     * Never null; empty when "data" is missing or empty.
     */
    public ArrayList<Ad> getLists() {
        return lists;
    }

    private ArrayList<Ad> convertToArrayList(JSONObject json, String key) {
        ArrayList<Ad> lists = new ArrayList<Ad>();
        // A null json, or a "data" that is absent or not an array, gives the empty list.
        if (json != null && json.get(key) instanceof JSONArray) {
            JSONArray jsonArr = json.getJSONArray(key);
            for (int i = 0; i < jsonArr.size(); i++) {
                JSONObject jobject = jsonArr.getJSONObject(i);
                // Null elements of the array are skipped instead of becoming empty adverts.
                if (jobject != null) {
                    lists.add(new Ad(jobject));
                }
            }
        }
        return lists;
    }

    /**
     * One advert image.
     */
    public static class Ad extends BaseJsonBean {
        private String src;

        public Ad(JSONObject json) {
            // A JSONException is only printed, and src stays null.
            try {
                src = getString(json, "src");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getSrc() {
            return src;
        }
    }
}
