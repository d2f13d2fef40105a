/*
 * Wraps a list of MessageBean built from the "data" array of a fastjson object and passes it
 * between Android components as a Parcelable. The JSON constructor delegates to
 * convertToArrayList. writeToParcel and the Parcel constructor move the whole list in one
 * writeList/readList pair, and CREATOR calls that constructor.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class InformationList extends BaseJsonBean implements Parcelable {
	private ArrayList<MessageBean> lists;

	public InformationList(JSONObject jsobject) {
		this.lists = convertToArrayList(jsobject, "data");
	}

	public ArrayList<MessageBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<MessageBean> lists) {
		this.lists = lists;
	}

	private ArrayList<MessageBean> convertToArrayList(JSONObject jsobject, String key) {
		ArrayList<MessageBean> lists = new ArrayList<>();
		// A missing key, a null value or an empty array all yield an empty list rather than null.
		if (jsobject.containsKey(key) && jsobject.get(key) != null && jsobject.getJSONArray(key).size() > 0) {
			JSONArray jsonArr = jsobject.getJSONArray(key);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jo = jsonArr.getJSONObject(i);
				MessageBean bean = null;
				// Null array elements are skipped, so the result can be shorter than the array.
				if (jo != null) {
					bean = new MessageBean(jo);
				}
				if (bean != null) {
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

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lists);
	}

	public InformationList(Parcel in) {
		this.lists = new ArrayList<>();
		// The list is created first because readList fills an existing list. MessageBean's class
		// loader is passed so the elements can be resolved.
		in.readList(this.lists, MessageBean.class.getClassLoader());
	}

	public static final Creator<InformationList> CREATOR = new Creator<InformationList>() {
		@Override
		public InformationList[] newArray(int size) {
			return new InformationList[size];
		}

		@Override
		public InformationList createFromParcel(Parcel in) {
			return new InformationList(in);
		}
	};
}
