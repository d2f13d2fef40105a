package com.telmenex.mobile.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.BaseObject;

import org.json.JSONException;

/**
 * Third-level category (variety): code and name, plus the selection state of the category filter.
 */
public class CategoryThirdItem extends BaseObject {

    private String code;
    private String name;
    /**
     * UI state only; it is parcelled so a selected item stays selected.
     */
    private boolean selected = false;

    public CategoryThirdItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * inCategoryTree is true for the children of a CategorySecondItem (category tree) and false
     * for the hot varieties list; both carry the keys "code" and "name". A JSONException is only
     * printed.
     */
    public CategoryThirdItem(JSONObject object, boolean inCategoryTree) {
        try {
            this.code = getString(object, "code");
            this.name = getString(object, "name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read order must match writeToParcel: code, name, selected.
     */
    public CategoryThirdItem(Parcel in) {
        code = in.readString();
        name = in.readString();
        selected = in.readInt() == 1;
    }

    public static final Parcelable.Creator<CategoryThirdItem> CREATOR = new Parcelable.Creator<CategoryThirdItem>() {
        @Override
        public CategoryThirdItem[] newArray(int size) {
            return new CategoryThirdItem[size];
        }

        @Override
        public CategoryThirdItem createFromParcel(Parcel source) {
            return new CategoryThirdItem(source);
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(selected ? 1 : 0);
    }
}
