/*
 * A ViewPager that catches IllegalArgumentException from touch handling and treats the event as
 * unhandled, so multi-touch gestures inside pages don't crash the pager.
 */
package com.telmenex.mobile.usercontrols.photo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 浏览大图用的ViewPager。页面中的图片支持双指缩放，多点触控时ViewPager可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // After the exception the event is reported as not consumed.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false here lets the child page keep the gesture rather than the pager
            // taking it.
            return false;
        }
    }
}
