/*
 * Wraps the "data" array of a response as SelectedReport objects; the list is parsed from a
 * fastjson object, or written to and read back from a Parcel as a single list.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class SelectedReportList implements Parcelable {
	private ArrayList<SelectedReport> lists;
	
	/**
	 * lists stays null until setLists supplies one.
	 */
	public SelectedReportList(){}
	
	public SelectedReportList(JSONObject json){
		lists=convertToArrayList(json,"data");
	}
	
	public ArrayList<SelectedReport> getLists() {
		return lists;
	}

	public void setLists(ArrayList<SelectedReport> lists) {
		this.lists = lists;
	}

	private ArrayList<SelectedReport> convertToArrayList(JSONObject json,String name){
		ArrayList<SelectedReport> lists=new ArrayList<SelectedReport>();
		// A missing key, a null value or an empty array give an empty list; otherwise each
		// non-null element becomes one SelectedReport, in order.
		if(json.containsKey(name)&&json.get(name)!=null){
			if(json.getJSONArray(name).size()>0){
				JSONArray jsonArr=json.getJSONArray(name);
				for(int i=0;i<jsonArr.size();i++){
					JSONObject jobject=jsonArr.getJSONObject(i);
					SelectedReport report=null;
					if(jobject!=null){
						report=new SelectedReport(jobject);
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

	public SelectedReportList(Parcel in){
		// readList appends to the given list, so it is created first; SelectedReport's class
		// loader lets the items be rebuilt.
		lists=new ArrayList<SelectedReport>();
		in.readList(lists, SelectedReport.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<SelectedReportList> CREATOR = new Parcelable.Creator<SelectedReportList>()
	  {  
	      @Override
	      public SelectedReportList[] newArray(int size) {  
	          return new SelectedReportList[size];  
	      }  
	          
	      @Override
	      public SelectedReportList createFromParcel(Parcel in) {  
	          return new SelectedReportList(in);  
	      }  
	  };  
}
