package com.telmenex.mobile.entity.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * A product type (品种) of the pickup filter: the "product_type" rows of delivery/get-select-filter/.
 */
public class ProductTypeBean extends BaseJsonBean implements Parcelable {

    private String code;
    private String name;

    /**
     * A JSONException is only printed; a field not yet read stays null.
     */
    public ProductTypeBean(JSONObject json) {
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

    public ProductTypeBean(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<ProductTypeBean> CREATOR = new Creator<ProductTypeBean>() {
        @Override
        public ProductTypeBean[] newArray(int size) {
            return new ProductTypeBean[size];
        }

        @Override
        public ProductTypeBean createFromParcel(Parcel in) {
            return new ProductTypeBean(in);
        }
    };
}
