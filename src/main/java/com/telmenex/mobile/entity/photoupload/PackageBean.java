/*
 * Holds one package record for the photo-upload screens, filled from a fastjson object, from six
 * explicit values, or from an Android Parcel. The JSON and Parcel constructors are the two paths
 * that set the full field set. writeToParcel and the Parcel constructor must keep the same field
 * order, because Parcel values are read back by position rather than by name. getTest returns a
 * fixed list of sample records built with the six-value constructor.
 */
package com.telmenex.mobile.entity.photoupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

public class PackageBean extends BaseJsonBean implements Parcelable{

	/** 仓库编码 */
	private String warehouseCode;

	/** 仓库名称 */
	private String warehouseName;

	/** 包条码 */
	private String packCode;

	/** 重量 */
	private double weight;

	/** 图片状态 */
	private int picState;

	/** 赏金 */
	private String rewardScore;

	/** 位置明细 */
	private String location;

	/** 品名 */
	private String productName;

	/** 包id */
	private String packId;

	/** 是否通过，1:通过 */
	private int approved;

	/**
	 * Reads each field through the BaseJsonBean helpers in the order listed. If a helper throws
	 * JSONException, the trace is printed, and that field and every later one keep their Java
	 * defaults (null or 0), so a bean can come back only partly filled.
	 */
	public PackageBean(JSONObject object) {
		super();
		try {
			warehouseCode = getString(object, "warehouse_code");
			warehouseName = getString(object, "warehouse_name");
			packCode = getString(object, "pack_code");
			weight = getDouble(object, "weight");
			picState = getInt(object, "pic_state");
			rewardScore = getString(object, "reward_score");
			location = getString(object, "location");
			productName = getString(object, "product_name");
			packId = getString(object, "pack_id");
			approved = getInt(object, "approved");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets only six fields, so warehouseCode, packId, picState and approved stay at null or 0, and
	 * isApproved returns false for beans built this way.
	 */
	public PackageBean(String warehouseName, String packCode,
			String productName, String location, double weight, String score){
		super();
		this.warehouseName = warehouseName;
		this.packCode = packCode;
		this.productName = productName;
		this.location = location;
		this.weight = weight;
		this.rewardScore = score;
	}

	public String getPackCode() {
		return packCode;
	}

	public void setPackCode(String packCode) {
		this.packCode = packCode;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getPicState() {
		return picState;
	}

	public void setPicState(int picState) {
		this.picState = picState;
	}

	public String getRewardScore() {
		return rewardScore;
	}

	public void setRewardScore(String rewardScore) {
		this.rewardScore = rewardScore;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPackId() {
		return packId;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	/**
	 * Only the exact value 1 counts as approved; 0, 2 or any other number reads as false.
	 */
	public boolean isApproved() {
		return getApproved() == 1;
	}

	public int getApproved() {
		return approved;
	}

	public void setApproved(int approved) {
		this.approved = approved;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the Parcel, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes ten values in a fixed sequence that the Parcel constructor reads back one for
		// one. Adding a field means inserting its write and its read at the same position in both
		// places, or every later value shifts into the wrong field.
		dest.writeString(packCode);
		dest.writeDouble(weight);
		dest.writeInt(picState);
		dest.writeString(rewardScore);
		dest.writeString(location);
		dest.writeString(productName);
		dest.writeString(packId);
		dest.writeString(warehouseName);
		dest.writeString(warehouseCode);
		dest.writeInt(approved);
	}

	/**
	 * Android uses this when unparcelling, including when PackageList reads its list back with
	 * this class's loader; createFromParcel hands off to the Parcel constructor.
	 */
	public static final Parcelable.Creator<PackageBean> CREATOR = new Parcelable.Creator<PackageBean>() {

		@Override
		public PackageBean[] newArray(int size) {
			return new PackageBean[size];
		}

		@Override
		public PackageBean createFromParcel(Parcel source) {
			return new PackageBean(source);
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote: packCode, weight, picState, then six strings
	 * from rewardScore to warehouseCode, and approved as the last int.
	 */
	public PackageBean(Parcel in){
		packCode = in.readString();
		weight = in.readDouble();
		picState = in.readInt();
		rewardScore = in.readString();
		location = in.readString();
		productName = in.readString();
		packId = in.readString();
		warehouseName = in.readString();
		warehouseCode = in.readString();
		approved = in.readInt();
	}

	/**
	 * Returns a new list of ten sample beans that differ only by warehouse name, except the ninth,
	 * whose weight is 22.99 instead of 99999.99. None of them has a warehouseCode or packId.
	 */
	public static ArrayList<PackageBean> getTest(){
		ArrayList<PackageBean> lists = new ArrayList<PackageBean>();
				lists.add(new PackageBean("示例仓储一号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储二号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储三号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储四号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储五号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储六号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储七号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储八号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		lists.add(new PackageBean("示例仓储九号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 22.99, "99积分"));
		lists.add(new PackageBean("示例仓储十号仓库", "p123456789123456789", "电镀锌耐指纹板电镀锌耐指纹镀",
						"A81-1-8", 99999.99, "99积分"));
		return lists;
	}
}
