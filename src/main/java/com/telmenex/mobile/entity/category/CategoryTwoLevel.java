/*
 * Middle level of the category tree: a code, a name and a list of CategoryThreeLevel leaves,
 * parcelled as two strings followed by the list. It is written inside its parent's writeList and
 * read back through its CREATOR. It hands its own list to writeList in turn, so each leaf parcels
 * itself.
 */
package com.telmenex.mobile.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level category, one section of a category page (fastjson keys productCategoryCode,
 * productCategoryName, list). Code "0" is the local 常用品种 section. Parcelable as part of a
 * CategoryOneLevel.
 */
public class CategoryTwoLevel implements Parcelable {

    private String productCategoryCode;
    private String productCategoryName;
    /**
     * Starts empty so that readList in the Parcel constructor has a list to append to, and a
     * section with no items returns an empty list instead of null.
     */
    private List<CategoryThreeLevel> list = new ArrayList<CategoryThreeLevel>();

    public CategoryTwoLevel() {
    }

    /**
     * Reads in the order writeToParcel writes: code, name, list.
     */
    public CategoryTwoLevel(Parcel in) {
        productCategoryCode = in.readString();
        productCategoryName = in.readString();
        // readList needs the class loader of CategoryThreeLevel to resolve the class name that
        // writeList stored with each leaf.
        in.readList(list, CategoryThreeLevel.class.getClassLoader());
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

    public List<CategoryThreeLevel> getList() {
        return list;
    }

    public void setList(List<CategoryThreeLevel> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productCategoryCode);
        dest.writeString(productCategoryName);
        // Written after both strings, matching the read order in the Parcel constructor; the
        // leaves follow as one list entry.
        dest.writeList(list);
    }

    public static final Parcelable.Creator<CategoryTwoLevel> CREATOR = new Parcelable.Creator<CategoryTwoLevel>() {
        @Override
        public CategoryTwoLevel[] newArray(int size) {
            return new CategoryTwoLevel[size];
        }

        @Override
        public CategoryTwoLevel createFromParcel(Parcel source) {
            return new CategoryTwoLevel(source);
        }
    };
}
