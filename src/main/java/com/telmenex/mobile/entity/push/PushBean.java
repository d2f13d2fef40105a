package com.telmenex.mobile.entity.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * The extra JSON of a push notification: the page to open (page_code: 11, 21-24, 31-34, 41-43,
 * 51, 52), the notice type of the unread badge (notice_type) and the id of the notice or article.
 * Parcelable, because it is broadcast to MainTabActivity as an extra.
 */
public class PushBean extends BaseJsonBean implements Parcelable {

    private int pageCode;
    private int noticeType;
    private String id;

    /**
     * A JSONException is only printed; the fields after the failing key keep their defaults.
     */
    public PushBean(JSONObject json) {
        try {
            pageCode = getInt(json, "page_code");
            noticeType = getInt(json, "notice_type");
            id = getString(json, "id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPageCode() {
        return pageCode;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: pageCode, noticeType, id.
        dest.writeInt(pageCode);
        dest.writeInt(noticeType);
        dest.writeString(id);
    }

    public PushBean(Parcel source) {
        pageCode = source.readInt();
        noticeType = source.readInt();
        id = source.readString();
    }

    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }

        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }
    };
}
