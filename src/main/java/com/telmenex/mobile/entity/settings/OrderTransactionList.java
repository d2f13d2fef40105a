/*
 * Wraps one page of transaction records: the "data" array parsed into OrdertransactionBean
 * objects, plus a has-more flag for paging. Both are carried through a Parcel.
 */
package com.telmenex.mobile.entity.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class OrderTransactionList extends BaseJsonBean implements Parcelable {
	private boolean hasMore;
	private ArrayList<OrdertransactionBean> lists;

	public OrderTransactionList(JSONObject json) {
		super();
		this.lists = convertToArrayList(json, "data");
		try {
			// Only the value 1 counts as more pages; 0, 2 or any other number gives false. A
			// JSONException here leaves the list parsed and hasMore false.
			this.hasMore = getInt(json, "has_more") == 1 ? true : false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public ArrayList<OrdertransactionBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<OrdertransactionBean> lists) {
		this.lists = lists;
	}

	/**
	 * Always returns a list, which is empty when the key is missing, null or holds no items; null
	 * entries are skipped.
	 */
	private ArrayList<OrdertransactionBean> convertToArrayList(JSONObject json,
			String name) {
		ArrayList<OrdertransactionBean> lists = new ArrayList<OrdertransactionBean>();
		if (json.containsKey(name) && json.get(name) != null) {
			JSONArray darray = json.getJSONArray(name);
			if (darray.size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jobject = jsonArr.getJSONObject(i);
					OrdertransactionBean bean = null;
					if (jobject != null) {
						bean = new OrdertransactionBean(jobject);
					}
					if (bean != null)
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
		// The list goes first, then the flag as an int; the Parcel constructor reads them in this
		// order.
		dest.writeTypedList(lists);
		dest.writeInt(hasMore ? 1 : 0);
	}

	public OrderTransactionList(Parcel source) {
		lists = new ArrayList<OrdertransactionBean>();
		// readTypedList fills the list created above and rebuilds each item through
		// OrdertransactionBean.CREATOR.
		source.readTypedList(lists, OrdertransactionBean.CREATOR);
		hasMore = source.readInt() == 1 ? true : false;

	}

	public static final Parcelable.Creator<OrderTransactionList> CREATOR = new Parcelable.Creator<OrderTransactionList>() {

		@Override
		public OrderTransactionList[] newArray(int size) {
			return new OrderTransactionList[size];
		}

		@Override
		public OrderTransactionList createFromParcel(Parcel source) {
			return new OrderTransactionList(source);
		}
	};
}
