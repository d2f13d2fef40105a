/*
 * Represents a product tag with a code and a name, both defaulting to the empty string. It can be
 * built from the JSON keys code and name, from a Parcel or from direct values. toJsonStringBuilder
 * renders it as a small JSON string. The parcel methods write and read code before name.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

/***
 * 商品标签
 */
public class ShopSign extends BaseJsonBean implements Parcelable, Serializable {

    private String name = "";
    private String code = "";

    public ShopSign() {

    }


    public ShopSign(Parcel in) {

        code = in.readString();
        name = in.readString();
    }


    /**
     * A JSONException from getString is printed; any field not yet assigned keeps its empty-string
     * default.
     */
    public ShopSign(JSONObject json) {

        try {

            this.code = getString(json, "code");
            this.name = getString(json, "name");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * code keeps its empty-string default here.
     */
    public ShopSign(String name) {
        this.name = name;
    }

    public ShopSign(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return "ShopSign{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    /***
     * 得到 商品标签的jsonString
     */
    public StringBuilder toJsonStringBuilder() {
        // Builds the text by appending name and then code between fixed quote fragments. Example:
        // name "Hot" and code "01" give {"name":"Hot","code":"01"}. A null field appears as the
        // text null inside the quotes, because StringBuilder appends null that way.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\"name\":\"");
        jsonBuilder.append(getName());
        jsonBuilder.append("\",\"code\":\"");
        jsonBuilder.append(getCode());
        jsonBuilder.append("\"}");
        return jsonBuilder;
    }

    /**
     * 商品标注编号
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 商品标注名称
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written code first, matching the Parcel constructor, which reads code then name.
        dest.writeString(code);
        dest.writeString(name);
    }


    public static final Parcelable.Creator<ShopSign> CREATOR =
            new Parcelable.Creator<ShopSign>() {
                public ShopSign createFromParcel(Parcel in) {
                    return new ShopSign(in);
                }

                public ShopSign[] newArray(int size) {
                    return new ShopSign[size];
                }

            };
}
