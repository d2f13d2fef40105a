/*
 * Describes a named product group with a code and an integer attr7, built from arguments, from a
 * fastjson object or from an Android Parcel, and written back to a Parcel in the same attr7, code,
 * name order.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class GroupProductName extends BaseJsonBean implements Parcelable{
	private int attr7;
    private String code;
    private String name;
    
    public GroupProductName(){
    	
    }
    
    /**
     * Sets only name, so code stays null and attr7 stays zero.
     */
    public GroupProductName(String name) {
		super();
		this.name = name;
	}
    
    public GroupProductName(int attr7, String code, String name) {
		super();
		this.attr7 = attr7;
		this.code = code;
		this.name = name;
	}
    
	public int getAttr7() {
		return attr7;
	}
	public void setAttr7(int attr7) {
		this.attr7 = attr7;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Reads through the BaseJsonBean helpers; if one throws JSONException, it is printed and that
	 * field and those after it keep their defaults.
	 */
	public GroupProductName(JSONObject json) {
		try {
			attr7 = getInt(json, "attr7");
			code = getString(json, "code");
			name = getString(json, "name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
		dest.writeInt(attr7);
        dest.writeString(code);
        dest.writeString(name);
	}

    public static final Creator<GroupProductName> CREATOR  = new Creator<GroupProductName>() {

        @Override
        public GroupProductName[] newArray(int size) {
            return new GroupProductName[size];
        }
        
        //	将Parcel对象反序列化为GroupProductName
        @Override
        public GroupProductName createFromParcel(Parcel in) {
            return new GroupProductName(in);
        }
    };
    
    /**
     * Must read attr7, code and name in the order writeToParcel writes them, because Parcel data
     * carries no field names.
     */
    public GroupProductName(Parcel in) {
    	attr7 = in.readInt();
        code = in.readString();
        name = in.readString();
    }

}
