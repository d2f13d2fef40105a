/*
 * Parcelable record for one image: id, full path, thumbnail path, selection flag and bucket name.
 * Writing and reading a parcel share one field order. Equality depends only on imagePath, so two
 * items for the same file with different selection state compare equal.
 */
package com.telmenex.mobile.usercontrols.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

	private String imageId;

	private String thumbnailPath;
	private String imagePath;
	private boolean selected = false;
	private String bucketName;

	public ImageItem() {
	}

	/**
	 * Reads id, image path, thumbnail path, selection byte, then bucket name, matching
	 * writeToParcel; the image path comes before the thumbnail path here, unlike the field
	 * declarations.
	 */
	public ImageItem(Parcel parcel) {
		imageId = parcel.readString();
		imagePath = parcel.readString();
		thumbnailPath = parcel.readString();
		// Any non-zero byte reads back as selected.
		selected = parcel.readByte() != 0;
		bucketName = parcel.readString();
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}
	
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	
	public String getImagePath() {
		return imagePath;
	}
	
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
	}

	public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel in) {
			return new ImageItem(in);
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageId);
		dest.writeString(imagePath);
		dest.writeString(thumbnailPath);
		dest.writeByte((byte) (selected ? 1 : 0));     //if selected == true, byte == 1
		dest.writeString(bucketName);
	}
	
	@Override
	public boolean equals(Object o) {
		ImageItem item = (ImageItem) o;
		if(item != null){
			return item.imagePath.equals(imagePath);
		}else{
			return false;
		}
	}
}
