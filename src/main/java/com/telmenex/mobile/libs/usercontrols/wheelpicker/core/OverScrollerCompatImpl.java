/*
 * Implements ScrollerCompat by forwarding to an android.widget.OverScroller, which the constructor
 * creates. Most calls pass straight through, including the overscroll-aware ones:
 * flingWithOverscroll, springBack, isOverScrolled and both edge notifications. extendDuration,
 * getDuration, setFinalX, setFinalY and timePassed throw RuntimeException, so code that may hold
 * this implementation must avoid those five. The class and its constructors are package-private,
 * so only code in this package can create one.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * OverScroller的兼容实现
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class OverScrollerCompatImpl implements  ScrollerCompat{

    /**
     * This is the only state. It is assigned once in a constructor, and every method goes through
     * it.
     */
    private OverScroller scroller;

    OverScrollerCompatImpl(Context context) {
        scroller = new OverScroller(context);
    }

    OverScrollerCompatImpl(Context context, Interpolator interpolator) {
        scroller = new OverScroller(context, interpolator);
    }

    /**
     * The bounce coefficients and interpolator go straight to the matching OverScroller
     * constructor.
     */
    OverScrollerCompatImpl(Context context, Interpolator interpolator, float bounceCoefficientX, float bounceCoefficientY) {
        scroller = new OverScroller(context, interpolator, bounceCoefficientX, bounceCoefficientY);
    }

    /**
     * This constructor also takes flywheel and is marked for Honeycomb, so callers targeting older
     * API levels should use the shorter constructors.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    OverScrollerCompatImpl(Context context, Interpolator interpolator, float bounceCoefficientX, float bounceCoefficientY, boolean flywheel) {
        scroller = new OverScroller(context, interpolator, bounceCoefficientX, bounceCoefficientY, flywheel);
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
        // Throwing makes an unsupported call fail at once instead of silently doing nothing.
        throw new RuntimeException("OverScrollerCompat not support this method.");
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void flingWithOverscroll(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY become OverScroller's overscroll range, so the fling may run past the
        // min and max bounds by up to those amounts before settling.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    /**
     * This is marked for Ice Cream Sandwich, the level the annotation names for getCurrVelocity.
     */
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
        throw new RuntimeException("OverScrollerCompat not support this method.");
    }

    @Override
    public int getFinalX() {
        return scroller.getFinalX();
    }

    @Override
    public int getFinalY() {
        return scroller.getFinalY();
    }

    @Override
    public int getStartX() {
        return scroller.getStartX();
    }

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
        throw new RuntimeException("OverScrollerCompat not support this method.");
    }

    @Override
    public void setFinalY(int newY) {
        throw new RuntimeException("OverScrollerCompat not support this method.");
    }

    @Override
    public boolean isOverScrolled() {
        return scroller.isOverScrolled();
    }

    @Override
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        scroller.notifyHorizontalEdgeReached(startX, finalX, overX);
    }

    @Override
    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        scroller.notifyVerticalEdgeReached(startY, finalY, overY);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }

    @Override
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        // This returns OverScroller's result: true when the start point lies outside the range and
        // a spring-back animation has begun.
        return scroller.springBack(startX, startY, minX, maxX, minY, maxY);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        scroller.startScroll(startX, startY, dx, dy);
    }

    @Override
    public void startScrollWithDuration(int startX, int startY, int dx, int dy, int duration) {
        // This maps to OverScroller's five-argument startScroll. The four-argument form above uses
        // the scroller's default duration.
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public int timePassed() {
        throw new RuntimeException("OverScrollerCompat not support this method.");
    }

}
