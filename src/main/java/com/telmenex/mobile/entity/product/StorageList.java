/*
 * Builds two lists of Storage entries from a JSON response and carries them between Android
 * components as a Parcelable. The JSON constructor reads the "data" object and fills hotStorage
 * from "hot_storage" and mlist from "storage_site", dropping storage_site entries whose letter is
 * empty. writeToParcel and the Parcel constructor must handle the lists in the same order,
 * hotStorage first and then mlist.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

/**
 * 
 * @describe 地区仓库集合
 */
public class StorageList extends BaseJsonBean implements Parcelable{
	
	private ArrayList<Storage> hotStorage;

	private ArrayList<Storage> mlist;

	public StorageList() {
		super();
	}

	public StorageList(JSONObject json) {
		super();
		// cJson is null when "data" is absent, null or an empty string; convertToArrayList then
		// returns empty lists, so neither field is null after this constructor.
		JSONObject cJson = convertToObjectList(json, "data");
		this.hotStorage = convertToArrayList(cJson, "hot_storage");
		this.mlist = convertToArrayList(cJson, "storage_site");
	}

	private JSONObject convertToObjectList(JSONObject json, String name) {
		JSONObject jobject = null;
		if (json.containsKey(name) && json.get(name) != null && !json.get(name).equals("")) {
			jobject = json.getJSONObject(name);
		}
		return jobject;
	}

	public ArrayList<Storage> getHotStorage() {
		return hotStorage;
	}

	public void setHotStorage(ArrayList<Storage> hotStorage) {
		this.hotStorage = hotStorage;
	}

	public ArrayList<Storage> getMlist() {
		return mlist;
	}

	public void setMlist(ArrayList<Storage> mlist) {
		this.mlist = mlist;
	}

	private ArrayList<Storage> convertToArrayList(JSONObject json, String name) {
		ArrayList<Storage> lists = new ArrayList<Storage>();
		// An absent key, a null value or an array with no elements all give an empty list rather
		// than null.
		if (json != null && json.containsKey(name) && json.get(name) != null && json.getJSONArray(name).size() > 0) {
			JSONArray jsonArr = json.getJSONArray(name);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jobject = jsonArr.getJSONObject(i);
				Storage item = null;
				if (jobject != null) {
					item = new Storage(jobject);
				}
				if (item != null) {
					// Only the storage_site list filters; hot_storage keeps every entry that
					// parses to an object.
					if(name.equals("storage_site")){
						if(!item.getLetter().equals("")){
							lists.add(item);
						}
					}else{
						lists.add(item);
					}
				}
			}
		}
		return lists;
	}
	
	// Parcelabel 接口方法
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(hotStorage);
		dest.writeList(mlist);
	}
	
	/**
	 * Reads in the same order writeToParcel writes, so swapping either side would exchange the
	 * contents of hotStorage and mlist.
	 */
	public StorageList(Parcel in){
		hotStorage = new ArrayList<Storage>();
		mlist = new ArrayList<Storage>();
		in.readList(hotStorage,Storage.class.getClassLoader());
		in.readList(mlist,Storage.class.getClassLoader());
	}

	public static final Creator<StorageList> CREATOR = new Parcelable.Creator<StorageList>() {

		@Override
		public StorageList[] newArray(int size) {
			return new StorageList[size];
		}

		@Override
		public StorageList createFromParcel(Parcel in) {
			return new StorageList(in);
		}

	};
	
}
