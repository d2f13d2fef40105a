/*
 * Leaf of the category tree: a code and name pair with a no-argument constructor and setters for
 * fastjson, and a two-string Parcel form. It has no children, so it ends the nested writeList and
 * readList chain that starts at CategoryOneLevel.
 */
package com.telmenex.mobile.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Third-level category, one item of a category section (fastjson keys productCategoryCode,
 * productCategoryName). Parcelable as part of a CategoryTwoLevel.
 */
public class CategoryThreeLevel implements Parcelable {

    private String productCategoryCode;
    private String productCategoryName;

    /**
     * Needed by fastjson, which creates the bean first and then calls the setters.
     */
    public CategoryThreeLevel() {
    }

    /**
     * Reads in the order writeToParcel writes: code, name.
     */
    public CategoryThreeLevel(Parcel in) {
        productCategoryCode = in.readString();
        productCategoryName = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code goes first and the name second, the order the Parcel constructor reads them;
        // swapping only one side would swap code and name on arrival.
        dest.writeString(productCategoryCode);
        dest.writeString(productCategoryName);
    }

    /**
     * Used when a CategoryTwoLevel reads its list back with readList.
     */
    public static final Parcelable.Creator<CategoryThreeLevel> CREATOR = new Parcelable.Creator<CategoryThreeLevel>() {
        @Override
        public CategoryThreeLevel[] newArray(int size) {
            return new CategoryThreeLevel[size];
        }

        @Override
        public CategoryThreeLevel createFromParcel(Parcel source) {
            return new CategoryThreeLevel(source);
        }
    };
}
