/*
 * Holds one top-level category with an integer id, a code, a name and a list of second-level
 * entries, built either from a fastjson object or from a Parcel. The JSON constructor reads the
 * scalar fields through inherited helpers and builds the child list with convertToArrayList, which
 * hands each array element to CategorySecondItem, so the whole tree is parsed in one pass.
 * writeToParcel and the Parcel constructor must move the same fields in the same order, and
 * getResourceId maps the id to one of the button drawables.
 */
package com.telmenex.mobile.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.BaseObject;

import java.util.ArrayList;

import org.json.JSONException;

public class CategoryItem extends BaseObject {

    private int id;
    private String code;
    private String name;
    private ArrayList<CategorySecondItem> list = new ArrayList<CategorySecondItem>();

    public CategoryItem() {
    }

    /**
     * If a helper throws JSONException, the fields after it stay unassigned: for example a failure
     * on id leaves code and name null and list as the empty list from its initializer.
     */
    public CategoryItem(JSONObject object) {
        try {
            this.id = getInt(object, "id");
            this.code = getString(object, "code");
            this.name = getString(object, "name");
            this.list = convertToArrayList(object, "list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CategoryItem(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        // readList appends into the list created by the field initializer, which has already run
        // when this body starts; the class loader lets the CategorySecondItem entries be
        // recreated.
        in.readList(list, CategorySecondItem.class.getClassLoader());
    }


    /**
     * Returns an empty list when the key is absent, maps to null or holds an empty array; null
     * elements are skipped, so an array of an object, a null and another object yields two items.
     */
    private ArrayList<CategorySecondItem> convertToArrayList(JSONObject json, String name) {
        ArrayList<CategorySecondItem> lists = new ArrayList<CategorySecondItem>();
        if (json.containsKey(name) && json.get(name) != null && json.getJSONArray(name).size() > 0) {
            JSONArray jsonArr = json.getJSONArray(name);
            for (int i = 0; i < jsonArr.size(); i++) {

                JSONObject jobject = jsonArr.getJSONObject(i);

                CategorySecondItem item = null;
                if (jobject != null) {
                    item = new CategorySecondItem(jobject);
                }
                if (item != null) {
                    lists.add(item);
                }
            }
        }
        return lists;
    }


    public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }

        @Override
        public CategoryItem createFromParcel(Parcel source) {
            return new CategoryItem(source);
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public ArrayList<CategorySecondItem> getList() {
        return list;
    }

    public void setList(ArrayList<CategorySecondItem> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: id, code, name, then list.
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeList(list);
    }

    /**
     * Ids 0 through 10 each pick a drawable; any other id, such as 11 or -1, falls through the
     * switch and returns 0.
     */
    public int getResourceId() {
        int resouceId = 0;
        switch (id) {
            case 0:
                resouceId = R.drawable.btn_one;
                break;
            case 1:
                resouceId = R.drawable.btn_two;
                break;
            case 2:
                resouceId = R.drawable.btn_three;
                break;
            case 3:
                resouceId = R.drawable.btn_four;
                break;
            case 4:
                resouceId = R.drawable.btn_five;
                break;
            case 5:
                resouceId = R.drawable.btn_six;
                break;
            case 6:
                resouceId = R.drawable.btn_seven;
                break;
            case 7:
                resouceId = R.drawable.btn_eight;
                break;
            case 8:
                resouceId = R.drawable.btn_nine;
                break;
            case 9:
                resouceId = R.drawable.btn_ten;
                break;
            case 10:
                resouceId = R.drawable.btn_eleven;
                break;
        }
        return resouceId;
    }
}
