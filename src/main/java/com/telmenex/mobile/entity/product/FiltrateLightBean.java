/*
 * Holds one light filter option as a title/value pair that can be created empty, from a fastjson
 * object or from a Parcel. FiltrateBean lists these items and joins their titles into its summary.
 * The setters return this so they can be chained, and the value is kept alongside the title on the
 * bean.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

/**
 * @description 点亮筛选bean
 */
public class FiltrateLightBean extends BaseJsonBean implements Parcelable, Serializable {

    // 点亮标题
    private String title = "";
    // 点亮对应的值
    private String value = "";

    public FiltrateLightBean() {
    }

    /**
     * Reads title and then value, matching the order in writeToParcel; changing one order without
     * the other swaps the two strings.
     */
    public FiltrateLightBean(Parcel in) {
        title = in.readString();
        value = in.readString();
    }

    /**
     * Reads "value" first and then "title". If getString throws, the exception is printed and the
     * rest is skipped, so any field not yet read stays "".
     */
    public FiltrateLightBean(JSONObject objectJson) {
        try {
            this.value = getString(objectJson, "value");
            this.title = getString(objectJson, "title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "FiltrateLightBean{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public String getValue() {
        return value;
    }

    public FiltrateLightBean setValue(String value) {
        this.value = value;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FiltrateLightBean setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
    }

    /**
     * Uses the fully qualified class name throughout; Android finds this field by name and
     * rebuilds each item through the Parcel constructor.
     */
    public static final Creator<com.telmenex.mobile.entity.product.FiltrateLightBean> CREATOR = new Creator<com.telmenex.mobile.entity.product.FiltrateLightBean>() {
        @Override
        public com.telmenex.mobile.entity.product.FiltrateLightBean createFromParcel(Parcel source) {
            return new com.telmenex.mobile.entity.product.FiltrateLightBean(source);
        }

        @Override
        public com.telmenex.mobile.entity.product.FiltrateLightBean[] newArray(int size) {
            return new com.telmenex.mobile.entity.product.FiltrateLightBean[size];
        }
    };
}
