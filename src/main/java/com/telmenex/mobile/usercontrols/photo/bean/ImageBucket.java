/*
 * Parcelable album group holding a bucket name, a stored count and its list of ImageItem objects;
 * two buckets are equal when their names are equal.
 */
package com.telmenex.mobile.usercontrols.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImageBucket implements Parcelable{
	
	public int count = 0;
	
	public String bucketName;
	
	public List<ImageItem> imageList;

	public ImageBucket(String bucketName) {
		this.bucketName = bucketName;
	}


	public ImageBucket() {
	}

	/**
	 * Counts the list itself, not the count field, which changes only through setCount and parcel
	 * reads.
	 */
	public int getImageCount() {
		return imageList.size();
	}
	
	public void setCount (int count){
		this.count = count;
	}
	
	public String getBucketName() {
		return bucketName;
	}
	
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	
	public List<ImageItem> getImageList() {
		return imageList;
	}
	
	public void setImageList(List<ImageItem> imageList) {
		this.imageList = imageList;
	}


	/**
	 * Reads count, name and list in the order writeToParcel writes them; the two must change
	 * together or fields are misread.
	 */
	public ImageBucket(Parcel in) {
		this.count = in.readInt();
		this.bucketName = in.readString();
		this.imageList = in.readArrayList(ImageItem.class.getClassLoader());
	}

	public static final Creator<ImageBucket> CREATOR = new Creator<ImageBucket>() {
		@Override
		public ImageBucket createFromParcel(Parcel in) {
			return new ImageBucket(in);
		}

		@Override
		public ImageBucket[] newArray(int size) {
			return new ImageBucket[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(count);
		dest.writeString(bucketName);
		dest.writeList(imageList);
	}

	@Override
	public boolean equals(Object o) {
		ImageBucket item = (ImageBucket) o;
		if(item != null){
			return item.bucketName.equals(bucketName);
		}else{
			return false;
		}
	}
}
