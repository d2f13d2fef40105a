/*
 * Carries one feedback entry: a type code and a message, plus an optional tag and two flags that
 * only the longer constructors set. Instances come from direct construction, from a fastjson
 * object holding "type" and "message", or from a Parcel. writeToParcel and the Parcel constructor
 * share one field order, and CREATOR sends Parcel reads through that constructor.
 */
package com.telmenex.mobile.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class FeedbackBean extends BaseJsonBean implements Parcelable {
    private int type;
    private String message;
    private String tag;
    private boolean isBuyer;
    private boolean isDetail;

    /**
     * Leaves tag null and both flags false.
     */
    public FeedbackBean(int type, String message) {
        super();
        this.type = type;
        this.message = message;
    }

    /**
     * Leaves isDetail false; only the five-argument constructor sets it.
     */
    public FeedbackBean(int type, String message, String tag, boolean isBuyer) {
        super();
        this.type = type;
        this.message = message;
        this.tag = tag;
        this.isBuyer = isBuyer;
    }

    public FeedbackBean(int type, String message, String tag, boolean isBuyer, boolean isDetail) {
        super();
        this.type = type;
        this.message = message;
        this.tag = tag;
        this.isBuyer = isBuyer;
        this.isDetail = isDetail;
    }

    /**
     * Reads only type and message, so tag stays null and both flags stay false. If reading type
     * throws, message is not read either.
     */
    public FeedbackBean(JSONObject json) {
        try {
            this.type = this.getInt(json, "type");
            this.message = this.getString(json, "message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isBuyer() {
        return isBuyer;
    }

    public void setBuyer(boolean buyer) {
        isBuyer = buyer;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(message);
        dest.writeString(tag);
        // Booleans travel as 1 or 0, and the Parcel constructor treats only 1 as true. The two
        // writes here and the two reads there must stay in the same order.
        dest.writeInt(isBuyer ? 1 : 0);
        dest.writeInt(isDetail ? 1 : 0);
    }

    public FeedbackBean(Parcel in) {
        type = in.readInt();
        message = in.readString();
        tag = in.readString();
        isBuyer = in.readInt() == 1 ? true : false;
        isDetail = in.readInt() == 1 ? true : false;
    }

    public final static Parcelable.Creator<FeedbackBean> CREATOR = new Creator<FeedbackBean>() {
        @Override
        public FeedbackBean[] newArray(int size) {
            return new FeedbackBean[size];
        }

        @Override
        public FeedbackBean createFromParcel(Parcel in) {
            return new FeedbackBean(in);
        }
    };
}
