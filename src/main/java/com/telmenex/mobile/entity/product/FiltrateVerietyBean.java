package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

/**
 * @description 品种（品类）筛选bean: code and name, read from the "variety" rows and sent back as
 * JSON with the same keys. Serializable, because FiltrateBean is deep-copied by serialization.
 */
public class FiltrateVerietyBean extends BaseJsonBean implements Parcelable, Serializable {

    private String code = "";
    private String name = "";

    public FiltrateVerietyBean() {
    }

    /**
     * Note the order: name first, then code.
     */
    public FiltrateVerietyBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * A JSONException is only printed; a field not yet read keeps "".
     */
    public FiltrateVerietyBean(JSONObject objectJson) {
        try {
            this.code = getString(objectJson, "code");
            this.name = getString(objectJson, "name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads code then name, matching writeToParcel.
     */
    public FiltrateVerietyBean(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    @Override
    public String toString() {
        return "FiltrateVerietyBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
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
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<FiltrateVerietyBean> CREATOR = new Creator<FiltrateVerietyBean>() {
        @Override
        public FiltrateVerietyBean createFromParcel(Parcel source) {
            return new FiltrateVerietyBean(source);
        }

        @Override
        public FiltrateVerietyBean[] newArray(int size) {
            return new FiltrateVerietyBean[size];
        }
    };
}
