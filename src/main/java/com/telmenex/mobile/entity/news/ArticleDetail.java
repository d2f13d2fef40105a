/*
 * Builds an article record from a JSON response, taking the two paging flags from the top level
 * and the article fields from the first object of its "data" array, and lets the record travel
 * between Android components as a Parcelable. The JSON constructor and the Parcel constructor are
 * the two ways to create one, and writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.telmenex.mobile.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class ArticleDetail extends BaseJsonBean implements Parcelable{

	private int isFirst;
	private int isLast;
	private String id;
	private String authorName;
	private String content;
	private String topTime;
	private String title;

	
	/**
	 * If a base getter throws JSONException, it is printed and swallowed, so fields read before
	 * the failure keep their values and the rest stay null or 0.
	 */
	public ArticleDetail(JSONObject json){
		try {
			isFirst = super.getInt(json, "is_first");
			isLast = super.getInt(json, "is_last");
			// When "data" is missing, null or an empty array, cJson is null, so the five string
			// fields stay null while isFirst and isLast are still set.
			JSONObject cJson = getCurrentJson(json,"data");
			if (cJson!=null) {
				id = super.getString(cJson, "id");
				authorName = super.getString(cJson, "author_name");
				content  = super.getString(cJson, "content");
				topTime = super.getString(cJson, "top_time");
				title =  super.getString(cJson, "title");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public int getIsLast() {
		return isLast;
	}


	public ArticleDetail setIsLast(int isLast) {
		this.isLast = isLast;
		return this;
	}


	public int getIsFirst() {
		return isFirst;
	}


	public ArticleDetail setIsFirst(int isFirst) {
		this.isFirst = isFirst;
		return this;
	}


	public String getId() {
		return id;
	}


	public ArticleDetail setId(String id) {
		this.id = id;
		return this;
	}


	public String getAuthorName() {
		return authorName;
	}


	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public String getTopTime() {
		return topTime;
	}


	public void setTopTime(String topTime) {
		this.topTime = topTime;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	// first element of the named array, or null if absent or empty
	private JSONObject getCurrentJson(JSONObject json, String keyName) {
		JSONObject jobject = null;
		// A key that is present but holds a JSON null is treated the same as an absent key.
		if (json.containsKey(keyName)&&json.get(keyName)!=null) {
			if (json.getJSONArray(keyName).size()>0) {
				jobject = json.getJSONArray(keyName).getJSONObject(0);
			}
		}
		return jobject;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings go first, then the two ints. The Parcel constructor reads them back in this
		// exact order, so reordering either side shifts every later field.
		dest.writeString(id);
		dest.writeString(authorName);
		dest.writeString(content);
		dest.writeString(topTime);
		dest.writeString(title);
		dest.writeInt(isFirst);
		dest.writeInt(isLast);
	}

	public static final Parcelable.Creator<ArticleDetail> CREATOR = new Parcelable.Creator<ArticleDetail>() {  
		  
        @Override  
        public ArticleDetail[] newArray(int size) {  
            return new ArticleDetail[size];  
        }  
  
        @Override  
        public ArticleDetail createFromParcel(Parcel source) {  
            return new ArticleDetail(source);  
        }  
    };  
	public ArticleDetail(Parcel source) {
		id = source.readString();
		authorName = source.readString();
		content = source.readString();
		topTime = source.readString();
		title = source.readString();
		isFirst = source.readInt();
		isLast = source.readInt();
	}
	
}
