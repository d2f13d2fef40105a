/*
 * Holds one page of service fee records with a flag for whether more follow. The JSON constructor
 * builds ServiceFeeBean entries from the data array through convertToArrayList, and the Parcel
 * pair writes and reads the list first, then the flag.
 */
package com.telmenex.mobile.entity.ServiceFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class ServiceFeeList extends BaseJsonBean  implements Parcelable{

	private ArrayList<ServiceFeeBean> lists;
	private boolean hasMore;
	
	public ServiceFeeList(JSONObject json)
	{
		try {
			// has_more counts as true only when it is exactly 1, so 0, 2 or any other number gives
			// false. If reading it throws, the next line is skipped and lists stays null.
			this.hasMore = getInt(json,"has_more") == 1 ? true:false;
			lists =convertToArrayList(json, "data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ServiceFeeList(){}
	
	/**
	 * Returns an empty list, never null, when the key is absent, null or an empty array; null
	 * array entries are skipped, so an array of bean, null, bean yields two beans.
	 */
	private ArrayList<ServiceFeeBean> convertToArrayList(JSONObject json, String key) {
		ArrayList<ServiceFeeBean> lists = new ArrayList<ServiceFeeBean>();
		if (json.containsKey(key) && json.get(key) != null) {
			if (json.getJSONArray(key).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(key);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					ServiceFeeBean bean = null;
					if (jobject != null) {
						bean = new ServiceFeeBean(jobject);
					}
					if (bean != null) {
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}
	
	public ArrayList<ServiceFeeBean> getLists() {
		return lists;
	}
	public void setLists(ArrayList<ServiceFeeBean> lists) {
		this.lists = lists;
	}
	
	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The list goes before the flag; the Parcel constructor must read them in this same order.
		dest.writeList(lists);
		dest.writeInt(hasMore ? 1 : 0);
	}
	
	public  ServiceFeeList (Parcel in) {
		// readList fills an existing list, so it must not be null
		lists = new ArrayList<ServiceFeeBean>();
		in.readList(lists, ServiceFeeBean.class.getClassLoader());
		// Any int other than 1 decodes as false, matching the 1 or 0 written above.
		hasMore = (in.readInt() == 1);
	}

	public static final Creator<ServiceFeeList> CREATOR = new Creator<ServiceFeeList>() {
		@Override
		public ServiceFeeList[] newArray(int size) {
			return new ServiceFeeList[size];
		}

		@Override
		public ServiceFeeList createFromParcel(Parcel source) {
			return new ServiceFeeList(source);
		}
	};

}
