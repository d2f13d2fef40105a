/*
 * Wraps a list of ChartDataBean, either parsed from the "data" array of a fastjson object or
 * restored from a Parcel that writeToParcel filled with the same list. Unlike the other list
 * holders, it does not extend BaseJsonBean, and its JSON constructor has no try block.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ChartDataBeanList implements Parcelable {
	private ArrayList<ChartDataBean> lists;

	public ArrayList<ChartDataBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<ChartDataBean> lists) {
		this.lists = lists;
	}

	public static final Creator<ChartDataBeanList> CREATOR = new Creator<ChartDataBeanList>() {
		@Override
		public ChartDataBeanList[] newArray(int size) {
			return new ChartDataBeanList[size];
		}

		@Override
		public ChartDataBeanList createFromParcel(Parcel source) {
			return new ChartDataBeanList(source);
		}
	};

	/**
	 * Leaves lists null until setLists is called.
	 */
	public ChartDataBeanList() {
	}

	public ChartDataBeanList(JSONObject pJson) {
		this.lists = convertToArrayList(pJson, "data");
	}

	private ArrayList<ChartDataBean> convertToArrayList(JSONObject pJson, String pLabel) {
		ArrayList<ChartDataBean> arrayList = new ArrayList<ChartDataBean>();
		// A missing key, a null value or an empty array gives an empty list. Entries that come
		// back as null are skipped.
		if (pJson.containsKey(pLabel) && pJson.get(pLabel) != null && pJson.getJSONArray(pLabel).size() > 0) {
			JSONArray jsonArr = pJson.getJSONArray(pLabel);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jobject = jsonArr.getJSONObject(i);
				ChartDataBean bean = (jobject != null) ? new ChartDataBean(jobject) : null;
				if (bean != null) {
					arrayList.add(bean);
				}
			}
		}
		return arrayList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lists);
	}

	public ChartDataBeanList(Parcel source) {
		// The list must exist before readList, which appends into it.
		this.lists = new ArrayList<ChartDataBean>();
		source.readList(lists, ChartDataBean.class.getClassLoader());
	}

}
