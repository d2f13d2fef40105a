package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * A saved pickup person (提货人) of picker/get-contact/ "data" rows: row id, name, ID-card number,
 * mobile and plate number. Callers test the texts for null, "" and " ".
 */
public class ContactBean extends BaseJsonBean implements Parcelable {

    private String id;
    private String contactName;
    private String contactId;
    private String contactMobile;
    private String contactNo;

    /**
     * A JSONException is only printed; the fields after the failing key stay null.
     */
    public ContactBean(JSONObject json) {
        try {
            id = getString(json, "id");
            contactName = getString(json, "contact_name");
            contactId = getString(json, "contact_id");
            contactMobile = getString(json, "contact_mobile");
            contactNo = getString(json, "contact_no");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactNo() {
        return contactNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(id);
        dest.writeString(contactName);
        dest.writeString(contactId);
        dest.writeString(contactMobile);
        dest.writeString(contactNo);
    }

    public ContactBean(Parcel source) {
        id = source.readString();
        contactName = source.readString();
        contactId = source.readString();
        contactMobile = source.readString();
        contactNo = source.readString();
    }

    public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }

        public ContactBean createFromParcel(Parcel source) {
            return new ContactBean(source);
        }
    };
}
