/*
 * Wraps the TradeDataBean rows found under the "data" key of a JSON object and gives their
 * formatted dates as a second list, where index i of getDates matches index i of getLists. As a
 * Parcelable it writes the rows with writeList and reads them back with readList; the dates list
 * is not written, so a rebuilt instance has to call getDates again.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class TradeDataBeanList implements Parcelable {

	private static final int count = 1;
	private ArrayList<TradeDataBean> lists;
	/**
	 * One buffer reused across getDates calls, so a list returned earlier changes when getDates is
	 * called again.
	 */
	private ArrayList<String> dates = new ArrayList<String>();

	public TradeDataBeanList(Parcel in) {
		lists = new ArrayList<TradeDataBean>();
		// TradeDataBean's class loader lets readList find the CREATOR for each element.
		in.readList(lists, TradeDataBean.class.getClassLoader());
	}

	public TradeDataBeanList(JSONObject json) {
		lists = convertToArrayList(json, "data");
	}

	public ArrayList<TradeDataBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<TradeDataBean> lists) {
		this.lists = lists;
	}

	/**
	 * Refills the held list with one formatted date per bean and returns that same list, not a copy.
	 */
	public ArrayList<String> getDates(int dateType) {

		dates.clear();
		for (TradeDataBean data : lists) {
			dates.add(data.getDate(dateType));
		}
		return dates;
	}

	public void setDates(ArrayList<String> dates) {
		this.dates = dates;
	}

	private ArrayList<TradeDataBean> convertToArrayList(JSONObject json,
			String name) {

		ArrayList<TradeDataBean> lists = new ArrayList<TradeDataBean>();

		// An absent key, a null value or an empty array all give an empty list, never null.
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {

				JSONArray jsonArr = json.getJSONArray(name);
				JSONObject jobject;

				for (int i = 0; i < jsonArr.size(); i++) {

					jobject = jsonArr.getJSONObject(i);

					TradeDataBean bean = null;

					// Null array elements are skipped, so the result can be shorter than the JSON
					// array.
					if (jobject != null) {
						bean = new TradeDataBean(jobject);
					}

					if (bean != null) {
						lists.add(bean);
					}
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
		// Each bean is written through its own writeToParcel, in list order.
		dest.writeList(lists);
	}

	public static final Parcelable.Creator<TradeDataBeanList> CREATOR = new Parcelable.Creator<TradeDataBeanList>() {

		@Override
		public TradeDataBeanList[] newArray(int size) {
			return new TradeDataBeanList[size];
		}

		@Override
		public TradeDataBeanList createFromParcel(Parcel in) {
			return new TradeDataBeanList(in);
		}
	};
}
