/*
 * Holds one report row with today and month figures for "total" and "never", a sum and a title,
 * filled from a fastjson object or a Parcel. The JSON constructor reads each key through the
 * BaseJsonBean getters. writeToParcel and the Parcel constructor use the same order: totalToday,
 * neverToday, totalMonth, neverMonth, sum, title.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class ReportBean extends BaseJsonBean implements Parcelable {
	private double neverMonth;
	private double neverToday;
	private double sum;
	private double totalMonth;
	private double totalToday;
	private String title;
		
	public ReportBean(JSONObject json){
		// Reads run in sequence; if one getter throws JSONException, the exception is printed and
		// the remaining fields keep their defaults, 0 for the doubles and null for title.
		try {
			totalToday=getDouble(json, "total_today");
			neverToday=getDouble(json, "never_today");
			totalMonth=getDouble(json, "total_month");
			neverMonth=getDouble(json, "never_month");
			sum=getDouble(json, "sum");
			title=getString(json, "title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public double getTotalToday() {
		return totalToday;
	}

	public void setTotalToday(double totalToday) {
		this.totalToday = totalToday;
	}

	public double getNeverToday() {
		return neverToday;
	}

	public void setNeverToday(double neverToday) {
		this.neverToday = neverToday;
	}

	public double getTotalMonth() {
		return totalMonth;
	}

	public void setTotalMonth(double totalMonth) {
		this.totalMonth = totalMonth;
	}

	public double getNeverMonth() {
		return neverMonth;
	}

	public void setNeverMonth(double neverMonth) {
		this.neverMonth = neverMonth;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format; any change must be made in the Parcel constructor too,
		// or values land in the wrong fields.
		dest.writeDouble(totalToday);
		dest.writeDouble(neverToday);
		dest.writeDouble(totalMonth);
		dest.writeDouble(neverMonth);
		dest.writeDouble(sum);
		dest.writeString(title);
	}

	public ReportBean(Parcel in){
		totalToday=in.readDouble();
		neverToday=in.readDouble();
		totalMonth=in.readDouble();
		neverMonth=in.readDouble();
		sum=in.readDouble();
		title=in.readString();
	}
	
	public static final Parcelable.Creator<ReportBean> CREATOR = new Parcelable.Creator<ReportBean>()
	  {  
	      @Override
	      public ReportBean[] newArray(int size) {  
	          return new ReportBean[size];  
	      }  
	          
	      @Override
	      public ReportBean createFromParcel(Parcel in) {  
	          return new ReportBean(in);  
	      }  
	  };  
}
