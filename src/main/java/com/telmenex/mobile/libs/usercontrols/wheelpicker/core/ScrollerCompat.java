/*
 * A common interface over Scroller and OverScroller, so scrolling code can drive either one. Each
 * implementation in this package throws RuntimeException for methods its underlying class lacks.
 * The OverScroller side throws for the duration and final-position methods, and the Scroller side
 * throws for overscroll and spring-back. flingWithOverscroll and startScrollWithDuration get their
 * own names because they stand for overloads of fling and startScroll.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.core;

/**
 * <pre>
 *     Scroller与OverScroller的统一对象
 * </pre>
 */
public interface ScrollerCompat {

	public void abortAnimation();

	public boolean computeScrollOffset();

	public void extendDuration(int extend);

	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY);

	public void flingWithOverscroll(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY, int overX,
			int overY);

	public void forceFinished(boolean finished);

	public float getCurrVelocity();

	public int getCurrX();

	public int getCurrY();

	public int getDuration();

	public int getFinalX();

	public int getFinalY();

	public int getStartX();

	public int getStartY();

	public boolean isFinished();

	public boolean isOverScrolled();

	public void notifyHorizontalEdgeReached(int startX, int finalX, int overX);

	public void notifyVerticalEdgeReached(int startY, int finalY, int overY);

	public void setFinalX(int newX);

	public void setFinalY(int newY);

	public void setFriction(float friction);

	public boolean springBack(int startX, int startY, int minX, int maxX,
			int minY, int maxY);

	public void startScroll(int startX, int startY, int dx, int dy);

	public void startScrollWithDuration(int startX, int startY, int dx, int dy,
			int duration);

	public int timePassed();

}
