package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

/** 厂家列表 */
public class ManufacturerList extends BaseJsonBean implements Parcelable {

	/**
	 * 热销厂家
	 */
	private ArrayList<ManufacturerName> hotManufacturer;
	/**
	 * 厂家列表
	 */
	private ArrayList<ManufacturerName> mlist;
	
	public ManufacturerList() {
	}

	/**
	 * "hot_manufacturer" holds plain strings, each wrapped through the String constructor of
	 * ManufacturerName. "manufacturer" holds objects. Both lists are non-null afterwards.
	 */
	public ManufacturerList(JSONObject json) {
		hotManufacturer = convertToStringList(json, "hot_manufacturer");
		mlist = convertToArrayList(json, "manufacturer");
	}

	public ArrayList<ManufacturerName> getHotManufacturer() {
		return hotManufacturer;
	}

	public void setHotManufacturer(ArrayList<ManufacturerName> hotManufacturer) {
		this.hotManufacturer = hotManufacturer;
	}

	public ArrayList<ManufacturerName> getMlist() {
		return mlist;
	}

	public void setMlist(ArrayList<ManufacturerName> mlist) {
		this.mlist = mlist;
	}

	/**
	 * Builds one ManufacturerName per string element and skips null elements. Returns an empty list
	 * when the key is missing, JSON null or an empty array.
	 */
	private ArrayList<ManufacturerName> convertToStringList(JSONObject json, String name) {
		ArrayList<ManufacturerName> lists = new ArrayList<ManufacturerName>();
		if (json.containsKey(name) && json.get(name) != null && json.getJSONArray(name).size() > 0) {
			JSONArray jsonArr = json.getJSONArray(name);
			for (int i = 0; i < jsonArr.size(); i++) {
				String item = jsonArr.getString(i);
				if (item != null) {
					ManufacturerName bean = new ManufacturerName(item);
					lists.add(bean);
				}
			}
		}
		return lists;
	}


	/**
	 * One ManufacturerName per object element. Returns an empty list when the key is missing, JSON
	 * null or an empty array.
	 */
	private ArrayList<ManufacturerName> convertToArrayList(JSONObject json, String name) {
		ArrayList<ManufacturerName> lists = new ArrayList<ManufacturerName>();
		if (json.containsKey(name) && json.get(name) != null && json.getJSONArray(name).size() > 0) {

			JSONArray jsonArr = json.getJSONArray(name);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jobject = jsonArr.getJSONObject(i);
				ManufacturerName bean = jobject == null ? null : new ManufacturerName(jobject);
				if(bean != null) {
					lists.add(bean);
				}
			}
		}
		return lists;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The hot list is written first. The Parcel constructor reads in this same order.
	 */
	@Override
	public void writeToParcel(Parcel out, int which) {
		out.writeList(hotManufacturer);
		out.writeList(mlist);
	}

	public static final Creator<ManufacturerList> CREATOR = new Creator<ManufacturerList>() {

		@Override
		public ManufacturerList[] newArray(int size) {
			return new ManufacturerList[size];
		}

		@Override
		public ManufacturerList createFromParcel(Parcel source) {
			return new ManufacturerList(source);
		}
	};

	/**
	 * Reads the hot list and then the main list, mirroring writeToParcel.
	 */
	public ManufacturerList(Parcel p) {
		// readList fills the given list, so it must exist first
		hotManufacturer = new ArrayList<ManufacturerName>();
		mlist = new ArrayList<ManufacturerName>();
		p.readList(hotManufacturer, ManufacturerName.class.getClassLoader());
		p.readList(mlist, ManufacturerName.class.getClassLoader());
	}
}
