/*
 * Turns a JSON page of articles into a list of ArticleBean objects plus a count and a has-more
 * flag, and carries that page through a Parcel. The JSON constructor fills the list through
 * convertToArrayList and the two numbers through the base getters. The Parcel constructor restores
 * all three in the order writeToParcel wrote them.
 */
package com.telmenex.mobile.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArticleList extends BaseJsonBean implements Parcelable {

	private ArrayList<ArticleBean> lists;
	private int count;
	private boolean hasMore;
	
	
	


	public ArticleList(){

	}
	public ArticleList(JSONObject json){
		lists=convertToArrayList(json, "data");
		try {
			// Only a value of exactly 1 sets hasMore, and 0 or any other number gives false. If
			// this line throws, count stays 0 while lists is already filled.
			hasMore = super.getInt(json, "has_more") ==1?true:false;
			count = super.getInt(json,"count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	// at most the first three articles
	public List<ArticleBean> getLimitLists(){
		List<ArticleBean> articles=null;
		if (lists.size()>3) {
			// subList returns a view backed by lists, so a page of 5 articles yields its first 3,
			// and edits through the view change lists itself.
			articles=lists.subList(0, 3);
		}else {
			articles=lists;
		}
		return articles;
	}
	public List<ArticleBean> getLists() {
		return lists;
	}
	
	public void setLists(ArrayList<ArticleBean> lists) {
		this.lists = lists;
	}
	
	private ArrayList<ArticleBean> convertToArrayList(JSONObject json, String keyName) {
		ArrayList<ArticleBean> lists = new ArrayList<ArticleBean>();
		if (json.containsKey(keyName)&&json.get(keyName)!=null&&json.getJSONArray(keyName).size()>0) {
			JSONArray jsonArr = json.getJSONArray(keyName);
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jobject = jsonArr.getJSONObject(i);
				// Null array entries are skipped, so an array of 4 with one null gives 3 beans.
				// The result is empty, not null, when the key is absent or the array is empty.
				ArticleBean bean =  jobject == null ? null : new ArticleBean(jobject);
				if (bean!=null)
					lists.add(bean);
			}
		}
		return lists;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	

	
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lists);
		dest.writeInt(count);
		dest.writeInt(hasMore?1:0);
	}

	public static final Parcelable.Creator<ArticleList> CREATOR = new Parcelable.Creator<ArticleList>() {  
		  
        @Override  
        public ArticleList[] newArray(int size) {  
            return new ArticleList[size];  
        }  
  
        @Override  
        public ArticleList createFromParcel(Parcel source) {  
            return new ArticleList(source);  
        }  
    };  
	public ArticleList(Parcel source) {
		lists = new ArrayList<ArticleBean>();
		source.readList(lists, ArticleBean.class.getClassLoader());
		count = source.readInt();
		hasMore = source.readInt()==1?true:false;
	}


}
