/*
 * Turns the "data" object of a fastjson response into seven string fields describing a picker, and
 * copies those fields to and from an Android Parcel. The JSON constructor finds "data" with
 * convertToObjectList and copies each snake_case key into its field. When "data" is missing, null
 * or an empty string, every field stays null. writeToParcel and the Parcel constructor use one
 * fixed field order, and CREATOR sends parcel reads to that constructor.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class DefaultPickerBean extends BaseJsonBean implements Parcelable {

    private String pickerId;
    private String pickerName;
    private String pickerCard;
    private String pickerCar;
    private String pickerPhone;
    private String lastFeeSettleFlag;
    private String pickType;

    /**
     * Fields are filled only from the nested "data" object, never from the top level. A
     * JSONException from a BaseJsonBean getter is printed, and every field not yet assigned stays
     * null.
     */
    public DefaultPickerBean(JSONObject json) {
        JSONObject mJson = null;
        try {
            mJson = convertToObjectList(json, "data");
            if (mJson != null) {
                pickerId = getString(mJson, "picker_id");
                pickerName = getString(mJson, "picker_name");
                pickerCard = getString(mJson, "picker_card");
                pickerCar = getString(mJson, "picker_car");
                pickerPhone = getString(mJson, "picker_phone");
                lastFeeSettleFlag = getString(mJson, "last_fee_settle_flag");
                pickType = getString(mJson, "pick_type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the object under name, or null when the key is absent, its value is null, or its
     * value equals the empty string, so a response such as {"data": ""} leaves every field unset.
     */
    private JSONObject convertToObjectList(JSONObject json, String name) {
        JSONObject jobject = null;

        if (json.containsKey(name)) {
            if (json.get(name) != null && !json.get(name).equals("")) {
                jobject = json.getJSONObject(name);
            }
        }
        return jobject;
    }

    public String getPickerId() {
        return pickerId;
    }

    public void setPickerId(String pickerId) {
        this.pickerId = pickerId;
    }

    public String getPickerName() {
        return pickerName;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }

    public String getPickerCard() {
        return pickerCard;
    }

    public void setPickerCard(String pickerCard) {
        this.pickerCard = pickerCard;
    }

    public String getPickerCar() {
        return pickerCar;
    }

    public void setPickerCar(String pickerCar) {
        this.pickerCar = pickerCar;
    }

    public String getPickerPhone() {
        return pickerPhone;
    }

    public void setPickerPhone(String pickerPhone) {
        this.pickerPhone = pickerPhone;
    }

    public String getLastFeeSettleFlag() {
        return lastFeeSettleFlag;
    }

    public void setLastFeeSettleFlag(String lastFeeSettleFlag) {
        this.lastFeeSettleFlag = lastFeeSettleFlag;
    }

    public String getPickType() {
        return pickType;
    }

    public void setPickType(String pickType) {
        this.pickType = pickType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings are written in the same order the Parcel constructor reads them, so a
        // new field has to go at the same position in both places.
        dest.writeString(pickerId);
        dest.writeString(pickerName);
        dest.writeString(pickerCard);
        dest.writeString(pickerCar);
        dest.writeString(pickerPhone);
        dest.writeString(lastFeeSettleFlag);
        dest.writeString(pickType);
    }

    /**
     * Android finds this public static field by name to rebuild the bean from a Parcel; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<DefaultPickerBean> CREATOR = new Creator<DefaultPickerBean>() {
        @Override
        public DefaultPickerBean[] newArray(int size) {
            return new DefaultPickerBean[size];
        }

        @Override
        public DefaultPickerBean createFromParcel(Parcel in) {
            return new DefaultPickerBean(in);
        }
    };

    public DefaultPickerBean(Parcel in) {
        pickerId = in.readString();
        pickerName = in.readString();
        pickerCard = in.readString();
        pickerCar = in.readString();
        pickerPhone = in.readString();
        lastFeeSettleFlag = in.readString();
        pickType = in.readString();
    }

    public DefaultPickerBean() {
    }
}
