/*
 * Wraps the warehouse search results taken from a response's "data" array and carries them through
 * a Parcel. The JSON constructor turns each non-null object in that array into a
 * WarehouseSearchResultBean. The Parcel constructor rebuilds the list with that bean's class
 * loader, so each element is restored by the bean's own Parcel constructor.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.json.JSONException;

public class WarehouseSearchResultBeanList implements Parcelable {

	/**
	 * Null after the no-argument constructor, and after the JSON constructor if reading "data"
	 * throws; otherwise a list that may be empty.
	 */
	private ArrayList<WarehouseSearchResultBean> lists;

	public WarehouseSearchResultBeanList() {
	}

	public ArrayList<WarehouseSearchResultBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<WarehouseSearchResultBean> lists) {
		this.lists = lists;
	}

	public WarehouseSearchResultBeanList(JSONObject json) {
		try {
			lists = this.convertToArrayList(json, "data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same guard chain as the working-hours reader in WarehouseSearchResultBean. A
	 * missing key, null value or empty array gives an empty list, and null elements are skipped.
	 */
	private ArrayList<WarehouseSearchResultBean> convertToArrayList(
			JSONObject json, String name) throws JSONException {
		ArrayList<WarehouseSearchResultBean> lists = new ArrayList<WarehouseSearchResultBean>();
		if (json.containsKey(name)) {
			if (json.get(name) != null) {
				if (json.getJSONArray(name).size() > 0) {
					JSONArray jsonArr = json.getJSONArray(name);
					for (int i = 0; i < jsonArr.size(); i++) {
						JSONObject jobject = jsonArr.getJSONObject(i);
						WarehouseSearchResultBean bean = null;
						if (jobject != null) {
							bean = new WarehouseSearchResultBean(jobject);

						}
						if (bean != null)
							lists.add(bean);
					}
				}
			}
		}
		return lists;
	}

	public static final Parcelable.Creator<WarehouseSearchResultBeanList> CREATOR = new Creator<WarehouseSearchResultBeanList>() {

		// 创建指定长度的原始对象数组
		@Override
		public WarehouseSearchResultBeanList[] newArray(int size) {
			return new WarehouseSearchResultBeanList[size];
		}

		// 从序列化后的对象中创建原始对象
		@Override
		public WarehouseSearchResultBeanList createFromParcel(Parcel in) {
			return new WarehouseSearchResultBeanList(in);
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list written here comes back as an empty list from the Parcel constructor, since
		// readList adds nothing for a negative size.
		dest.writeList(lists);
	}

	public WarehouseSearchResultBeanList(Parcel in) {
		lists = new ArrayList<WarehouseSearchResultBean>();
		in.readList(lists, WarehouseSearchResultBean.class.getClassLoader());
	}
}
