/*
 * Holds one top-level category (its code, name, icon and its second-level categories) and flattens
 * the whole subtree into a Parcel. The Parcel constructor and writeToParcel must handle the fields
 * in the same order. The nested list goes through writeList and readList, so each CategoryTwoLevel
 * parcels itself the same way, and then its own CategoryThreeLevel list.
 */
package com.telmenex.mobile.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level category of the category tab (fastjson keys productCategoryCode, productCategoryName,
 * iconUri, list). Parcelable, because CategoryFrame hands it to its page as "category_first_object".
 */
public class CategoryOneLevel implements Parcelable {

    private String productCategoryCode;
    private String productCategoryName;
    private String iconUri;
    /**
     * Starts as an empty ArrayList so that readList in the Parcel constructor has a list to append
     * into, and getList on a fresh bean returns an empty list rather than null.
     */
    private List<CategoryTwoLevel> list = new ArrayList<CategoryTwoLevel>();

    /**
     * The no-argument constructor plus the setters let fastjson create the bean and fill it key by
     * key.
     */
    public CategoryOneLevel() {
    }

    /**
     * Reads in the order writeToParcel writes: code, name, icon, list.
     */
    public CategoryOneLevel(Parcel in) {
        productCategoryCode = in.readString();
        productCategoryName = in.readString();
        iconUri = in.readString();
        // The class loader of CategoryTwoLevel lets readList resolve the class name that writeList
        // stored with each element and find its CREATOR.
        in.readList(list, CategoryTwoLevel.class.getClassLoader());
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public List<CategoryTwoLevel> getList() {
        return list;
    }

    public void setList(List<CategoryTwoLevel> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productCategoryCode);
        dest.writeString(productCategoryName);
        dest.writeString(iconUri);
        dest.writeList(list);
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray serves typed
     * arrays of them.
     */
    public static final Parcelable.Creator<CategoryOneLevel> CREATOR = new Parcelable.Creator<CategoryOneLevel>() {
        @Override
        public CategoryOneLevel[] newArray(int size) {
            return new CategoryOneLevel[size];
        }

        @Override
        public CategoryOneLevel createFromParcel(Parcel source) {
            return new CategoryOneLevel(source);
        }
    };
}
