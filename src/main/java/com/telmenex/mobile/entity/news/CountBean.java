/*
 * Holds three counts and a string of article ids read from a flat JSON object, and passes them
 * between components as a Parcelable. The JSON constructor and the Parcel constructor fill the
 * same four fields, and the Parcel side relies on a fixed field order.
 */
package com.telmenex.mobile.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class CountBean  extends BaseJsonBean implements Parcelable{

	private int totalCount;
	private int articleCount;
	private int noticeCount;
	private String unreadArticleIds;
	
	 
	
	public CountBean(JSONObject json){
		try {
			// The total is read from the "count" key. If any getter throws, the fields after it
			// keep their defaults of 0 or null.
			totalCount = super.getInt(json, "count");
			articleCount = super.getInt(json, "article_count");
			noticeCount = super.getInt(json, "notice_count");
			unreadArticleIds = super.getString(json, "unread_article_ids");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getUnreadArticleIds() {
		return unreadArticleIds;
	}



	public void setUnreadArticleIds(String unreadArticleIds) {
		this.unreadArticleIds = unreadArticleIds;
	}



	public int getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getArticleCount() {
		return articleCount;
	}
	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}
	public int getNoticeCount() {
		return noticeCount;
	}
	public void setNoticeCount(int noticeCount) {
		this.noticeCount = noticeCount;
	}
	
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Three ints come first, then the id string. The Parcel constructor must read them back in
		// this same order, or the values land in the wrong fields.
		dest.writeInt(totalCount);
		dest.writeInt(articleCount);
		dest.writeInt(noticeCount);
		dest.writeString(unreadArticleIds);
	}

	public static final Parcelable.Creator<CountBean> CREATOR = new Parcelable.Creator<CountBean>() {  
		  
        @Override  
        public CountBean[] newArray(int size) {  
            return new CountBean[size];  
        }  
  
        @Override  
        public CountBean createFromParcel(Parcel source) {  
            return new CountBean(source);  
        }  
    };  
	/**
	 * Reached through CREATOR when a Parcel is unpacked. It never touches JSON.
	 */
	public CountBean(Parcel source) {
		totalCount=source.readInt();
		articleCount=source.readInt();
		noticeCount=source.readInt();
		unreadArticleIds=source.readString();
	}
	
	
}
