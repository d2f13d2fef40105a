/*
 * Draws the public bitmap field at the canvas origin with this drawable's paint, ignoring bounds
 * and gravity, and draws nothing while that field is null.
 */
package com.telmenex.mobile.framework.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * 把位图绘制在左上角的Drawable
 */ 
public class TopLeftBitmapDrawable extends BitmapDrawable{

    public Bitmap bitmap;

    @Override
    public void draw(final Canvas canvas) {
        if (bitmap != null){
            final Paint paint = getPaint();
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }	
}
