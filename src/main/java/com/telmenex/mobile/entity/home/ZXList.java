/*
 * Holds a list of ZXItemBean entries parsed from the "data" array of a fastjson object, and also
 * offers a fixed sample list for testing and Parcelable support. Parsing runs once, in the JSON
 * constructor. writeToParcel writes just the list, and the Parcel constructor reads it back with
 * ZXItemBean's class loader, so both sides must change together.
 */
package com.telmenex.mobile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class ZXList extends BaseJsonBean implements Parcelable{

	private ArrayList<ZXItemBean> lists;
	
	/**
	 * Leaves lists null until setLists is called.
	 */
	public ZXList() {
		super();
	}
	
	public ZXList(JSONObject jsondata) {
		super();
		lists = convertToArrayList(jsondata,"data");
	}
	
	/**
	 * Builds a fresh list on every call. It is empty when the key is missing, maps to null or
	 * holds an empty array. Otherwise it holds one ZXItemBean per non-null element, in array
	 * order.
	 */
	private ArrayList<ZXItemBean> convertToArrayList(JSONObject json,String key)
	{
		ArrayList<ZXItemBean> lists = new ArrayList<ZXItemBean>();
		if(json.containsKey(key) && json.get(key) != null && json.getJSONArray(key).size()>0){
		 JSONArray jsonArr = json.getJSONArray(key);
		 
		 for (int i = 0; i < jsonArr.size(); i++) {
		 JSONObject jobject = jsonArr.getJSONObject(i);
		 ZXItemBean item = null;
		 if(jobject != null){
		  item = new ZXItemBean(jobject);
		 }
		 if(item != null){
		  lists.add(item);
		 }
		 }
		}
		return lists;
	}

	public ArrayList<ZXItemBean> getLists() {
		return lists;
	}

	public void setLists(ArrayList<ZXItemBean> lists) {
		this.lists = lists;
	}
	
	/*
	 * 获取测试集合
	 */
	public static ArrayList<ZXItemBean> getTestLists()
	{
		// Returns three hard-coded items built with the six-argument ZXItemBean constructor. A new
		// list is made on each call, so a caller can change it without affecting later calls.
		ArrayList<ZXItemBean> lists = new ArrayList<ZXItemBean>();
		ZXItemBean item1 = new ZXItemBean("1","","张三:国内钢厂市场回顾与2018年预测","","","");
		lists.add(item1);
		
		ZXItemBean item2 = new ZXItemBean("2","","钢铁行业新零售模式的发展思考","什么是新零售？新零售相比于传统零售又有哪些什么是新零售？新零售相比于传统零售又有哪些","2017-09-10","4567次");
		lists.add(item2);
		
		ZXItemBean item3 = new ZXItemBean("3","","钢铁行业新零售模式的发展思考","什么是新零售？新零售相比于传统零售又有哪些什么是新零售？新零售相比于传统零售又有哪些","2017-12-12","4567次");
		lists.add(item3);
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
	
	public static final Parcelable.Creator<ZXList> CREATOR = new Creator<ZXList>() {  
        @Override  
       public ZXList[] newArray(int size) {  
           return new ZXList[size];  
      }  
        
      @Override  
      public ZXList createFromParcel(Parcel in) {  
          return new ZXList(in);  
      }  
    };  
    
    public ZXList(Parcel in) {  
        lists = new ArrayList<ZXItemBean>();
        in.readList(lists, ZXItemBean.class.getClassLoader());  
    } 
}
