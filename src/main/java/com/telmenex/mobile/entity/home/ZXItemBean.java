/*
 * One home-page news row, built either from a JSON object with snake_case keys or from six strings
 * for local test rows, and parcelled as nine strings in a fixed order. Every field starts as "".
 * As a result, a test row or a JSON object that fails partway leaves the unread fields empty
 * rather than null. The getters return the fields unchanged and nothing is computed.
 */
package com.telmenex.mobile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * One news (资讯) row of the home page (info/get-home-news/ "data" rows). type "1" is the big-image
 * row; "2", "3" and "4" are labelled rows.
 */
public class ZXItemBean extends BaseJsonBean implements Parcelable{

	/**
	 * The "" defaults are what the six-argument constructor leaves in id, channelCode and
	 * bigImageUrl.
	 */
	private String id = "";
	private String channelCode = "";
	private String type = "";
	private String title = "";
	private String content = "";
	private String imageUrl = "";
	private String bigImageUrl = "";
	private String createTime = "";
	private String count = "";

	/**
	 * Local test rows (ZXList.getTestLists) without id, channel or big image.
	 */
	public ZXItemBean(String type, String imageUrl, String title, String content, String createTime, String count) {
		this.type = type;
		this.imageUrl = imageUrl;
		this.title = title;
		this.content = content;
		this.createTime = createTime;
		this.count = count;
	}

	/**
	 * A JSONException is only printed; the fields after the failing key keep "".
	 */
	public ZXItemBean(JSONObject json) {
		try {
			// Keys are read one at a time in this order. A failure at "title", for example, leaves
			// id, channelCode and type set and the six later fields at "".
			id = getString(json, "id");
			channelCode = getString(json, "channel_code");
			type = getString(json, "type");
			title = getString(json, "title");
			content = getString(json, "content");
			imageUrl = getString(json, "image_url");
			bigImageUrl = getString(json, "big_image_url");
			createTime = getString(json, "create_time");
			count = getString(json, "count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCount() {
		return count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor.
		dest.writeString(id);
		dest.writeString(channelCode);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(imageUrl);
		dest.writeString(bigImageUrl);
		dest.writeString(createTime);
		dest.writeString(count);
	}

	/**
	 * Reads the nine strings in the order writeToParcel wrote them. A field written as null comes
	 * back null, not "".
	 */
	public ZXItemBean(Parcel in) {
		id = in.readString();
		channelCode = in.readString();
		type = in.readString();
		title = in.readString();
		content = in.readString();
		imageUrl = in.readString();
		bigImageUrl = in.readString();
		createTime = in.readString();
		count = in.readString();
	}

	/**
	 * Android finds this static field by name when it rebuilds a row from a Parcel or Bundle.
	 */
	public static final Parcelable.Creator<ZXItemBean> CREATOR = new Creator<ZXItemBean>() {
		@Override
		public ZXItemBean[] newArray(int size) {
			return new ZXItemBean[size];
		}

		@Override
		public ZXItemBean createFromParcel(Parcel in) {
			return new ZXItemBean(in);
		}
	};
}
