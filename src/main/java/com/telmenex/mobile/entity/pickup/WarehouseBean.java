package com.telmenex.mobile.entity.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * A warehouse of the pickup filter: the "warehouse" rows of delivery/get-select-filter/. Not the
 * order-line bean entity.order.WarehouseBean.
 */
public class WarehouseBean extends BaseJsonBean implements Parcelable {

    private String code;
    private String name;

    /**
     * A JSONException is only printed; a field not yet read stays null.
     */
    public WarehouseBean(JSONObject json) {
        try {
            code = getString(json, "code");
            name = getString(json, "name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: code, name.
        dest.writeString(code);
        dest.writeString(name);
    }

    public WarehouseBean(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<WarehouseBean> CREATOR = new Creator<WarehouseBean>() {
        @Override
        public WarehouseBean[] newArray(int size) {
            return new WarehouseBean[size];
        }

        @Override
        public WarehouseBean createFromParcel(Parcel in) {
            return new WarehouseBean(in);
        }
    };
}
