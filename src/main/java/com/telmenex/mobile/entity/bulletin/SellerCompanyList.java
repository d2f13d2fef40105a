/*
 * Wraps the "data" array of a response as SellerCompany objects, parsed from a fastjson object or
 * carried through a Parcel, and also offers a fixed sample list.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class SellerCompanyList implements Parcelable {
	private ArrayList<SellerCompany> lists;
	
	
	public SellerCompanyList(){}
	
	public SellerCompanyList(JSONObject json){
		lists=convertToArrayList(json,"data");
	}
	
	public ArrayList<SellerCompany> getLists() {
		return lists;
	}

	public void setLists(ArrayList<SellerCompany> lists) {
		this.lists = lists;
	}

	private ArrayList<SellerCompany> convertToArrayList(JSONObject json,String name){
		ArrayList<SellerCompany> lists=new ArrayList<SellerCompany>();
		// Gives an empty list for a missing key, a null value or an empty array; each non-null
		// element becomes one SellerCompany, in array order.
		if(json.containsKey(name)&&json.get(name)!=null){
			if(json.getJSONArray(name).size()>0){
				JSONArray jsonArr=json.getJSONArray(name);
				for(int i=0;i<jsonArr.size();i++){
					JSONObject jobject=jsonArr.getJSONObject(i);
					SellerCompany company=null;
					if(jobject!=null){
						company=new SellerCompany(jobject);
					}
					if(company!=null){
						lists.add(company);
					}
				}
			}
		}
		return lists;
	}
	
	/**
	 * Builds a new two-entry list from literal names, weights and order counts on every call,
	 * without reading any JSON; e.g. the first entry has weight 200.21 and 2 orders.
	 */
	public static ArrayList<SellerCompany> getList(){
		ArrayList<SellerCompany> lists=new ArrayList<SellerCompany>();
		lists.add(new SellerCompany("示例甲企业",200.21,2));
		lists.add(new SellerCompany("示例乙企业",356.21,6));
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

	public SellerCompanyList(Parcel in){
		// The list is made before readList because readList fills the one it is given, using
		// SellerCompany's class loader to rebuild each entry.
		lists=new ArrayList<SellerCompany>();
		in.readList(lists, SellerCompany.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<SellerCompanyList> CREATOR = new Parcelable.Creator<SellerCompanyList>()
	  {  
	      @Override
	      public SellerCompanyList[] newArray(int size) {  
	          return new SellerCompanyList[size];  
	      }  
	          
	      @Override
	      public SellerCompanyList createFromParcel(Parcel in) {  
	          return new SellerCompanyList(in);  
	      }  
	  };  
}
