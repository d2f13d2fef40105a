/*
 * Draws, on each redraw, a centred square frame as wide as the view or half its height, whichever
 * is smaller; it dims the four bands around the frame, outlines it and crosses its middle with a
 * line. drawViewfinder only requests that redraw.
 */
package com.telmenex.mobile.framework.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay over the preview: the screen dimmed around the scan frame, the frame's outline and
 * a scan line across its middle.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080×1920 view gives size min(1080, 960) = 960, left (1080 − 960) / 2 = 60
        // and top (1920 − 960) / 2 = 480.
        int size = Math.min(width, height / 2);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        // The paint is reused across draws, so style and colour are reset each time; left in
        // STROKE from the last draw, the dim bands would come out as outlines.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + size, paint);
        canvas.drawRect(left + size, top, width, top + size, paint);
        canvas.drawRect(0, top + size, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF2E7DDB);
        canvas.drawRect(left, top, left + size, top + size, paint);
        paint.setColor(0xFFE53935);
        canvas.drawLine(left, top + size / 2, left + size, top + size / 2, paint);
    }
}
