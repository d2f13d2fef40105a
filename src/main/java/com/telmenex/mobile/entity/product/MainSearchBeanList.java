/*
 * Wraps one page of search results. The JSON constructor turns the data array into MainSearchBean
 * objects and reads has_more as a paging flag, and the Parcelable methods carry both across
 * Android components. Each list element is parceled by MainSearchBean's own Parcel code through
 * writeList and readList.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class MainSearchBeanList extends BaseJsonBean implements Parcelable{

    private boolean hasMore;

    /**
     * Null after the no-arg constructor, or when convertToArrayList throws. Otherwise it is a
     * list, possibly empty.
     */
    private ArrayList<MainSearchBean> lists;

    public MainSearchBeanList() {
    }

    public MainSearchBeanList(JSONObject jsonObject) {

        try {
            // lists is assigned first, so a JSONException from has_more still keeps the parsed
            // items, and hasMore stays false.
            this.lists = convertToArrayList(jsonObject, "data");
            this.hasMore = getInt(jsonObject, "has_more") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public String toString() {
        return "MainSearchBeanList{" +
                "hasMore=" + hasMore +
                ", lists=" + lists +
                '}';
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public MainSearchBeanList setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public ArrayList<MainSearchBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<MainSearchBean> lists) {
        this.lists = lists;
    }

    /**
     * Returns an empty list when the key is absent, maps to null, or holds an empty array. Null
     * array elements are skipped, and each object goes through the MainSearchBean JSON
     * constructor, which keeps partly parsed items instead of dropping them.
     */
    private ArrayList<MainSearchBean> convertToArrayList(
            JSONObject jsonObject, String tag) throws JSONException {

        ArrayList<MainSearchBean> lists = new ArrayList<>();
        if (jsonObject.containsKey(tag)

                && jsonObject.get(tag) != null && jsonObject.getJSONArray(tag).size() > 0) {
            JSONArray jsonArr = jsonObject.getJSONArray(tag);
            for (int i = 0; i < jsonArr.size(); i++) {
                JSONObject jobject = jsonArr.getJSONObject(i);
                MainSearchBean productInfo = null;
                if (jobject != null) {
                    productInfo = new MainSearchBean(jobject);
                }
                if (productInfo != null )
                    lists.add(productInfo);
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
        dest.writeByte((byte) (hasMore ? 1 : 0));
        // writeList writes the size and then each element with its class name, which is why
        // readList needs MainSearchBean's class loader to find its CREATOR.
        dest.writeList(this.lists);
    }

    public MainSearchBeanList(Parcel in) {
        // read in the same order writeToParcel wrote
        this.hasMore = in.readByte() != 0;
        // readList appends into the list it is given, so the list must exist before the call.
        this.lists = new ArrayList<>();
        in.readList(this.lists, MainSearchBean.class.getClassLoader());
    }

    public static final Creator<MainSearchBeanList> CREATOR =  new Creator<MainSearchBeanList>() {
        @Override
        public MainSearchBeanList[] newArray(int size) {
            return new MainSearchBeanList[size];
        }

        @Override
        public MainSearchBeanList createFromParcel(Parcel in) {
            return new MainSearchBeanList(in);
        }
    };





}
