/*
 * Builds one page of orders from a response JSON object. Each element of its "data" array becomes
 * a PurchaseOrder or a SalesOrder, depending on isPurchase, and has_more says whether another page
 * exists. hasMore and the list can also be carried through a Parcel.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class OrderList extends BaseJsonBean implements Parcelable {

	private boolean hasMore;
	private boolean isPurchase;
	private ArrayList<OrderBase> lists;

	public OrderList() {

	}

	public OrderList(JSONObject object, boolean isPurchase) {
		this.isPurchase = isPurchase;

		lists = new ArrayList<OrderBase>();
		// Each array element is turned back into text and parsed by fastjson into the subclass
		// chosen by isPurchase. It is then given the same flag, so every element of lists shares
		// the list's side.
		for (int i = 0; i < object.getJSONArray("data").size(); i++) {
			if (isPurchase()) {

				PurchaseOrder mPurchaseOrder = JSON.parseObject(object.getJSONArray("data").get(i).toString(), PurchaseOrder.class);
				mPurchaseOrder.setPurchase(isPurchase());
				lists.add(mPurchaseOrder);
			} else {
				SalesOrder mSalesOrder = JSON.parseObject(object.getJSONArray("data").get(i).toString(), SalesOrder.class);
				mSalesOrder.setPurchase(isPurchase());
				lists.add(mSalesOrder);
			}
		}
		try {
			// A has_more value of 1 gives true and any other integer gives false. A JSONException
			// leaves hasMore false even though the orders were already added.
			hasMore = getInt(object, "has_more") == 1 ? true : false;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<OrderBase> getLists() {
		return lists;
	}

	public void setLists(ArrayList<OrderBase> lists) {
		this.lists = lists;
	}

	public boolean isPurchase() {
		return isPurchase;
	}

	public void setPurchase(boolean isPurchase) {
		this.isPurchase = isPurchase;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(hasMore?1:0);
		dest.writeList(lists);
	}

	// 注意不能写反
	public OrderList(Parcel in) {
		// Reads the hasMore int first and then the list, matching writeToParcel. readList uses
		// PurchaseOrder's class loader to resolve the element classes.
		hasMore=in.readInt()==1;
		lists = new ArrayList<OrderBase>();
		in.readList(lists, PurchaseOrder.class.getClassLoader());
	}

	public static final Parcelable.Creator<OrderList> CREATOR = new Parcelable.Creator<OrderList>() {
		@Override
		public OrderList[] newArray(int size) {
			return new OrderList[size];
		}

		@Override
		public OrderList createFromParcel(Parcel in) {
			return new OrderList(in);
		}
	};

	/**
	 * Builds orders through the JSON constructors of PurchaseOrder or SalesOrder rather than
	 * through fastjson. A missing key, a null value or an empty array gives an empty list, and
	 * null elements are skipped.
	 */
	private ArrayList<OrderBase> convertToArrayList(JSONObject object,
			String name) {
		ArrayList<OrderBase> mOrderlist = new ArrayList<OrderBase>();
		if (object.containsKey(name)
				&& object.get(name) != null
				&& object.getJSONArray(name).size() > 0) {
			JSONArray arr = object.getJSONArray(name);
			
			for (int i = 0; i < arr.size(); i++) {
				JSONObject jobject = arr.getJSONObject(i);
				OrderBase mOrderBase = null;
				if (isPurchase()) {
					if (jobject != null)
						mOrderBase = new PurchaseOrder(jobject, isPurchase());
				} else {
					if (jobject != null)
						mOrderBase = new SalesOrder(jobject, isPurchase());
				}

				if (mOrderBase != null) {
					mOrderlist.add(mOrderBase);
				}
			}
		}
		return mOrderlist;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

}
