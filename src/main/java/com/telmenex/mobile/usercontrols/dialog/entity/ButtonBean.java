/*
 * Carries a button's numeric id, its label and an optional Parcelable payload, and flattens them
 * to a Parcel so the choice can travel between components. writeToParcel writes id, name and tag
 * in that order, and the Parcel constructor reads them back in the same order. Changing one side
 * without the other corrupts the read.
 */
package com.telmenex.mobile.usercontrols.dialog.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 处理底部按钮弹窗返回结果
 */

public class ButtonBean implements Parcelable {
    private int id;
    private String name;
    private Parcelable tag;

    public ButtonBean(int id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    public ButtonBean(int id, String name, Parcelable tag) {
        super();
        this.id = id;
        this.name = name;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Parcelable getTag() {
        return tag;
    }

    public void setTag(Parcelable tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // The tag may be null; writeParcelable records that, and readParcelable then returns null.
        dest.writeParcelable(this.tag, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static final Parcelable.Creator<ButtonBean> CREATOR = new Parcelable.Creator<ButtonBean>() {
        @Override
        public ButtonBean createFromParcel(Parcel source) {
            return new ButtonBean(source);
        }

        @Override
        public ButtonBean[] newArray(int size) {
            return new ButtonBean[size];
        }
    };

    public ButtonBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // The class loader of ButtonBean is used to rebuild the tag, so the tag's class must be
        // loadable through it.
        this.tag = in.readParcelable(ButtonBean.class.getClassLoader());
    }

}
