// Replacement for the chart library's LineChart (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls. Draws each data set as a polyline (cubic curve in
// CUBIC_BEZIER mode) with fill, circles and values as the set asks, inside the plot area left by
// setViewPortOffsets (pixels). x runs over the data's x range, shown zoom(scaleX) times enlarged
// (zoom sets the scale, at least 1) from a left edge that centerViewTo and drags move; y runs from
// min(0, lowest y) to the left axis maximum (or the highest y plus 10%). X labels from the x axis
// formatter sit above the plot with vertical grid lines; y labels are drawn for enabled y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float[] offsets;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    private float scale = 1f;
    private float viewXMin;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlightValues(null);
        calcRanges();
        viewXMin = xMin;
        invalidate();
    }

    public void notifyDataSetChanged() {
        calcRanges();
        revalidateHighlight();
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** No pinch zoom here; the scale comes only from zoom(). */
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Shows the x range scaleX times enlarged (at least 1); y is not zoomed. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The library multiplies the current zoom by scaleX and scaleY around the point (x, y);
        // here scaleX replaces the scale outright, so calling zoom(2, ...) twice still shows 2
        // times, and scaleY, x and y are ignored.
        scale = Math.max(1f, scaleX);
        calcRanges();
        invalidate();
    }

    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        calcRanges();
        // yValue and axis are ignored here, whereas the library also centres the view vertically
        // on yValue for that axis.
        viewXMin = xValue - visibleRange() / 2f;
        clampView();
        invalidate();
    }

    public float getLowestVisibleX() {
        calcRanges();
        return viewXMin;
    }

    public float getHighestVisibleX() {
        calcRanges();
        float high = viewXMin + visibleRange();
        return xMax - high < visibleRange() * 1e-4f ? xMax : high;
    }

    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        calcRanges();
        RectF r = content();
        return new MPPointF(xPx(r, e.getX()), yPx(r, e.getY()));
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) {
            return null;
        }
        calcRanges();
        RectF r = content();
        float value = viewXMin + (x - r.left) / Math.max(1f, r.width()) * visibleRange();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = set(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                float dx = Math.abs(e.getX() - value), dy = Math.abs(yPx(r, e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), i);
                }
            }
        }
        return best;
    }

    /** A tap on the plot area selects the nearest x; one beside it (e.g. on the labels) none. */
    @Override
    protected Highlight highlightForTap(float x, float y) {
        RectF r = content();
        boolean inside = x >= r.left - dp(10) && x <= r.right + dp(10) && y >= r.top && y <= r.bottom;
        return inside ? getHighlightByTouchPoint(x, y) : null;
    }

    @Override
    protected Highlight findHighlight(float x, int dataSetIndex) {
        LineDataSet set = data == null ? null : set(dataSetIndex);
        if (set == null || !set.isHighlightEnabled()) {
            return null;
        }
        Entry best = null;
        for (Entry e : set.getValues()) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best == null ? null : new Highlight(best.getX(), dataSetIndex);
    }

    @Override
    protected Entry entryFor(Highlight h) {
        LineDataSet set = data == null ? null : set(h.getDataSetIndex());
        if (set != null) {
            for (Entry e : set.getValues()) {
                if (e.getX() == h.getX()) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    protected MPPointF markerPosition(Entry e) {
        RectF r = content();
        return new MPPointF(xPx(r, e.getX()), yPx(r, e.getY()));
    }

    @Override
    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected boolean canDrag() {
        return dragEnabled && scale > 1f;
    }

    @Override
    protected void translateBy(float dx) {
        viewXMin -= dx / Math.max(1f, content().width()) * visibleRange();
        clampView();
        invalidate();
    }

    private LineDataSet set(int index) {
        return (LineDataSet) data.getDataSetByIndex(index);
    }

    private void calcRanges() {
        if (!hasData()) {
            xMin = yMin = 0f;
            xMax = yMax = 1f;
            return;
        }
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax == xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        yMin = Math.min(0f, data.getYMin());
        // Only the left axis shapes the y range here: every set is drawn against it and the right
        // axis labels the same values, while the library scales each set on the axis it depends
        // on.
        yMax = axisLeft.hasCustomMax() ? axisLeft.getAxisMaxValue()
                : data.getYMax() + (data.getYMax() - yMin) * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        clampView();
    }

    private float visibleRange() {
        return (xMax - xMin) / scale;
    }

    private void clampView() {
        viewXMin = Math.max(xMin, Math.min(viewXMin, xMax - visibleRange()));
    }

    private RectF content() {
        float[] o = offsets != null ? offsets : new float[]{dp(15), dp(25), dp(15), dp(10)};
        return new RectF(o[0], o[1], getWidth() - o[2], getHeight() - o[3]);
    }

    /** Pixel x of value x in the plot area r. */
    private float xPx(RectF r, float x) {
        return r.left + (x - viewXMin) / visibleRange() * r.width();
    }

    private float yPx(RectF r, float y) {
        return r.bottom - (y - yMin) / (yMax - yMin) * r.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcRanges();
        RectF r = content();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(r, paint);
        }
        drawXAxis(canvas, r);
        drawYAxis(canvas, r, axisLeft, true);
        drawYAxis(canvas, r, axisRight, false);
        int save = canvas.save();
        canvas.clipRect(r.left - dp(6), 0, r.right + dp(6), getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawSet(canvas, r, set(i));
        }
        Highlight h = getHighlighted();
        if (h != null) {
            LineDataSet set = set(h.getDataSetIndex());
            Entry e = getHighlightedEntry();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            canvas.drawLine(xPx(r, e.getX()), r.top, xPx(r, e.getX()), r.bottom, paint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(r.left, yPx(r, e.getY()), r.right, yPx(r, e.getY()), paint);
            }
        }
        canvas.restoreToCount(save);
    }

    private void drawSet(Canvas canvas, RectF r, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        int n = values.size();
        float[] px = new float[n], py = new float[n];
        for (int i = 0; i < n; i++) {
            px[i] = xPx(r, values.get(i).getX());
            py[i] = yPx(r, values.get(i).getY());
        }
        Path line = new Path();
        line.moveTo(px[0], py[0]);
        for (int i = 1; i < n; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Control points follow the neighbours' direction (a Catmull-Rom style curve).
                int prev = Math.max(0, i - 2), next = Math.min(n - 1, i + 1);
                line.cubicTo(px[i - 1] + (px[i] - px[prev]) * 0.2f, py[i - 1] + (py[i] - py[prev]) * 0.2f,
                        px[i] - (px[next] - px[i - 1]) * 0.2f, py[i] - (py[next] - py[i - 1]) * 0.2f,
                        px[i], py[i]);
            } else {
                line.lineTo(px[i], py[i]);
            }
        }
        if (set.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(line);
            float base = yPx(r, yMin);
            fill.lineTo(px[n - 1], base);
            fill.lineTo(px[0], base);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) px[0], (int) r.top, (int) Math.ceil(px[n - 1]), (int) Math.ceil(base));
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px[i], py[i], dp(set.getCircleRadius()), paint);
            if (set.isDrawCircleHole()) {
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(px[i], py[i], dp(set.getCircleHoleRadius()), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                paint.setTextSize(dp(9));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format(values.get(i).getY()), px[i], py[i] - dp(set.getCircleRadius() + 4), paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF r) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float low = viewXMin, high = viewXMin + visibleRange();
        List<Float> labels = new ArrayList<Float>();
        int count = xAxis.getLabelCount();
        if (xAxis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                labels.add(count == 1 ? (low + high) / 2f : (float) (low + (double) (high - low) * i / (count - 1)));
            }
        } else {
            double step = niceStep((high - low) / count);
            for (double v = Math.ceil(low / step) * step; v <= high + step * 1e-4; v += step) {
                labels.add((float) v);
            }
        }
        float baseline = r.top - dp(xAxis.getYOffset());
        for (float v : labels) {
            float x = xPx(r, v);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getGridColor());
            paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
            canvas.drawLine(x, r.top, x, r.bottom, paint);
            drawLabel(canvas, xAxis, v, x, baseline, Paint.Align.CENTER);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF808080);
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(r.left, r.top, r.right, r.top, paint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF r, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < count; i++) {
            float v = yMin + (yMax - yMin) * i / (count - 1);
            float y = yPx(r, v);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(dp(axis.getGridLineWidth()));
            canvas.drawLine(r.left, y, r.right, y, paint);
            drawLabel(canvas, axis, v, left ? r.left + dp(2) : r.right - dp(2), y - dp(2),
                    left ? Paint.Align.LEFT : Paint.Align.RIGHT);
        }
    }

    private void drawLabel(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align) {
        String text = axis.getValueFormatter() != null
                ? axis.getValueFormatter().getFormattedValue(value, axis) : format(value);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    /** 1, 2 or 5 times a power of ten, at least raw. */
    private static double niceStep(double raw) {
        if (raw <= 0) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / magnitude;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
    }
}
