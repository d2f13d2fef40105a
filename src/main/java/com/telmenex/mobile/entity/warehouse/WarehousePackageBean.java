/*
 * Holds one package record read from a fastjson object or rebuilt from a Parcel: codes, creation
 * time, weight, picture state, reward score, location, product name and an approval value.
 * Approval is kept as the raw int, and isApproved derives a boolean from it. There is no
 * no-argument constructor, so instances come only from JSON or a Parcel. The parcel write and read
 * must keep the same nine-value order.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class WarehousePackageBean extends BaseJsonBean implements Parcelable {

	private String packCode; // 包裹代码
	private String createTime; // 创建时间
	private double weight; // 总重量
	private int picState; // 图片状态
	private int rewardScore; // 奖励积分
	private String location; // 所在位置
	private String productName;// 产品名称
	private String packId; // 货物编号.
	private int approved; // 审核状态

	/**
	 * Fields are read in declaration order inside one try block; a JSONException leaves later
	 * fields at their defaults and is only printed.
	 */
	public WarehousePackageBean(JSONObject json) {
		try {
			packCode = getString(json, "pack_code");
			createTime = getString(json, "create_time");
			weight = getDouble(json, "weight");
			picState = getInt(json, "pic_state");
			rewardScore = getInt(json, "reward_score");
			location = getString(json, "location");
			productName = getString(json, "product_name");
			packId = getString(json, "pack_id");
			approved = getInt(json, "approved");
		} catch (JSONException e) {
			e.printStackTrace();
		}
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

	public int getRewardScore() {
		return rewardScore;
	}

	public void setRewardScore(int rewardScore) {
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

	/**
	 * True only when approved equals 1; for example, 0 or 2 gives false, while getApproved still
	 * returns the raw value.
	 */
	public boolean isApproved() {
		return getApproved()==1?true:false;
	}

	public int getApproved() {
		return approved;
	}

	public void setApproved(int approved) {
		this.approved = approved;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Unlike the other setters here, it returns this, which allows chained calls.
	 */
	public WarehousePackageBean setCreateTime(String createTime) {
		this.createTime = createTime;
		return this;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor exactly, since values are read back by
		// position; a moved line misreads every value after it.
		dest.writeString(this.packCode);
		dest.writeString(this.createTime);
		dest.writeDouble(this.weight);
		dest.writeInt(this.picState);
		dest.writeInt(this.rewardScore);
		dest.writeString(this.location);
		dest.writeString(this.productName);
		dest.writeString(this.packId);
		dest.writeInt(this.approved);
	}

	public WarehousePackageBean(Parcel in) {
		this.packCode = in.readString();
		this.createTime = in.readString();
		this.weight = in.readDouble();
		this.picState = in.readInt();
		this.rewardScore = in.readInt();
		this.location = in.readString();
		this.productName = in.readString();
		this.packId = in.readString();
		this.approved = in.readInt();
	}


    /**
     * createFromParcel delegates to the Parcel constructor; this is also what lets the list
     * classes rebuild their elements through readList.
     */
    public static final Creator<WarehousePackageBean> CREATOR = new Creator<WarehousePackageBean>() {

        @Override
        public WarehousePackageBean[] newArray(int size) {

            return new WarehousePackageBean[size];
        }

        @Override
        public WarehousePackageBean createFromParcel(Parcel source) {

            return new WarehousePackageBean(source);
        }
    };


}
