/*
 * Holds a list of CategoryThirdItem entries built from the array under the "data" key of a
 * fastjson object, and carries that list across Android parcels. The JSON constructor fills the
 * list through convertToArrayList. writeToParcel writes only the list, and the Parcel constructor
 * reached through CREATOR reads it back with CategoryThirdItem's class loader, so the two must
 * change together.
 */
package com.telmenex.mobile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class RecommendVarietiesList extends BaseJsonBean implements Parcelable{

	private ArrayList<CategoryThirdItem> lists; 

	/**
	 * Leaves lists null until setLists is called.
	 */
	public RecommendVarietiesList() {
		super();
	}
	
	public RecommendVarietiesList(JSONObject jsondata) {
		super();
		lists = convertToArrayList(jsondata,"data");
	}

	public ArrayList<CategoryThirdItem> getLists() {
		return lists;
	}

	public void setLists(ArrayList<CategoryThirdItem> lists) {
		this.lists = lists;
	}
	
	/**
	 * Returns a new list on every call. The list is empty when the key is absent, maps to null or
	 * holds an empty array, and json itself must be non-null. Null array elements are skipped, so
	 * an array of three objects with one null yields two items.
	 */
	private ArrayList<CategoryThirdItem> convertToArrayList(JSONObject json,String key)
	{
		ArrayList<CategoryThirdItem> lists = new ArrayList<CategoryThirdItem>();
		if(json.containsKey(key) && json.get(key) != null && json.getJSONArray(key).size()>0){
		 JSONArray jsonArr = json.getJSONArray(key);
		 
		 for (int i = 0; i < jsonArr.size(); i++) {
		 JSONObject jobject = jsonArr.getJSONObject(i);
		 CategoryThirdItem item = null;
		 if(jobject != null){
		  item = new CategoryThirdItem(jobject,false);
		 }
		 if(item != null){
		  lists.add(item);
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
	
	public static final Parcelable.Creator<RecommendVarietiesList> CREATOR = new Creator<RecommendVarietiesList>() {  
        @Override  
       public RecommendVarietiesList[] newArray(int size) {  
           return new RecommendVarietiesList[size];  
      }  
        
      @Override  
      public RecommendVarietiesList createFromParcel(Parcel in) {  
          return new RecommendVarietiesList(in);  
      }  
    };  
    
    public RecommendVarietiesList(Parcel in) {  
        lists = new ArrayList<CategoryThirdItem>();
        in.readList(lists, CategoryThirdItem.class.getClassLoader());  
    } 
}
