/*
 * Wraps a list of photo-upload PackageBean records taken from the "data" array of a fastjson
 * response, and passes that list between Android components as a Parcel. The JSON constructor
 * builds the list through convertToArrayList. The no-argument constructor leaves the list null
 * until setLists is called, while the Parcel constructor always creates a list.
 */
package com.telmenex.mobile.entity.photoupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class PackageList extends BaseJsonBean implements Parcelable{

	private ArrayList<PackageBean> lists;

	public PackageList() {
		super();
	}

	public PackageList(JSONObject object){
		super();
		try {
			// Only NumberFormatException is caught here; if it is thrown, lists stays null rather
			// than empty.
			lists = convertToArrayList(object, "data");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<PackageBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<PackageBean> lists) {
		this.lists = lists;
	}

	private ArrayList<PackageBean> convertToArrayList(JSONObject jobject,
			String arrayName) {
		// Returns an empty list, never null, when the key is absent, maps to null or holds an
		// empty array. Null array elements are skipped, so the result can be shorter than the
		// array; for example, three entries with one null give two beans.
		ArrayList<PackageBean> listsBeans = new ArrayList<PackageBean>();
		if (jobject.containsKey(arrayName) && jobject.get(arrayName) != null) {
			if (jobject.getJSONArray(arrayName).size() > 0) {
				JSONArray jArr = jobject.getJSONArray(arrayName);
				for (int i = 0; i < jArr.size(); i++) {
					JSONObject object = jArr.getJSONObject(i);
					PackageBean bean = null;
					if (object != null) {
						bean = new PackageBean(object);
					}
					if (bean != null) {
						listsBeans.add(bean);
					}
				}
			}
		}

		return listsBeans;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList stores each element with its class name, which is why the reading side passes
		// PackageBean's class loader to rebuild the elements through PackageBean.CREATOR.
		dest.writeList(lists);

	}

	public static final Parcelable.Creator<PackageList> CREATOR = new Parcelable.Creator<PackageList>() {
		@Override
		public PackageList[] newArray(int size) {
			return new PackageList[size];
		}

		@Override
		public PackageList createFromParcel(Parcel source) {
			return new PackageList(source);
		}
	};

	public PackageList(Parcel in){
		// Starts from a new list so readList has a target to fill; the field is therefore never
		// null after unparcelling.
		lists = new ArrayList<PackageBean>();
		in.readList(lists, PackageBean.class.getClassLoader());
	}
}
