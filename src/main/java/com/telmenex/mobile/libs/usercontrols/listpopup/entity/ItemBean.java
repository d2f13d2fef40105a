/*
 * Holds one list-popup entry as a name, a value and a checked flag, and lets it travel through a
 * Parcel. writeToParcel writes name, value, then checked, and the Parcel constructor reads them
 * back in that same order, so the two must always change together.
 */
package com.telmenex.mobile.libs.usercontrols.listpopup.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemBean implements Parcelable{
	private String name;
	private String value;
	private boolean checked;
	
	public ItemBean(String name, String value, boolean checked) {
		this.name = name;
		this.value = value;
		this.checked = checked;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
		// The flag travels as 1 or 0, and the Parcel constructor treats only 1 as true.
		dest.writeInt(checked?1:0);
	}
	
	/**
	 * Android looks up this static field to rebuild an ItemBean from a Parcel. Both callbacks hand
	 * off to the typed helpers below, which call the Parcel constructor.
	 */
	public static final Parcelable.Creator<ItemBean> CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return createItem(source);
		}
		
		@Override
		public Object[] newArray(int size) {
			return createArray(size);
		}

		public ItemBean[] createArray(int size) {
			return new ItemBean[size];
		}

		public ItemBean createItem(Parcel source) {
			return new ItemBean(source);
		}
	};
	
	public ItemBean(Parcel in){
		this.name = in.readString();
		this.value = in.readString();
		this.checked = in.readInt()==1;
	}
}
