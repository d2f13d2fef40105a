/*
 * Implements ScrollerCompat on an android.widget.Scroller, which the constructor creates. Calls
 * forward one to one, with two exceptions. isOverScrolled, springBack and both edge notifications
 * throw RuntimeException. flingWithOverscroll drops overX and overY and falls back to a plain
 * bounded fling. It does support extendDuration, getDuration, setFinalX, setFinalY and timePassed,
 * which the OverScroller version rejects.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller的兼容实现
 */
class ScrollerCompatImpl implements ScrollerCompat {

    /**
     * This is the only state. It is set once in a constructor, and every method goes through it.
     */
    private Scroller scroller;

    ScrollerCompatImpl(Context context) {
        scroller = new Scroller(context);
    }

    ScrollerCompatImpl(Context context, Interpolator interpolator) {
        scroller = new Scroller(context, interpolator);
    }

    /**
     * The flywheel constructor is marked for Honeycomb. Callers targeting older API levels should
     * use the two shorter constructors.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    ScrollerCompatImpl(Context context, Interpolator interpolator, boolean flywheel) {
        scroller = new Scroller(context, interpolator, flywheel);
    }

    @Override
    public void abortAnimation() {
        scroller.abortAnimation();
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void extendDuration(int extend) {
        // This lengthens the running animation by the given amount. Scroller supports it, unlike
        // the OverScroller version.
        scroller.extendDuration(extend);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void flingWithOverscroll(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY are ignored because Scroller has no overscroll, so the fling ends within
        // the min and max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public float getCurrVelocity() {
        return scroller.getCurrVelocity();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public int getDuration() {
        return scroller.getDuration();
    }

    @Override
    public int getFinalX() {
        return scroller.getFinalX();
    }

    @Override
    public int getFinalY() {
        return scroller.getFinalY();
    }

    /**
     * The annotation marks getStartX and getStartY for the Cupcake API level.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public int getStartX() {
        return scroller.getStartX();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public int getStartY() {
        return scroller.getStartY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void setFinalX(int newX) {
        // This moves the end point of the running animation. Here it works, while the OverScroller
        // version throws.
        scroller.setFinalX(newX);
    }

    @Override
    public void setFinalY(int newY) {
        scroller.setFinalY(newY);
    }

    @Override
    public boolean isOverScrolled() {
        // Scroller keeps no overscroll state, so this call and the two edge notifications fail at
        // once instead of returning a misleading answer.
        throw new RuntimeException("ScrollerCompat not support this method.");
    }

    @Override
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        throw new RuntimeException("ScrollerCompat not support this method.");
    }

    @Override
    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        throw new RuntimeException("ScrollerCompat not support this method.");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }

    @Override
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        // There is no spring-back on Scroller, so callers holding this implementation must not
        // rely on springBack.
        throw new RuntimeException("ScrollerCompat not support this method.");
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        scroller.startScroll(startX, startY, dx, dy);
    }

    @Override
    public void startScrollWithDuration(int startX, int startY, int dx, int dy, int duration) {
        // The duration is in milliseconds and goes to Scroller's five-argument startScroll.
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public int timePassed() {
        // This returns the milliseconds elapsed since the current animation started.
        return scroller.timePassed();
    }

}
