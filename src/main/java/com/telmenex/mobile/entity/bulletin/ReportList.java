/*
 * Wraps the "data" array of a response as Report objects, parsed from a fastjson object or
 * restored from a Parcel.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ReportList implements Parcelable {
	private ArrayList<Report> lists;
	
	public ReportList(){}
	
	/**
	 * The list is never null after this constructor, because convertToArrayList returns an empty
	 * list for a missing, null or empty "data".
	 */
	public ReportList(JSONObject json){
		lists=convertToArrayList(json,"data");
	}
	
	public ArrayList<Report> getLists() {
		return lists;
	}

	public void setLists(ArrayList<Report> lists) {
		this.lists = lists;
	}

	private ArrayList<Report> convertToArrayList(JSONObject json,String name){
		ArrayList<Report> lists=new ArrayList<Report>();
		if(json.containsKey(name)&&json.get(name) != null){
			if(json.getJSONArray(name).size()>0){
				JSONArray jsonArr=json.getJSONArray(name);
				for(int i=0;i<jsonArr.size();i++){
					// Null array elements are skipped; each non-null element becomes one Report,
					// in array order.
					JSONObject jobject=jsonArr.getJSONObject(i);
					Report report=null;
					if(jobject != null){
						report=new Report(jobject);
					}
					if(report!=null){
						lists.add(report);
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
	}

	public ReportList(Parcel in){
		// A fresh list is created because readList fills the list it is given; Report's class
		// loader is used to rebuild the items.
		lists=new ArrayList<Report>();
		in.readList(lists, Report.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<ReportList> CREATOR = new Parcelable.Creator<ReportList>()
	  {  
	      @Override
	      public ReportList[] newArray(int size) {  
	          return new ReportList[size];  
	      }  
	          
	      @Override
	      public ReportList createFromParcel(Parcel in) {  
	          return new ReportList(in);  
	      }  
	  };  
}
