/*
 * Holds one page of warehouse packages together with page totals, a favorite flag, an address and
 * four picture-state counts, built either from a fastjson JSONObject or from an Android Parcel.
 * The JSON constructor reads the optional stati_data object for the picture states. It then turns
 * the data array into WarehousePackageBean items through convertToArrayList and maps the remaining
 * keys onto fields. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, because Parcel values carry no names.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 仓库包裹列表信息
 */
public class WarehousePackageBeanList extends BaseJsonBean implements Parcelable {

	/** 列表对象 */
	private ArrayList<WarehousePackageBean> lists;
	/** 是否有下一页 1-是 0-否 */
	private boolean hasMore;
	/** 总件数 */
	private int piece;
	/** 总重量 */
	private double weight;
	
	/** 是否为收藏 */
	private boolean isFavorite = false;  
	
	/** 仓库详細地址 */
	private String address;
	
	/** 图片状态 pic_state_0 ~ pic_state_3 */
	private int picState0, picState1, picState2, picState3;

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getPiece() {
		return piece;
	}

	public void setPiece(int piece) {
		this.piece = piece;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	

	public ArrayList<WarehousePackageBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<WarehousePackageBean> lists) {
		this.lists = lists;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPicState0() {
		return picState0;
	}

	public void setPicState0(int picState0) {
		this.picState0 = picState0;
	}

	public int getPicState1() {
		return picState1;
	}

	public void setPicState1(int picState1) {
		this.picState1 = picState1;
	}

	public int getPicState2() {
		return picState2;
	}

	public void setPicState2(int picState2) {
		this.picState2 = picState2;
	}

	public int getPicState3() {
		return picState3;
	}

	public void setPicState3(int picState3) {
		this.picState3 = picState3;
	}

	public WarehousePackageBeanList(JSONObject json) {
		// All reads share one try block, so a JSONException from any getter leaves that field and
		// every later one at its default. For example, a failure on total_piece leaves weight at
		// 0.0 and address null.
		try {
			// 图片状态
			if(json.containsKey("stati_data")){
				JSONObject cJson = json.getJSONObject("stati_data");
				picState0 = getInt(cJson, "pic_state_0");
				picState1 = getInt(cJson, "pic_state_1");
				picState2 = getInt(cJson, "pic_state_2");
				picState3 = getInt(cJson, "pic_state_3");
			}
			
			lists = convertToArrayList(json, "data");
			// Only the value 1 gives true; 0, 2 or any other number gives false.
			hasMore = getInt(json, "has_more") != 1 ? false : true;
			piece = getInt(json, "total_piece");
			weight = getDouble(json, "total_weight");
			isFavorite = getInt(json, "favorite") != 1 ? false : true;
			address = getString(json, "address");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public WarehousePackageBeanList() {

	}
	
	/**
	 * Never returns null. A missing key, a null value or an empty array yields an empty list, and
	 * null array entries are skipped, so [obj, null, obj] gives two beans.
	 */
	private ArrayList<WarehousePackageBean> convertToArrayList(
			JSONObject json, String name) throws JSONException {
		ArrayList<WarehousePackageBean> lists = new ArrayList<WarehousePackageBean>();
		if (json.containsKey(name) && json.get(name) != null) {
			if (json.getJSONArray(name).size() > 0) {
				JSONArray jsonArr = json.getJSONArray(name);
				for (int i = 0; i < jsonArr.size(); i++) {

					JSONObject jobject = jsonArr.getJSONObject(i);
					WarehousePackageBean bean = jobject != null ? new WarehousePackageBean(
							jobject) : null;
					if (bean != null) {
						lists.add(bean);
					}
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
		dest.writeList(lists);
		// Booleans go out as single bytes, 1 for true and 0 for false, and the Parcel constructor
		// treats any nonzero byte as true.
		dest.writeByte((byte) (hasMore ? 1 : 0));
		dest.writeInt(piece);
		dest.writeDouble(weight);
		dest.writeByte((byte) (isFavorite ? 1 : 0));
		dest.writeString(address);
		//图片状态
		dest.writeInt(picState0);
		dest.writeInt(picState1);
		dest.writeInt(picState2);
		dest.writeInt(picState3);
	}

	public static final Parcelable.Creator<WarehousePackageBeanList> CREATOR = new Creator<WarehousePackageBeanList>() {

		@Override
		public WarehousePackageBeanList[] newArray(int size) {
			return new WarehousePackageBeanList[size];
		}

		@Override
		public WarehousePackageBeanList createFromParcel(Parcel in) {
			return new WarehousePackageBeanList(in);
		}
	};

	public WarehousePackageBeanList(Parcel in) {
		// readList appends into the list it is given, so a fresh ArrayList is created first; the
		// class loader lets the reader resolve WarehousePackageBean entries.
		lists = new ArrayList<WarehousePackageBean>();
		in.readList(lists, WarehousePackageBean.class.getClassLoader());
		hasMore = in.readByte() != 0;
		piece = in.readInt();
		weight = in.readDouble();
		isFavorite = in.readByte() != 0;
		address = in.readString();
		//图片状态
		picState0 = in.readInt();
		picState1 = in.readInt();
		picState2 = in.readInt();
		picState3 = in.readInt();
	}

	

}
