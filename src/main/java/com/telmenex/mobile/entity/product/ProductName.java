/*
 * Models a product name entry with a code, a display name and a nested list of GroupProductName
 * entries, filled from JSON or from a Parcel. The JSON constructor reads code, list and name in
 * that order. The nested list comes from a helper that skips null elements and returns an empty
 * list for a missing, null or empty array. writeToParcel and the Parcel constructor share the
 * order code, list, name.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class ProductName extends BaseJsonBean implements Parcelable {

    private String code;

    private ArrayList<GroupProductName> list;

    private String name;

    public ProductName() {

    }

    public ProductName(String name) {
        this.name = name;
    }

    public ProductName(String code, ArrayList<GroupProductName> list, String name) {
        this.code = code;
        this.list = list;
        this.name = name;
    }

    /**
     * If getString throws JSONException, the exception is printed and the fields not yet assigned
     * stay null; for example, a failure while reading code leaves list and name null.
     */
    public ProductName(JSONObject json) {

        try {

            this.code = getString(json, "code");
            this.list = convertToArrayList(json, "list");
            this.name = getString(json, "name");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<GroupProductName> getList() {
        return list;
    }

    public void setList(ArrayList<GroupProductName> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Builds one GroupProductName per non-null object element of the named array, in array order;
     * the returned list is never null.
     */
    private ArrayList<GroupProductName> convertToArrayList(JSONObject json,
                                                           String name) {
        ArrayList<GroupProductName> lists = new ArrayList<GroupProductName>();

        if (json.containsKey(name) && json.get(name) != null
                && json.getJSONArray(name).size() > 0) {

            JSONArray jsonArr = json.getJSONArray(name);

            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                GroupProductName groupProductName = null;

                if (jobject != null) {

                    groupProductName = new GroupProductName(jobject);

                }

                if (groupProductName != null) {

                    lists.add(groupProductName);

                }
            }
        }

        return lists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The Parcel constructor reads these three values back positionally, so this order must
        // stay code, list, name.
        dest.writeString(code);
        dest.writeList(list);
        dest.writeString(name);
    }

    public ProductName(Parcel in) {

        code = in.readString();
        // The list is created before readList because readList adds into the list it is given.
        list = new ArrayList<GroupProductName>();
        in.readList(list, ManufacturerName.class.getClassLoader());
        name = in.readString();

    }

    public static final Parcelable.Creator<ProductName> CREATOR =
            new Parcelable.Creator<ProductName>() {
                public ProductName createFromParcel(Parcel in) {
                    return new ProductName(in);
                }

                public ProductName[] newArray(int size) {
                    return new ProductName[size];
                }

            };

}
