/*
 * Draws seven region badges on a map, each a drawable stamped with a warehouse count, and reports
 * which badge the user taps. onLayout places every badge at a fixed fraction of the view's width
 * and height. onDraw builds the badges from the counts passed to setCount, and onTouchEvent
 * hit-tests a finger lift against those positions. The badge size used for hit-testing is written
 * by getNewBitMap during drawing, so taps can only match after a draw. Taps are reported only once
 * setCount has supplied a listener.
 */
package com.telmenex.mobile.usercontrols.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;

public class WarehouseStatisticsMapView extends RelativeLayout {
    /**
     * Region ids passed to RegionClickListener.onRegionClick, one for each badge.
     */
    public static final int DONGBEI_ID = 1;
    public static final int HUABEI_ID = 2;
    public static final int XIBEI_ID = 3;
    public static final int HUAZHONG_ID = 4;
    public static final int XINAN_ID = 5;
    public static final int HUADONG_ID = 6;
    public static final int HUANAN_ID = 7;
    /**
     * Each array holds a badge's top-left corner as {x, y} in view pixels, filled in onLayout.
     */
    private float[] dongbei;
    private float[] huabei;
    private float[] xibei;
    private float[] huazhong;
    private float[] xinan;
    private float[] huadong;
    private float[] huanan;

    private WarehouseCondition warehouseCount;
    /**
     * Width and height of the bitmap that getNewBitMap decoded last; every badge's hit box uses
     * this one size.
     */
    int photoHight;
    int photoWidth;
    private Context mContex;
    private RegionClickListener regionClickListener;
    private DisplayMetrics displayMetrics;
    private int textSize;

    /**
     * Stores the counts and the tap listener, then invalidates so onDraw stamps all badges again.
     */
    public void setCount(WarehouseCondition warehouseCount, RegionClickListener regionClickListener) {
        this.warehouseCount = warehouseCount;
        this.regionClickListener = regionClickListener;
        invalidate();
    }

    public WarehouseStatisticsMapView(@NonNull Context context) {
        super(context);
        mContex = context;
        getTestSieze();
    }

