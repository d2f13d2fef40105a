package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Desc 仓库能力: one capability of a warehouse, an icon (drawable id) and its text. Parcelable,
 * because the list goes to WarehouseCapacityDialog in its arguments.
 */
public class WarehouseCapacity implements Parcelable {

    private int resId;
    private String msg;

    public WarehouseCapacity() {
    }

    protected WarehouseCapacity(Parcel in) {
        resId = in.readInt();
        msg = in.readString();
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: resId, msg.
        dest.writeInt(resId);
        dest.writeString(msg);
    }

    public static final Creator<WarehouseCapacity> CREATOR = new Creator<WarehouseCapacity>() {
        @Override
        public WarehouseCapacity createFromParcel(Parcel in) {
            return new WarehouseCapacity(in);
        }

        @Override
        public WarehouseCapacity[] newArray(int size) {
            return new WarehouseCapacity[size];
        }
    };
}
