/*
 * Empty Parcelable bean: writeToParcel writes nothing and the Parcel constructor reads nothing, so
 * a parceled BaseObject comes back as a fresh instance holding only default state.
 */
package com.telmenex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmenex.mobile.framework.BaseJsonBean;

public class BaseObject extends BaseJsonBean implements Parcelable{
	
	public BaseObject(){};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<BaseObject> CREATOR = new Creator<BaseObject>() {
		@Override
		public BaseObject[] newArray(int size) {
			return new BaseObject[size];
		}

		@Override
		public BaseObject createFromParcel(Parcel source) {
			return new BaseObject(source);
		}
	};
	
	public BaseObject(Parcel in) {
	}

}
