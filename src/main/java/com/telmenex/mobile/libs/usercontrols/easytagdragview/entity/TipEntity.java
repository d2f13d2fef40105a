/*
 * Abstract tile data that the adapters bind: a grid type, a title and an icon loaded with a
 * context, possibly null.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 拖动控件中一个菜单块的数据
 */
public abstract class TipEntity {

    /**
     * @return 所属的表格：1 交易超市（更多），2 应用工具，3 OUYEEL
     */
    public abstract int getType();

    public abstract String getTitle();

    /**
     * @return 菜单块的图标，没有时为null
     */
    public abstract Drawable getIcon(Context context);
}
