/*
 * Holds the result of an app version check: a version string, a download link, update notes, the
 * notes split into lines, and a forced-update flag. It is filled either from a fastjson object
 * through the BaseJsonBean readers or from a Parcel. Only the JSON constructor derives the line
 * list from the notes; the Parcel path restores both as they were written.
 */
package com.telmenex.mobile.entity.version;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @Description: 版本信息Bean
 * @FileName: VersionInfoBean.java
 * @Package com.telmenex.mobile.entity.version
 */
public class VersionInfoBean extends BaseJsonBean implements Parcelable {
    private String version; // 版本号
    private String downloadLink; // 在线升级安装包URL
    private String updateNotes;  // 升级日志
    private boolean isForce; // 是否强制更新
    /**
     * Built from updateNotes only by the JSON constructor; setUpdateNotes does not rebuild it, so
     * after a set the two can disagree.
     */
    private ArrayList<String> lists; // 升级日志数组

    /**
     * Reads fields in order and stops at the first JSONException, which is only printed; fields
     * not yet reached keep their defaults, e.g. a failure on update_notes leaves lists null and
     * isForce false.
     */
    public VersionInfoBean(JSONObject json) {
        try {
            version = getString(json, "android_version");
            downloadLink = getString(json, "android_download_link");
            updateNotes = getString(json, "update_notes");
            lists = convertList(updateNotes);
            // Only exactly 1 turns on a forced update; 0, 2 or any other number gives false.
            int isForce = getInt(json, "must_upgrade");
            this.isForce = (isForce == 1) ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list, empty when the notes are null or empty. String.split drops trailing
     * empty strings but keeps inner ones, so "a\n\nb\n" gives the three items a, an empty string,
     * and b.
     */
    private ArrayList<String> convertList(String updateNotes) {
        ArrayList<String> lists = new ArrayList<>();
        // 升级日志不为空时按"\n"拆分
        if (updateNotes != null && !updateNotes.isEmpty()) {
            // Only \n separates lines, so with \r\n line endings each item keeps a trailing \r.
            String[] strArrs = updateNotes.split("\n");
            for (String item : strArrs) {
                lists.add(item);
            }
        }
        return lists;
    }

    public String getUpdateNotes() {
        return updateNotes;
    }

    public void setUpdateNotes(String updateNotes) {
        this.updateNotes = updateNotes;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }


    public ArrayList<String> getLists() {
        return lists;
    }

    public void setLists(ArrayList<String> lists) {
        this.lists = lists;
    }

    private ArrayList<String> convertToArrayList(JSONObject json, String name) {
        ArrayList<String> lists = new ArrayList<>();
        if (!json.containsKey(name) || json.get(name).equals(null)) {
            return lists;
        }
        String item;
        if (!(json.getJSONArray(name).size() > 0)) {
            return lists;
        }
        JSONArray jsonArr = json.getJSONArray(name);
        for (int i = 0; i < jsonArr.size(); i++) {
            item = jsonArr.getString(i);

            if (item != null && item.isEmpty()) {
                item = null;
            }
            if (item != null) {
                lists.add(item);
            }
        }
        return lists;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match VersionInfoBean(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.downloadLink);
        dest.writeString(this.updateNotes);
        dest.writeList(this.lists);
        dest.writeByte((byte) (this.isForce ? 1 : 0));
    }


    // 反序列化过程
    public VersionInfoBean(Parcel in) {
        this.version = in.readString();
        this.downloadLink = in.readString();
        this.updateNotes = in.readString();
        // readList adds into the list it is given, so the list is created first; a lists that was
        // null when written comes back empty rather than null.
        this.lists = new ArrayList<>();
        in.readList(this.lists,String.class.getClassLoader());
        // Any non-zero byte reads as true, matching the 1 or 0 written for isForce.
        this.isForce = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<VersionInfoBean> CREATOR = new Creator<VersionInfoBean>() {
        @Override
        public VersionInfoBean[] newArray(int size) {
            return new VersionInfoBean[size];
        }

        @Override
        public VersionInfoBean createFromParcel(Parcel in) {
            return new VersionInfoBean(in);
        }
    };

}
