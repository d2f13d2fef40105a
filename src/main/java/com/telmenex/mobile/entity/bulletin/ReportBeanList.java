/*
 * Wraps the "data" array of a response as ReportBean objects, either parsed from a fastjson object
 * or restored from a Parcel as a single list.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ReportBeanList implements Parcelable {
	private ArrayList<ReportBean> lists;
	
	/**
	 * Leaves lists null until setLists is called.
	 */
	public ReportBeanList(){}
	
	public ReportBeanList(JSONObject json){
		lists=convertToArrayList(json,"data");
	}
	
	public ArrayList<ReportBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<ReportBean> lists) {
		this.lists = lists;
	}

	private ArrayList<ReportBean> convertToArrayList(JSONObject json,String name){
		ArrayList<ReportBean> lists=new ArrayList<ReportBean>();
		// Returns an empty list, not null, when the key is absent, its value is null or the array
		// is empty; null elements are skipped and each other element becomes one ReportBean.
		if(json.containsKey(name)&&json.get(name)!=null){
			if(json.getJSONArray(name).size()>0){
				JSONArray jsonArr=json.getJSONArray(name);
				for(int i=0;i<jsonArr.size();i++){
					JSONObject jobject=jsonArr.getJSONObject(i);
					ReportBean bean=null;
					if(jobject!=null){
						bean=new ReportBean(jobject);
					}
					if(bean!=null){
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
	}

	public ReportBeanList(Parcel in){
		// readList appends into the list it is given, so a fresh list is made first; the class
		// loader lets it rebuild the ReportBean items.
		lists=new ArrayList<ReportBean>();
		in.readList(lists, ReportBean.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<ReportBeanList> CREATOR = new Parcelable.Creator<ReportBeanList>()
	  {  
	      @Override
	      public ReportBeanList[] newArray(int size) {  
	          return new ReportBeanList[size];  
	      }  
	          
	      @Override
	      public ReportBeanList createFromParcel(Parcel in) {  
	          return new ReportBeanList(in);  
	      }  
	  };  
}
