/*
 * Concrete tile whose icon is either a drawable handed in or a drawable resource loaded on demand,
 * with a key, a grid type and an optional download address kept alongside.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 首页菜单块：本地菜单用图标资源，外部应用（OUYEEL）用下载来的图标和下载地址
 */
public class TipItem extends TipEntity {

    private int resourceId;
    private String title;
    /**
     * The menu key; for external apps it is their package name.
     */
    private String packageName;
    private int type;
    private Drawable icon;
    private String downloadUrl;

    /**
     * @param id the menu's id; the home menus use their icon resource, so only resourceId is kept
     */
    public TipItem(int id, int resourceId, String title, String packageName, int type) {
        this.resourceId = resourceId;
        this.title = title;
        this.packageName = packageName;
        this.type = type;
    }

    public TipItem(int id, int resourceId, String title, String packageName, int type, Drawable icon,
                   String downloadUrl) {
        // Chains to the short constructor, then adds the ready-made icon and the download address.
        this(id, resourceId, title, packageName, type);
        this.icon = icon;
        this.downloadUrl = downloadUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public Drawable getIcon(Context context) {
        // A drawable handed in wins over the resource id.
        if (icon != null) {
            return icon;
        }
        // Resource id 0 means none and yields null, since 0 is never a valid resource id.
        return resourceId != 0 ? context.getResources().getDrawable(resourceId) : null;
    }
}
