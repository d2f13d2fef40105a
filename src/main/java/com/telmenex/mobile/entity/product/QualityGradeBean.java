/*
 * Holds a quality grade's code and name plus a checked flag, with constructors that take JSON, a
 * Parcel or direct values. code and name default to the empty string. They are the only values the
 * parcel methods write and read, in that order.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.BaseObject;

import java.io.Serializable;

import org.json.JSONException;

public class QualityGradeBean extends BaseObject implements Serializable {
    /**
     * These empty-string defaults remain whenever a field is never assigned, for example after the
     * no-arg constructor.
     */
    private String code = "";
    private String name = "";

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Returns this so the call can be chained, for example new QualityGradeBean(code,
     * name).setChecked(true).
     */
    public QualityGradeBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    /**
     * Not written to the Parcel and not shown by toString, so a copy rebuilt from a Parcel has
     * isChecked false.
     */
    private boolean isChecked;

    public QualityGradeBean() {

    }


    public QualityGradeBean(Parcel in) {

        this.code = in.readString();
        this.name = in.readString();

    }


    /**
     * If getString throws, the exception is printed and any field not yet assigned keeps its
     * empty-string default.
     */
    public QualityGradeBean(JSONObject json) {

        try {
            this.code = getString(json, "code");
            this.name = getString(json, "name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public QualityGradeBean(String code, String name) {
        this.code = code;
        this.name = name;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written code first, matching the Parcel constructor, which reads code then name.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<QualityGradeBean> CREATOR =
            new Parcelable.Creator<QualityGradeBean>() {
                public QualityGradeBean createFromParcel(Parcel in) {
                    return new QualityGradeBean(in);
                }

                public QualityGradeBean[] newArray(int size) {
                    return new QualityGradeBean[size];
                }

            };

    @Override
    public String toString() {
        return "QualityGradeBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
