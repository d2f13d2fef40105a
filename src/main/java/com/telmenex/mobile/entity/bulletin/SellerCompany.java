/*
 * Holds one seller company's name, total weight and order count, built directly from values, from
 * a fastjson object, or from a Parcel.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class SellerCompany extends BaseJsonBean implements Parcelable{
	private String name;
	private double total_weight;
	private int total_order;
	
	public SellerCompany(String name,double total_weight,int total_order){
		this.name=name;
		this.total_weight=total_weight;
		this.total_order=total_order;
	}
	
	public SellerCompany(JSONObject json){
		// If a getter throws JSONException, the exception is printed and that field and the later
		// ones keep their defaults; e.g. a failed name read leaves name null, total_weight 0.0 and
		// total_order 0.
		try {
			name=getString(json, "name");
			total_weight=getDouble(json, "total_weight");
			total_order=getInt(json, "total_order");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public double getTotal_weight() {
		return total_weight;
	}


	public void setTotal_weight(double total_weight) {
		this.total_weight = total_weight;
	}


	public int getTotal_order() {
		return total_order;
	}


	public void setTotal_order(int total_order) {
		this.total_order = total_order;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The values are written as name, total_order, total_weight, which is not the field order.
		// The Parcel constructor reads in this same order, and both must change together.
		dest.writeString(name);
		dest.writeInt(total_order);
		dest.writeDouble(total_weight);
	}

	public SellerCompany(Parcel in){
		this.name=in.readString();
		this.total_order=in.readInt();
		this.total_weight=in.readDouble();
	}
	
	public static final Parcelable.Creator<SellerCompany> CREATOR = new Parcelable.Creator<SellerCompany>()
	  {  
	      @Override
	      public SellerCompany[] newArray(int size) {  
	          return new SellerCompany[size];  
	      }  
	          
	      @Override
	      public SellerCompany createFromParcel(Parcel in) {  
	          return new SellerCompany(in);  
	      }  
	  };  
}
