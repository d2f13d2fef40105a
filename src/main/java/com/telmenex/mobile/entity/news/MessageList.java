/*
 * Wraps the "data" array of a JSON response as a list of MessageBean objects and carries that list
 * through a Parcel. Unlike the article page, it keeps no count or paging flag.
 */
package com.telmenex.mobile.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

public class MessageList extends BaseJsonBean implements Parcelable{
	private ArrayList<MessageBean> lists;

	/**
	 * Leaves lists null until setLists is called. Only the JSON and Parcel constructors build a
	 * list.
	 */
	public MessageList(){

	}
	public MessageList(JSONObject json){
		lists=convertToArrayList(json, "data");
	}
	
	public ArrayList<MessageBean> getLists() {
		return lists;
	}
	public void setLists(ArrayList<MessageBean> lists) {
		this.lists = lists;
	}


	private ArrayList<MessageBean> convertToArrayList(JSONObject json, String keyName) {
		ArrayList<MessageBean> lists = new ArrayList<MessageBean>();
		if (json.containsKey(keyName)&&json.get(keyName)!=null&&json.getJSONArray(keyName).size()>0) {
			JSONArray jsonArr = json.getJSONArray(keyName);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jobject = jsonArr.getJSONObject(i);
				// Null array entries are dropped. A JSONException inside one entry is caught by
				// MessageBean, so it does not stop the loop.
				MessageBean bean =  jobject == null ? null : new MessageBean(jobject);
				if (bean!=null)
					lists.add(bean);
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

	public static final Parcelable.Creator<MessageList> CREATOR = new Parcelable.Creator<MessageList>() {  
		  
        @Override  
        public MessageList[] newArray(int size) {  
            return new MessageList[size];  
        }  
  
        @Override  
        public MessageList createFromParcel(Parcel source) {  
            return new MessageList(source);  
        }  
    };  
	public MessageList(Parcel source) {
		lists = new ArrayList<MessageBean>();
		// readList rebuilds the elements that writeList wrote, resolving them with MessageBean's
		// class loader.
		source.readList(lists, MessageBean.class.getClassLoader());
	}
}
