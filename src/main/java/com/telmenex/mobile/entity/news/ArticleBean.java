/*
 * One article row parsed from JSON and parcelled as four strings and an int. topTime stays raw;
 * getShowDate formats it through DateUtils2 on every call, and getShowDateTime returns the same
 * text.
 */
package com.telmenex.mobile.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.text.ParseException;

import org.json.JSONException;

/**
 * One article or notice of the list replies (info/get-article-list/, info/get-latest-article/
 * "data" rows). The date key is the one ArticleDetail reads, top_time.
 */
public class ArticleBean extends BaseJsonBean implements Parcelable{

	private String id;
	private String title;
	private String summary;
	private String topTime;
	/**
	 * Read from has_read; stays 0 if parsing fails before that key.
	 */
	private int hasRead;

	public ArticleBean(JSONObject json){
		try {
			// Order matters: a failure at "summary" leaves id and title set, topTime null and
			// hasRead 0.
			id = super.getString(json, "id");
			title = super.getString(json, "title");
			summary = super.getString(json, "summary");
			topTime = super.getString(json, "top_time");
			hasRead = super.getInt(json, "has_read");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Below 1 means unread.
	 */
	public int getHasRead() {
		return hasRead;
	}

	/**
	 * An unparseable date gives "".
	 */
	public String getShowDate() {
		String showDate = "";
		try {
			// Formats on every call instead of caching, so the text always follows the current
			// topTime; a ParseException is only printed.
			showDate = DateUtils2.formatDateTime(topTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return showDate;
	}

	/**
	 * Returns exactly getShowDate; there is no separate time format.
	 */
	public String getShowDateTime() {
		return getShowDate();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor: id, title, summary, topTime, hasRead.
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(topTime);
		dest.writeInt(hasRead);
	}

	/**
	 * Reads in the order writeToParcel wrote: four strings, then hasRead as an int.
	 */
	public ArticleBean(Parcel source) {
		id = source.readString();
		title = source.readString();
		summary = source.readString();
		topTime = source.readString();
		hasRead = source.readInt();
	}

	public static final Parcelable.Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
		public ArticleBean[] newArray(int size) {
			return new ArticleBean[size];
		}

		public ArticleBean createFromParcel(Parcel source) {
			return new ArticleBean(source);
		}
	};
}
