/*
 * Holds one jewel filter option as a title/value pair, built empty, from a fastjson object or from
 * a Parcel. FiltrateBean keeps these in a list and shows their titles in its summary. The setters
 * return this so calls can be chained.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

/**
 * @description 钻石筛选bean
 */
public class FiltrateJewelBean extends BaseJsonBean implements Parcelable, Serializable {

    // 钻石标题
    private String title = "";
    // 钻石对应的值
    private String value = "";

    public FiltrateJewelBean() {
    }

    /**
     * Reads title then value, the same order writeToParcel writes them.
     */
    public FiltrateJewelBean(Parcel in) {
        title = in.readString();
        value = in.readString();
    }

    /**
     * Reads "value" before "title" through BaseJsonBean.getString. If a JSONException is thrown,
     * it is printed and any field not yet read keeps its "" default; if reading value fails, both
     * stay "".
     */
    public FiltrateJewelBean(JSONObject objectJson) {
        try {
            this.value = getString(objectJson, "value");
            this.title = getString(objectJson, "title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "FiltrateJewelBean{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public String getValue() {
        return value;
    }

    public FiltrateJewelBean setValue(String value) {
        this.value = value;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FiltrateJewelBean setTitle(String title) {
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

    public static final Creator<FiltrateJewelBean> CREATOR = new Creator<FiltrateJewelBean>() {
        @Override
        public FiltrateJewelBean createFromParcel(Parcel source) {
            return new FiltrateJewelBean(source);
        }

        @Override
        public FiltrateJewelBean[] newArray(int size) {
            return new FiltrateJewelBean[size];
        }
    };
}
