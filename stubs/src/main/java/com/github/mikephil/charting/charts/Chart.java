// Replacement for the chart library's Chart base (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls. What LineChart and PieChart share: the selection
// (highlight) with its listener and marker, touch handling (a tap selects the value under it or,
// elsewhere, nothing; a sideways drag moves a chart that can move), the no-data text, and the
// description/legend switches. Animations are not played: the chart is drawn at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public abstract class Chart extends View {

    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private IMarker marker;
    private Highlight highlighted;
    private Entry highlightedEntry;
    private float downX, downY, lastX, lastY;
    private boolean moved, dragging;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.##");
    private final int touchSlop;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether there is something to draw. */
    protected abstract boolean hasData();

    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The highlight for value x (line: entry x, pie: slice index) of a data set, or null. */
    protected abstract Highlight findHighlight(float x, int dataSetIndex);

    protected abstract Entry entryFor(Highlight h);

    /** Where the marker of a selected entry is drawn, in pixels. */
    protected abstract MPPointF markerPosition(Entry e);

    /** The value a tap at (x, y) selects, or null for none. */
    protected Highlight highlightForTap(float x, float y) {
        return getHighlightByTouchPoint(x, y);
    }

    /** Whether a sideways drag can move the chart. */
    protected boolean canDrag() {
        return false;
    }

    /** Moves the visible part of the chart by dx pixels. */
    protected void translateBy(float dx) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        gestureListener = l;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlightedEntry, highlighted);
        }
        invalidate();
    }

    /** Older name of setMarker. */
    @Deprecated
    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** Selects the first given highlight (null or empty: none) without calling the listener. */
    public void highlightValues(Highlight[] highs) {
        select(highs == null || highs.length == 0 ? null : highs[0], false);
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        select(findHighlight(x, dataSetIndex), callListener);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        select(high, callListener);
    }

    protected Highlight getHighlighted() {
        return highlighted;
    }

    protected Entry getHighlightedEntry() {
        return highlightedEntry;
    }

    /** Drops a selection its data no longer holds, without calling the listener. */
    protected void revalidateHighlight() {
        if (highlighted != null) {
            select(findHighlight(highlighted.getX(), highlighted.getDataSetIndex()), false);
        }
    }

    private void select(Highlight h, boolean callListener) {
        Entry e = h == null ? null : entryFor(h);
        if (e == null) {
            h = null;
        }
        highlighted = h;
        highlightedEntry = e;
        if (h != null && marker != null) {
            marker.refreshContent(e, h);
        }
        if (callListener && selectionListener != null) {
            if (h == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        if (marker != null && highlighted != null) {
            MPPointF p = markerPosition(highlightedEntry);
            marker.draw(canvas, p.x, p.y);
        }
    }

    /**
     * Only single taps and sideways drags are recognised here; unlike the library, no double tap,
     * long press, fling or pinch ever reaches the gesture listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        OnChartGestureListener l = gestureListener;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    if (canDrag() && Math.abs(x - downX) >= Math.abs(y - downY)) {
                        dragging = true;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        if (l != null) {
                            l.onChartGestureStart(e, ChartGesture.DRAG);
                        }
                    }
                }
                if (dragging) {
                    translateBy(x - lastX);
                    if (l != null) {
                        l.onChartTranslate(e, x - lastX, y - lastY);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (l != null) {
                        l.onChartGestureEnd(e, ChartGesture.DRAG);
                    }
                } else if (!moved) {
                    if (l != null) {
                        l.onChartGestureStart(e, ChartGesture.SINGLE_TAP);
                        l.onChartSingleTapped(e);
                    }
                    if (highlightPerTap) {
                        select(highlightForTap(x, y), true);
                    }
                    if (l != null) {
                        l.onChartGestureEnd(e, ChartGesture.SINGLE_TAP);
                    }
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && l != null) {
                    l.onChartGestureEnd(e, ChartGesture.DRAG);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected String format(float value) {
        return defaultFormat.format(value);
    }
}
