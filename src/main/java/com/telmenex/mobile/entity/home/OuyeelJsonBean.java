/*
 * Holds nine string properties of one app entry, including its name, id, OS type, open type, URL
 * scheme, download URL and icon image, with no parsing or checks of its own. The fields are
 * package-private, so code in this package can reach them directly as well as through the
 * accessors. The no-argument constructor leaves them all null for the setters to fill.
 */
package com.telmenex.mobile.entity.home;

/**
 * 应用信息 json 解析
 */
public class OuyeelJsonBean {

    String appName;
    String appId;
    String appOsType;
    String appComment;
    String appType;
    String openType;
    String urlSchema;
    String downloadUrl;
    String iconImg;

    public OuyeelJsonBean() {
    }

    /**
     * Arguments are assigned in the fields' declaration order; all nine are strings, so swapped
     * arguments still compile.
     */
    public OuyeelJsonBean(String appName, String appId, String appOsType, String appComment,
                          String appType, String openType, String urlSchema, String downloadUrl, String iconImg) {
        this.appName = appName;
        this.appId = appId;
        this.appOsType = appOsType;
        this.appComment = appComment;
        this.appType = appType;
        this.openType = openType;
        this.urlSchema = urlSchema;
        this.downloadUrl = downloadUrl;
        this.iconImg = iconImg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppOsType() {
        return appOsType;
    }

    public void setAppOsType(String appOsType) {
        this.appOsType = appOsType;
    }

    public String getAppComment() {
        return appComment;
    }

    public void setAppComment(String appComment) {
        this.appComment = appComment;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getUrlSchema() {
        return urlSchema;
    }

    public void setUrlSchema(String urlSchema) {
        this.urlSchema = urlSchema;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }
}
