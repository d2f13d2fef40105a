/*
 * Holds the product filter selections and moves them between Android components as a Parcelable.
 * These are the chosen manufacturer and storage with their list positions and hot flags, the light
 * and quality strings, and min/max bounds for price, thickness, weight and width. writeToParcel
 * flattens the sixteen values in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterBean implements Parcelable{

	private boolean isHot;

	/**
	 * Starts at -1, which no list index can equal, so a new bean points at no manufacturer row;
	 * selectedStoragePosition uses the same start.
	 */
	private int selectedPosition = -1;
	private String selectedMatufacturer;
	private String selectedLights;

	/**
	 * All eight bounds start at 0; setters store any value as given, and the bean itself never
	 * compares a min with its max.
	 */
	private double price_min = 0;
	private double price_max = 0;
	private double thickness_min = 0;
	private double thickness_max = 0;
	private double weight_min = 0;
	private double weight_max = 0;
	private double width_min = 0;
	private double width_max = 0;
	
	private String selectedQualities;
	private boolean isHotStorage;
	private int selectedStoragePosition = -1;
	private String selectedStorage;

	public String getSelectedMatufacturer() {
		return selectedMatufacturer;
	}

	/**
	 * Sets the hot flag, position and name in one call so the three describe the same choice;
	 * setSelectedStorage does the same for the storage fields.
	 */
	public void setSelectedMatufacturer(int position, String matufacturer, boolean isHot) {
		this.isHot = isHot;
		this.selectedPosition = position;
		this.selectedMatufacturer = matufacturer;
	}
	
	public void setSelectedStorage(int position, String storageCode, boolean isHotStorage) {
		this.isHotStorage = isHotStorage;
		this.selectedStoragePosition = position;
		this.selectedStorage = storageCode;
	}

	/**
	 * Returns the int autoboxed, so the result is never null; with no selection stored it is -1.
	 */
	public Integer getSelectedPosition() {
		return selectedPosition;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}
	
	public String getSelectedLights() {
		return selectedLights;
	}

	public void setSelectedLights(String selectedLights) {
		this.selectedLights = selectedLights;
	}

	public double getPrice_min() {
		return price_min;
	}

	public void setPrice_min(double price_min) {
		this.price_min = price_min;
	}

	public double getPrice_max() {
		return price_max;
	}

	public void setPrice_max(double price_max) {
		this.price_max = price_max;
	}

	public double getThickness_min() {
		return thickness_min;
	}

	public void setThickness_min(double thickness_min) {
		this.thickness_min = thickness_min;
	}

	public double getThickness_max() {
		return thickness_max;
	}

	public void setThickness_max(double thickness_max) {
		this.thickness_max = thickness_max;
	}

	public double getWeight_min() {
		return weight_min;
	}

	public void setWeight_min(double weight_min) {
		this.weight_min = weight_min;
	}

	public double getWeight_max() {
		return weight_max;
	}

	public void setWeight_max(double weight_max) {
		this.weight_max = weight_max;
	}

	public double getWidth_min() {
		return width_min;
	}

	public void setWidth_min(double width_min) {
		this.width_min = width_min;
	}

	public double getWidth_max() {
		return width_max;
	}

	public void setWidth_max(double width_max) {
		this.width_max = width_max;
	}
	
	

	public String getSelectedQualities() {
		return selectedQualities;
	}

	public void setSelectedQualities(String selectedQualities) {
		this.selectedQualities = selectedQualities;
	}

	/**
	 * Changes only the name; the hot flag and position keep whatever they held before.
	 */
	public void setSelectedMatufacturer(String selectedMatufacturer) {
		this.selectedMatufacturer = selectedMatufacturer;
	}
	
	public boolean isHotStorage() {
		return isHotStorage;
	}

	public void setHotStorage(boolean isHotStorage) {
		this.isHotStorage = isHotStorage;
	}

	public int getSelectedStoragePosition() {
		return selectedStoragePosition;
	}

	public void setSelectedStoragePosition(int selectedStoragePosition) {
		this.selectedStoragePosition = selectedStoragePosition;
	}

	public String getSelectedStorage() {
		return selectedStorage;
	}

	public void setSelectedStorage(String selectedStorage) {
		this.selectedStorage = selectedStorage;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Reads must follow writeToParcel's order exactly; moving or adding a field on one side shifts
	 * every later value, e.g. an extra int before price_min would make all eight doubles read
	 * misaligned bytes.
	 */
	public FilterBean(Parcel in){
		// Booleans travel as ints: writeToParcel sends 1 for true and 0 for false, and only 1
		// reads back as true.
		isHot = in.readInt() == 1;
		selectedPosition = in.readInt();
		selectedMatufacturer = in.readString();
		selectedLights = in.readString();
		price_min = in.readDouble();
		price_max = in.readDouble();
		thickness_min = in.readDouble();
		thickness_max = in.readDouble();
		weight_min = in.readDouble();
		weight_max = in.readDouble();
		width_min = in.readDouble();
		width_max = in.readDouble();
		selectedQualities = in.readString();
		isHotStorage = in.readInt() == 1;
		selectedStoragePosition = in.readInt();
		selectedStorage = in.readString();
	}
	
	public FilterBean(){
		
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.isHot ? 1 : 0);
		out.writeInt(this.selectedPosition);
		out.writeString(this.selectedMatufacturer);
		out.writeString(this.selectedLights);
		out.writeDouble(this.price_min);
		out.writeDouble(this.price_max);
		out.writeDouble(this.thickness_min);
		out.writeDouble(this.thickness_max);
		out.writeDouble(this.weight_min);
		out.writeDouble(this.weight_max);
		out.writeDouble(this.width_min);
		out.writeDouble(this.width_max);
		out.writeString(this.selectedQualities);
		out.writeInt(this.isHotStorage ? 1 : 0);
		out.writeInt(this.selectedStoragePosition);
		out.writeString(this.selectedStorage);
	}
	
	/**
	 * The platform uses this Parcelable.Creator to rebuild beans from a Parcel; newArray just
	 * allocates an empty array of the requested size.
	 */
	public static final Parcelable.Creator<FilterBean> CREATOR = new Parcelable.Creator<FilterBean>() {
		public FilterBean createFromParcel(Parcel in) {
			return new FilterBean(in);
		}
		
		public FilterBean[] newArray(int size) {
			return new FilterBean[size];
		}
	};
	
}
