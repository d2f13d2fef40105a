/*
 * Holds one picture entry in one of two states. In the add state it is shown with a default
 * drawable resource id; in the OK state it carries a picture path. status tells the states apart:
 * 0 for add and 1 for OK, and the path constructor sets the path and status together.
 * writeToParcel and the Parcel constructor share the order resource id, status, path.
 */
package com.telmenex.mobile.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONObject;

public class PictureBean extends BaseJsonBean implements Parcelable {
    /**
     * Starts as the add_picture drawable; the Parcel constructor overwrites it with whatever value
     * was written.
     */
    private int defaultImageResouceId = R.drawable.add_picture;

    private int status = 0; // 0-ADD 1-OK
    private String picturePath;

    public PictureBean() {
        super();
    }

    public PictureBean(JSONObject json) {

    }

    public PictureBean(String picturePath) {
        super();
        this.picturePath = picturePath;
        this.status = 1;
    }

    public PictureBean(Parcel in) {
        defaultImageResouceId = in.readInt();
        status = in.readInt();
        picturePath = in.readString();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDefaultImageResouceId() {
        return defaultImageResouceId;
    }

    public void setDefaultImageResouceId(int defaultImageResouceId) {
        this.defaultImageResouceId = defaultImageResouceId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    /**
     * Replaces only the path and leaves status as it was. An entry in the add state that gets a
     * path here still reports 0 until setStatus(1) is called.
     */
    public void setPicture(String picturePath) {
        this.picturePath = picturePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(defaultImageResouceId);
        dest.writeInt(status);
        dest.writeString(picturePath);
    }

    public final static Parcelable.Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }

        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in);
        }
    };

}
