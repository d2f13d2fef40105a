/*
 * Holds one message category row: its id, category name and id, latest content, unread count and
 * ids, creation time and a drawable resource id. Beans come from three sources. The JSON
 * constructor fills the server fields. The two static factories build three rows that carry only
 * an icon and a label. The Parcel constructor restores what writeToParcel wrote. getShowDateTime
 * and getShowDate turn createTime into display text through DateUtils2.
 */
package com.telmenex.mobile.entity.settings;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

public class MessageBean extends BaseJsonBean implements Parcelable {
	private String id;
	private String categoryName;
	private int categoryId;
	private String content;
	/**
	 * Starts at zero, so a row built from an icon and a label shows no unread count until a value
	 * is set.
	 */
	private int unreadCount = 0;
	private String unreadIds;
	private String createTime;
	/**
	 * The JSON constructor never assigns this, so a bean parsed from the server keeps 0 here.
	 */
	private int resouceId;

	public MessageBean(int resouceId, String name) {
		this.resouceId = resouceId;
		this.categoryName = name;

	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
	 * one side without the other shifts every later read.
	 */
	public MessageBean(Parcel source) {
		id = source.readString();
		categoryName = source.readString();
		categoryId = source.readInt();
		content = source.readString();
		unreadCount = source.readInt();
		unreadIds = source.readString();
		createTime = source.readString();
		resouceId = source.readInt();

	}

	/**
	 * Fields are read one by one through the inherited helpers. If one throws JSONException, the
	 * stack trace is printed, the fields read before it keep their values, and the rest stay at
	 * their defaults.
	 */
	public MessageBean(JSONObject json) {
		super();
		try {
			this.id = getString(json, "id");
			this.categoryName = getString(json, "category_name");
			this.categoryId = getInt(json, "category_id");
			this.content = getString(json, "content");
			this.unreadCount = getInt(json, "unread_count");
			this.unreadIds = getString(json, "unread_ids");
			this.createTime = getString(json, "create_time");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getUnreadIds() {
		return unreadIds;
	}

	public void setUnreadIds(String unreadIds) {
		this.unreadIds = unreadIds;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Builds the three default rows with fixed labels, each paired with its icon; getMessage
	 * builds the same rows in the same order but takes the labels from string resources.
	 */
	public static ArrayList<MessageBean> getInitMessageList() {
		ArrayList<MessageBean> lists = new ArrayList<MessageBean>();

		lists.add(new MessageBean(R.drawable.list_dingdan, "订单"));
		lists.add(new MessageBean(R.drawable.list_wuliu, "物流"));
		lists.add(new MessageBean(R.drawable.list_xitong, "提醒"));

		return lists;
	}

	public int getResouceId() {
		return resouceId;
	}

	public void setResouceId(int resouceId) {
		this.resouceId = resouceId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private JSONObject getCurrentJson(JSONObject json, String name) {
		JSONObject jbject = null;
		if (json.containsKey(name) && !json.get(name).equals(null)) {
			JSONArray darray = json.getJSONArray(name);
			if (darray.size() > 0) {
				jbject = json.getJSONArray(name).getJSONObject(0);
			}
		}
		return jbject;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(categoryName);
		dest.writeInt(categoryId);
		dest.writeString(content);
		dest.writeInt(unreadCount);
		dest.writeString(unreadIds);
		dest.writeString(createTime);
		dest.writeInt(resouceId);
	}

	/**
	 * Rebuilds beans through the Parcel constructor, so that constructor's read order is what must
	 * stay in step with writeToParcel.
	 */
	public static final Parcelable.Creator<MessageBean> CREATOR = new Creator<MessageBean>() {

		@SuppressWarnings("deprecation")
		public MessageBean[] newArray(int size) {
			return new MessageBean[size];
		}

		public MessageBean createFromParcel(Parcel source) {
			return new MessageBean(source);
		}
	};

	/**
	 * Falls back to an empty string when DateUtils2 throws ParseException on createTime.
	 */
	public String getShowDateTime() {
		String dateTime = "";
		try {
			dateTime = DateUtils2.formatDateTime(getCreateTime());
		} catch (ParseException ex) {
		}
		return dateTime;
	}

	/**
	 * Gives the same result as getShowDateTime, since it makes the same call with the same
	 * fallback.
	 */
	public String getShowDate() {
		String dateTime = "";
		try {
			dateTime = DateUtils2.formatDateTime(getCreateTime());
		} catch (ParseException ex) {
		}
		return dateTime;
	}

	/**
	 * Needs a Context to resolve the three label strings; the icons come in the same order as in
	 * getInitMessageList, so both lists line up index by index.
	 */
	public static ArrayList<MessageBean> getMessage(Context context) {
		ArrayList<MessageBean> lists = new ArrayList<MessageBean>();
		lists.add(new MessageBean(R.drawable.list_dingdan, context
				.getString(R.string.message_dingdan)));
		lists.add(new MessageBean(R.drawable.list_wuliu, context
				.getString(R.string.message_wuliu)));
		lists.add(new MessageBean(R.drawable.list_xitong, context
				.getString(R.string.message_xitong)));

		return lists;

	}

}
