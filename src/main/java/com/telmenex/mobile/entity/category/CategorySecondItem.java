/*
 * Holds one second-level category: a code, a name, a list of third-level entries and an expansion
 * flag that lets an expandable list show or hide its children. It is built either from a fastjson
 * object, where convertToArrayList turns the list array into CategoryThirdItem objects, or from a
 * Parcel written by writeToParcel in the same field order.
 */
package com.telmenex.mobile.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.BaseObject;
import com.telmenex.mobile.libs.usercontrols.list.model.ExpandableItem;

import java.util.ArrayList;

import org.json.JSONException;

public class CategorySecondItem extends BaseObject implements ExpandableItem {

    private String code;
    private String name;
    private ArrayList<CategoryThirdItem> list = new ArrayList<CategoryThirdItem>();
    /**
     * Changed only through setExpanded; it is neither read from JSON nor written to the Parcel, so
     * a recreated copy starts collapsed.
     */
    private boolean mExpanded = false;


    /**
     * A JSONException from a helper leaves the later fields unset, with list keeping its empty
     * initial list.
     */
    public CategorySecondItem(JSONObject object) {
        try {
            this.code = getString(object, "code");
            this.name = getString(object, "name");
            this.list = convertToArrayList(object, "list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static final Parcelable.Creator<CategorySecondItem> CREATOR = new Parcelable.Creator<CategorySecondItem>() {
        @Override
        public CategorySecondItem[] newArray(int size) {
            return new CategorySecondItem[size];
        }

        @Override
        public CategorySecondItem createFromParcel(Parcel source) {
            return new CategorySecondItem(source);
        }
    };

    public CategorySecondItem(Parcel in) {
        code = in.readString();
        name = in.readString();
        // Reads into the list built by the field initializer; the order code, name, list mirrors
        // writeToParcel.
        in.readList(list, CategoryThirdItem.class.getClassLoader());
    }

    /**
     * Same rules as the top-level parser: a missing key, a null value or an empty array gives an
     * empty list, and null elements are skipped.
     */
    private ArrayList<CategoryThirdItem> convertToArrayList(JSONObject json, String name) {
        ArrayList<CategoryThirdItem> lists = new ArrayList<CategoryThirdItem>();
        if (json.containsKey(name) && json.get(name) != null && json.getJSONArray(name).size() > 0) {
            JSONArray jsonArr = json.getJSONArray(name);
            for (int i = 0; i < jsonArr.size(); i++) {
                JSONObject jobject = jsonArr.getJSONObject(i);

                CategoryThirdItem item = null;
                if (jobject != null) {
                    item = new CategoryThirdItem(jobject, true);
                }
                if (item != null) {
                    lists.add(item);
                }
            }
        }
        return lists;
    }

    @Override
    public ArrayList<?> getChildItemList() {
        return getList();
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        mExpanded = isExpanded;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CategoryThirdItem> getList() {
        return list;
    }

    public void setList(ArrayList<CategoryThirdItem> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeList(list);
    }
}
