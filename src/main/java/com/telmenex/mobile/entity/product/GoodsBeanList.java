/*
 * Holds a list of GoodsBean entries taken from the "packages" array inside a response's "data"
 * object, and carries that list across Android Parcels with writeList and readList.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;

public class GoodsBeanList implements Parcelable{
	private ArrayList<GoodsBean> lists;
	
	public GoodsBeanList() {}
	/**
	 * If a JSONException comes out of the conversion, it is printed and swallowed and lists stays
	 * null.
	 */
	public GoodsBeanList(com.alibaba.fastjson.JSONObject json) {
		try {
			lists = convertToArrayList(json, "packages");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public ArrayList<GoodsBean> getLists() {
		return lists;
	}
	public void setLists(ArrayList<GoodsBean> lists) {
		this.lists = lists;
	}
	
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(lists);
	}

    public static final Creator<GoodsBeanList> CREATOR  = new Creator<GoodsBeanList>() {

        @Override
        public GoodsBeanList[] newArray(int size) {
            return new GoodsBeanList[size];
        }
        
        @Override
        public GoodsBeanList createFromParcel(Parcel in) {
            return new GoodsBeanList(in);
        }
    };
    
    /**
     * Starts from an empty list and lets readList fill it, using GoodsBean's class loader to
     * recreate each element.
     */
    public GoodsBeanList(Parcel in) {
    	lists = new ArrayList<GoodsBean>();
    	in.readList(lists, GoodsBean.class.getClassLoader());
    }
	
	/**
	 * Looks up "data" first and then the named array inside it. A missing key, a null value or an
	 * empty array all return an empty list; otherwise each array object becomes one GoodsBean, in
	 * array order.
	 */
	private ArrayList<GoodsBean> convertToArrayList(com.alibaba.fastjson.JSONObject json, String name) throws JSONException{
		ArrayList<GoodsBean> lists = new ArrayList<GoodsBean>();
		
		com.alibaba.fastjson.JSONObject jsonObject = json.getJSONObject("data");
        if(jsonObject.containsKey(name) && jsonObject.get(name) != null){
        	if(jsonObject.getJSONArray(name).size() > 0){
        		com.alibaba.fastjson.JSONArray jsonArr = jsonObject.getJSONArray(name);
                GoodsBean item =null;
                for(int i = 0; i < jsonArr.size(); i++){
                	com.alibaba.fastjson.JSONObject jobject = jsonArr.getJSONObject(i);
                	item = jobject.equals(null) ? null : new GoodsBean(jobject);
                    if (item != null) {
                    	lists.add(item);
					}
                }
        	}
        }
		
		return lists;
	}

}
