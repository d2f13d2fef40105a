package com.telmenex.mobile.libs.usercontrols.wheelpicker.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 滚轮装饰物
 */
public abstract class WheelDecor {

    /**
     * 绘制
     */
    public abstract void draw(Canvas canvas, Rect rect, Rect visibleRect, Paint paint);

}
