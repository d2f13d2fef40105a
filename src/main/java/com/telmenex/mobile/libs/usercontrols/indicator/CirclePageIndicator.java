/*
 * Draws one dot per adapter page of an attached ViewPager, plus a filled dot that slides between
 * them as the pager scrolls. setViewPager registers the indicator as a page-change listener on the
 * pager. The scroll callbacks update currentPage and pageOffset, redraw, and pass each event on to
 * the optional listener. The dot count is read from the pager's adapter at every measure and draw,
 * so notifyDataSetChanged only needs to remeasure and redraw.
 */
package com.telmenex.mobile.libs.usercontrols.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a ViewPager; the dot of the current page is filled and follows
 * the swipe.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private static final int PAGE_COLOR = 0xFFCCCCCC;
	private static final int FILL_COLOR = 0xFFE8374A;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius in pixels, fixed at 3dp when the view is built.
	 */
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Detaches from the previous pager first, so that pager's scrolling stops moving these
		// dots.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Width holds count dots of 2r plus count-1 gaps of 2r, so dot centres are 4r apart; with
		// 3 dots and r = 6px this is 36 + 24 + 1 = 61px plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * 2 * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Dots are 4 radii apart and the row is centred.
		float spacing = 4 * radius;
		float rowWidth = (count - 1) * spacing;
		// Offsets the first centre so that the span from the first to the last centre sits in the
		// middle of the padded width.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(PAGE_COLOR);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, paint);
		}
		paint.setColor(FILL_COLOR);
		// The filled dot can sit between pages: currentPage 1 with pageOffset 0.5 puts it halfway
		// between the centres of dots 1 and 2.
		canvas.drawCircle(left + (currentPage + pageOffset) * spacing, cy, radius, paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left edge and positionOffset is the fraction scrolled toward
		// the next page, so the filled dot follows the finger during a swipe.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