    public WarehouseStatisticsMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
        getTestSieze();
    }

    public WarehouseStatisticsMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        getTestSieze();
    }

    /**
     * 计算添加文字大小
     */
    private void getTestSieze() {
        // Scales text against a 720 by 1080 reference, and the smaller ratio wins. A 1080 by 1920
        // screen gives hRatio 1.5 and vRatio about 1.78, so textSize is round(24 * 1.5) = 36.
        displayMetrics = mContex.getResources().getDisplayMetrics();
        // 屏幕宽（像素，如：720px）
        int mScreenWidth = displayMetrics.widthPixels;
        // 屏幕高（像素，如：1280px）
        int mScreenHeight = displayMetrics.heightPixels;
        float textRatio;
        // 字体比例因子
        float hRatio = mScreenWidth / 720f;
        float vRatio = mScreenHeight / 1080f;
        textRatio = Math.min(hRatio, vRatio);
        textSize = Math.round(24f * textRatio);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //根据控件的宽高比例计算各区域图片位置
        dongbei = new float[]{(float) (getWidth() * 0.685), (float) (getHeight() * 0.071)};
        huabei = new float[]{(float) (getWidth() * 0.576), (float) (getHeight() * 0.216)};
        xibei = new float[]{(float) (getWidth() * 0.376), (float) (getHeight() * 0.218)};
        huazhong = new float[]{(float) (getWidth() * 0.568), (float) (getHeight() * 0.429)};
        xinan = new float[]{(float) (getWidth() * 0.340), (float) (getHeight() * 0.450)};
        huadong = new float[]{(float) (getWidth() * 0.656), (float) (getHeight() * 0.475)};
        huanan = new float[]{(float) (getWidth() * 0.528), (float) (getHeight() * 0.642)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Null counts are replaced by a default condition before its getters are read.
        if (warehouseCount == null) {
            warehouseCount = new WarehouseCondition();
        }


        // Badges are drawn in this order, so a later badge covers an earlier one where they
        // overlap.
        canvas.drawBitmap(getNewBitMap(warehouseCount.getDongbei(), R.drawable.dongbei), dongbei[0], dongbei[1], paint);
        canvas.drawBitmap(getNewBitMap(warehouseCount.getHuabei(), R.drawable.huabei), huabei[0], huabei[1], paint);
        canvas.drawBitmap(getNewBitMap(warehouseCount.getXibei(), R.drawable.xibei), xibei[0], xibei[1], paint);
        canvas.drawBitmap(getNewBitMap(warehouseCount.getHuazhong(), R.drawable.huazhong), huazhong[0], huazhong[1], paint);
        canvas.drawBitmap(getNewBitMap(warehouseCount.getXinan(), R.drawable.xinan), xinan[0], xinan[1], paint);
        canvas.drawBitmap(getNewBitMap(warehouseCount.getHuadong(), R.drawable.huadong), huadong[0], huadong[1], paint);
        canvas.drawBitmap(getNewBitMap(warehouseCount.getHuanan(), R.drawable.huanan), huanan[0], huanan[1], paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to int before they are compared with the float bounds.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only the finger lift is handled. Returning true for every event keeps the rest of the
        // gesture, including ACTION_UP, coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (regionClickListener == null) {
                    break;
                }
                // Bounds are strict and each region is tested on its own. A tap exactly on an edge
                // matches nothing, and a tap where boxes overlap notifies every matching region.
                // Before the first draw photoWidth is 0, so no tap matches.
                if (x > dongbei[0] && x < dongbei[0] + photoWidth) {
                    if (y > dongbei[1] && y < dongbei[1] + photoHight) {
                        Log.e("onclick", "东北");
                        // regionClickListener comes from setCount; taps before it is set are
                        // ignored.
                        regionClickListener.onRegionClick(DONGBEI_ID);// 把图片点击事件告知监听者

                    }
                }
                if (x > huabei[0] && x < huabei[0] + photoWidth) {
                    if (y > huabei[1] && y < huabei[1] + photoHight) {
                        Log.e("onclick", "华北");
                        regionClickListener.onRegionClick(HUABEI_ID);// 把图片点击事件告知监听者

                    }
                }
                if (x > xibei[0] && x < xibei[0] + photoWidth) {
                    if (y > xibei[1] && y < xibei[1] + photoHight) {
                        Log.e("onclick", "西北");
                        regionClickListener.onRegionClick(XIBEI_ID);// 把图片点击事件告知监听者

                    }
                }
                if (x > xinan[0] && x < xinan[0] + photoWidth) {
                    if (y > xinan[1] && y < xinan[1] + photoHight) {
                        Log.e("onclick", "西南");
                        regionClickListener.onRegionClick(XINAN_ID);// 把图片点击事件告知监听者

                    }
                }
                if (x > huazhong[0] && x < huazhong[0] + photoWidth) {
                    if (y > huazhong[1] && y < huazhong[1] + photoHight) {
                        Log.e("onclick", "华中");
                        regionClickListener.onRegionClick(HUAZHONG_ID);// 把图片点击事件告知监听者

                    }
                }
                if (x > huadong[0] && x < huadong[0] + photoWidth) {
                    if (y > huadong[1] && y < huadong[1] + photoHight) {
                        Log.e("onclick", "华东");
                        regionClickListener.onRegionClick(HUADONG_ID);// 把图片点击事件告知监听者
                    }
                }
                if (x > huanan[0] && x < huanan[0] + photoWidth) {
                    if (y > huanan[1] && y < huanan[1] + photoHight) {
                        Log.e("onclick", "华南");
                        regionClickListener.onRegionClick(HUANAN_ID);// 把图片点击事件告知监听者

                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface RegionClickListener {
        void onRegionClick(int regionId);
    }

    /**
     * Decodes the drawable on each call and copies it onto a new ARGB_4444 bitmap of the same
     * size. It then stamps the count in white, showing a null or empty count as "0". It also
     * overwrites photoWidth and photoHight as a side effect.
     */
    public Bitmap getNewBitMap(String count, int resourceId) {
        String countString = count == null || count.equals("") ? "0" : count;
        Bitmap photo = BitmapFactory.decodeResource(mContex.getResources(), resourceId);
        photoWidth = photo.getWidth();
        photoHight = photo.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(photoWidth, photoHight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);
        Paint photoPaint = new Paint();
        photoPaint.setDither(true);//防抖动
        photoPaint.setFilterBitmap(true);//包含过滤
        Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
        Rect dst = new Rect(0, 0, photoWidth, photoHight);
        //绘制底图
        canvas.drawBitmap(photo, src, dst, photoPaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        //计算文字添加位置
        canvas.drawText(countString, photoWidth / 2, (float) (photoHight / 2.1), textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;

    }
}
