/*
 * Holds one manufacturer entry of the search filters, with code, name, count and total, plus a
 * checked flag for selection. It can be built from JSON, from a bare name, from explicit values or
 * from a Parcel. It writes itself to a Parcel or to a small JSON string holding name and code.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.io.Serializable;

import org.json.JSONException;

/***
 * 设置筛选属性:其中的厂家列表
 */
public class ManufacturerName extends BaseJsonBean implements Parcelable, Serializable {

	/**
	 * Not parceled or written into JSON, so a Parcel round trip returns it as false.
	 */
	private  boolean checked;

	private int count;
	private double total;
	private String code="";
	private String name="";

	public ManufacturerName(){

	}

	public ManufacturerName(int count, double total, String code, String name){
		this.count = count;
		this.total = total;
		this.code = code;
		this.name = name;
	}

	/**
	 * Reads code, name, count and total in the same order that writeToParcel writes them.
	 */
	public ManufacturerName(Parcel p){
        this.code = p.readString();
        this.name = p.readString();
        this.count = p.readInt();
		this.total = p.readDouble();
	}

	public ManufacturerName(JSONObject json) {
		// If getInt or getDouble throws, code and name keep their initial empty strings, and the
		// exception is only printed.
		try {
			this.count = getInt(json, "count");
			this.total = getDouble(json, "total");

			this.code = getString(json, "code");
			this.name = getString(json, "name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * count and total stay 0 and code stays empty. ManufacturerList uses this constructor for
	 * names given as plain strings.
	 */
	public ManufacturerName(String name){
		this.name = name;
	}

	@Override
	public String toString() {
		return "ManufacturerName{" +
				"code='" + code + '\'' +
				", name='" + name + '\'' +
				'}';
	}



	/**
	 * Inserts the values as they are, so for name A and code 7 it builds {"name":"A","code":"7"}.
	 */
	public StringBuilder toJsonStringBuilder() {

		StringBuilder sb = new StringBuilder();
		sb.append("{")
				.append("\"name\":").append("\"").append(getName()).append("\"")
				.append(",")
				.append("\"code\":").append("\"").append(getCode()).append("\"")
				.append("}");
		return sb;
	}

	public boolean isChecked() { return checked; }

	public void setChecked(boolean checked) { this.checked = checked; }

	public String getCode() { return code; }

	public void setCode(String code) { this.code = code; }

	public int getCount() { return count; }

	public void setCount(int count) { this.count = count; }

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public static final Creator<ManufacturerName> CREATOR = new Creator<ManufacturerName>() {
		@Override
		public ManufacturerName[] newArray(int size) {
			return new ManufacturerName[size];
		}
		@Override
		public ManufacturerName createFromParcel(Parcel p) {
			return new ManufacturerName(p);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.code);
		dest.writeString(this.name);
		dest.writeInt(this.count);
		dest.writeDouble(this.total);

	}


}
