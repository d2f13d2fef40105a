package com.telmenex.mobile.framework.wxapi;

import java.io.Serializable;

/**
 * What is to be shared to WeChat: type 1 a web page (title, description, link, image), type 2 a
 * picture of the app's (drawable id).
 */
public class WXShareEntity implements Serializable {

    private int type;
    private String title;
    private String desc;
    private String shareUrl;
    private String imageUri;
    private int drawId;

    public WXShareEntity(int type) {
        this.type = type;
    }

    public WXShareEntity(int type, String title, String desc, String shareUrl, String imageUri) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.shareUrl = shareUrl;
        this.imageUri = imageUri;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    int getType() {
        return type;
    }

    String getTitle() {
        return title;
    }

    String getDesc() {
        return desc;
    }

    String getShareUrl() {
        return shareUrl;
    }

    String getImageUri() {
        return imageUri;
    }

    int getDrawId() {
        return drawId;
    }
}
