/*
 * Holds a group number and a weighted average price, read from a fastjson object by the
 * BaseJsonBean helpers, and carries both across parcels.
 */
package com.telmenex.mobile.entity.negotiating;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class NegotiatingBean extends BaseJsonBean implements Parcelable {
	
	private String groupNum;//分组
    private double weightedPrice;//加权平均值

	/**
	 * If a helper throws JSONException, the trace is printed and construction goes on. Both fields
	 * then keep their defaults, groupNum null and weightedPrice 0.0. If only the first read
	 * succeeds, weightedPrice alone stays at 0.0.
	 */
	public NegotiatingBean(JSONObject json) {
		super();
        try {
            this.groupNum = getString(json,"group_num");
            this.weightedPrice = getDouble(json,"weighted_price");
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	public String getGroupNum() {
        return groupNum;
    }
	
	public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }
	 
	 public double getWeightedPrice() {
	        return weightedPrice;
	    }

	    public void setWeightedPrice(double weightedPrice) {
	        this.weightedPrice = weightedPrice;
	    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the String, then the double. The Parcel constructor reads in this same order, so the
	 * two must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.groupNum);
		dest.writeDouble(this.weightedPrice);
	}
	
	public static final Parcelable.Creator<NegotiatingBean> CREATOR = new Creator<NegotiatingBean>() {  
        @Override  
       public NegotiatingBean[] newArray(int size) {  
           return new NegotiatingBean[size];  
      }  
        
      @Override  
      public NegotiatingBean createFromParcel(Parcel in) {  
          return new NegotiatingBean(in);  
      }  
    };  
    
    public NegotiatingBean(Parcel in) {  
        this.groupNum = in.readString();  
        this.weightedPrice = in.readDouble();
    } 
}
