package com.telmenex.mobile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One market-index tile of the home page (info/get-market-index/ "data" rows): its title, value
 * and change in percent (the sign picks colour and arrow).
 */
public class HomeIndexBean extends BaseJsonBean implements Parcelable {

    private String typeName;
    private double value;
    private double percent;

    /**
     * A JSONException is only printed; the fields after the failing key keep their defaults.
     */
    public HomeIndexBean(JSONObject json) {
        try {
            typeName = getString(json, "type_name");
            value = getDouble(json, "value");
            percent = getDouble(json, "percent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTypeName() {
        return typeName;
    }

    public double getValue() {
        return value;
    }

    public double getPercent() {
        return percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: typeName, value, percent.
        dest.writeString(typeName);
        dest.writeDouble(value);
        dest.writeDouble(percent);
    }

    public HomeIndexBean(Parcel source) {
        typeName = source.readString();
        value = source.readDouble();
        percent = source.readDouble();
    }

    public static final Creator<HomeIndexBean> CREATOR = new Creator<HomeIndexBean>() {
        public HomeIndexBean[] newArray(int size) {
            return new HomeIndexBean[size];
        }

        public HomeIndexBean createFromParcel(Parcel source) {
            return new HomeIndexBean(source);
        }
    };
}
