/*
 * Holds a list of StatisicItemBean rows from the "data" array, together with a sum_weight total,
 * built from a fastjson object or a Parcel. The JSON constructor reads the total before the list.
 * The parcel format writes the list first and then the total, and the Parcel constructor reads in
 * that same order.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 返回一系统数据
 *
 */
public class StatisicItemList extends BaseJsonBean  implements Parcelable {
	private double sumWeight;
	private ArrayList<StatisicItemBean> lists;
	public StatisicItemList(){}
	
	public StatisicItemList(JSONObject json){
		try {
			// sumWeight is read first, so if that read throws, the list is never parsed and lists
			// stays null.
			sumWeight=getDouble(json, "sum_weight");
			lists=convertToArrayList(json,"data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private ArrayList<StatisicItemBean> convertToArrayList(JSONObject json,String name){
		ArrayList<StatisicItemBean> lists=new ArrayList<StatisicItemBean>();
		// A missing key, a null value or an empty array returns an empty list; null elements are
		// skipped and each other element becomes one StatisicItemBean.
		if(json.containsKey(name)&&json.get(name)!=null){
			if(json.getJSONArray(name).size()>0){
				JSONArray jsonArr=json.getJSONArray(name);
				for(int i=0;i<jsonArr.size();i++){
					JSONObject jobject=jsonArr.getJSONObject(i);
					StatisicItemBean bean=null;
					if(jobject!=null){
						bean=new StatisicItemBean(jobject);
					}
					if(bean!=null){
						lists.add(bean);
					}
				}
			}
		}
		return lists;
	}
	
	public ArrayList<StatisicItemBean> getLists() {
		return lists;
	}
	public void setLists(ArrayList<StatisicItemBean> lists) {
		this.lists = lists;
	}

	public double getSumWeight() {
		return sumWeight;
	}

	public void setSumWeight(double sumWeight) {
		this.sumWeight = sumWeight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lists);
		dest.writeDouble(sumWeight);
	}

	public StatisicItemList(Parcel in){
		// A fresh list is created because readList appends to the one it is given; sumWeight must
		// be read after the list to match writeToParcel.
		lists=new ArrayList<StatisicItemBean>();
		in.readList(lists, StatisicItemBean.class.getClassLoader());
		sumWeight=in.readDouble();
	}
	
	public static final Parcelable.Creator<StatisicItemList> CREATOR = new Parcelable.Creator<StatisicItemList>()
	  {  
	      @Override
	      public StatisicItemList[] newArray(int size) {  
	          return new StatisicItemList[size];  
	      }  
	          
	      @Override
	      public StatisicItemList createFromParcel(Parcel in) {  
	          return new StatisicItemList(in);  
	      }  
	  };  
}
