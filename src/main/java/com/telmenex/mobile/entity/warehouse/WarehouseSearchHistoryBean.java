/*
 * Holds one warehouse search-history entry (name, address, code and an approval flag), filled from
 * explicit values, from a fastjson JSONObject, or from a Parcel. It is written to a Parcel in the
 * same order the Parcel constructor reads it back.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * 仓库搜索历史，构造service接口返回的Json数据
 */
public class WarehouseSearchHistoryBean extends BaseJsonBean implements Parcelable {
	
	private String warehouseName;
	private String address;
	private String warehouseCode;
	private boolean isApproved;
	
	
	/**
	 * 构造方法
	 * 
	 * @param warehouseName 仓库名
	 * @param address 地址
	 * @param warehouseCode 仓库代码
	 * @param isApproved 是否认证
	 */
	public WarehouseSearchHistoryBean(String warehouseName, String address,String warehouseCode, boolean isApproved){
		this.warehouseName = warehouseName;
		this.address = address;
		this.warehouseCode = warehouseCode;
		this.isApproved = isApproved;
	}
	
	/**
	 * 构造方法
	 * 
	 * @param json json对象
	 */
	public WarehouseSearchHistoryBean(JSONObject json){
		// The getters share one try block, so a JSONException stops reading and leaves the
		// remaining fields at null or false.
		try{
			this.warehouseName = getString(json, "warehouse_name");
			this.address = getString(json, "address");
			this.warehouseCode = getString(json, "warehouse_code");
			// approved must be exactly 1 to count as approved; 0 or any other number gives false.
			this.isApproved = getInt(json, "approved") == 1 ? true : false;
		
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	public WarehouseSearchHistoryBean(){
		
	}
	

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public boolean isApproved() {
		return isApproved;
	}

	public void setApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}

	

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		return  "{warehouseName=" + warehouseName + ",address=" + address + ",warehouseCode=" + warehouseCode+ "isApproved,=" + isApproved + "}";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(warehouseName);
		dest.writeString(address);
		dest.writeString(warehouseCode);
		// The flag travels as an int, 1 or 0, and the Parcel constructor treats only 1 as true, so
		// the two methods must keep this encoding together.
		dest.writeInt(isApproved ? 1 : 0);
	}

	public static final Parcelable.Creator<WarehouseSearchHistoryBean> CREATOR = new Creator<WarehouseSearchHistoryBean>() {

		@Override
		public WarehouseSearchHistoryBean[] newArray(int size) {
			return new WarehouseSearchHistoryBean[size];
		}

		@Override
		public WarehouseSearchHistoryBean createFromParcel(Parcel in) {
			return new WarehouseSearchHistoryBean(in);
		}
	};

	/**
	 * Reads in the exact order writeToParcel wrote: name, address, code, then the approval int.
	 */
	public WarehouseSearchHistoryBean(Parcel in) {
		this.warehouseName = in.readString();
		this.address = in.readString();
		this.warehouseCode = in.readString();
		this.isApproved = in.readInt() == 1 ? true : false;
	}

}
