// Replacement for the chart library's PieChart (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls. Draws one slice per entry, its angle in proportion
// to the value, clockwise from rotationAngle (0 = three o'clock), in the set's colours (by index,
// repeating), separated by sliceSpace; the selected slice is drawn selectionShift larger. Then the
// translucent ring and the hole (radius in percent of the pie's), the centre text in the hole, and
// the values (in percent with setUsePercentValues) and labels when their text size / switch allow.
// Offsets are in dp. A tap on a slice selects it; a tap on the hole or outside the pie selects none.
// There is no rotation or fling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws a pie from one data set: each entry's absolute value sets its slice's share of 360
 * degrees, laid out clockwise from rotationAngle. geometry() turns the view size, the dp offsets
 * and the selection shift into the centre, radius and hole radius. drawChart then paints the
 * slices, the translucent ring and the hole, and after them the slice texts and the centre text.
 * getHighlightByTouchPoint uses the same start angles and sweeps to map a tap to a slice index, or
 * to null on the hole or outside the pie.
 */
public class PieChart extends Chart {

    private PieData data;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private float[] extraOffsets = {0, 0, 0, 0};
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** Bounds reused by geometry() and by each slice drawn. */
    private final RectF rect = new RectF();
    private final float[] geometry = new float[4];

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlightValues(null);
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** No fling here. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** No rotation gesture here. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected boolean hasData() {
        return data != null && data.getDataSet() != null && !data.getDataSet().getValues().isEmpty();
    }

    private List<PieEntry> entries() {
        return data.getDataSet().getValues();
    }

    private float total() {
        float total = 0f;
        for (PieEntry e : entries()) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    /** Centre x, centre y, radius and hole radius, in pixels (one array, refilled on each call). */
    private float[] geometry() {
        RectF r = rect;
        r.set(dp(extraOffsets[0]), dp(extraOffsets[1]),
                getWidth() - dp(extraOffsets[2]), getHeight() - dp(extraOffsets[3]));
        float radius = Math.max(0f, Math.min(r.width(), r.height()) / 2f - dp(data.getDataSet().getSelectionShift()));
        geometry[0] = r.centerX();
        geometry[1] = r.centerY();
        geometry[2] = radius;
        geometry[3] = drawHole ? radius * holeRadius / 100f : 0f;
        return geometry;
    }

    /** Start angle of each slice, in degrees clockwise from three o'clock. */
    private float[] startAngles(float total) {
        float[] starts = new float[entries().size()];
        float before = 0f;
        for (int i = 0; i < starts.length; i++) {
            starts[i] = rotationAngle + (total > 0 ? 360f * before / total : 0f);
            before += Math.abs(entries().get(i).getValue());
        }
        return starts;
    }

    /** Sweep of slice i, in degrees. */
    private float sweep(int index, float total) {
        return total > 0 ? 360f * Math.abs(entries().get(index).getValue()) / total : 0f;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) {
            return null;
        }
        float[] g = geometry();
        double distance = Math.hypot(x - g[0], y - g[1]);
        if (distance > g[2] + dp(data.getDataSet().getSelectionShift()) || distance < g[3]) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - g[1], x - g[0]));
        float total = total();
        float[] starts = startAngles(total);
        for (int i = 0; i < starts.length; i++) {
            float sweep = sweep(i, total);
            float from = ((angle - starts[i]) % 360f + 360f) % 360f;
            if (sweep > 0 && from < sweep) {
                return new Highlight(i, 0);
            }
        }
        return null;
    }

    @Override
    protected Highlight findHighlight(float x, int dataSetIndex) {
        int index = (int) x;
        return hasData() && dataSetIndex == 0 && index >= 0 && index < entries().size()
                ? new Highlight(index, 0) : null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        return findHighlight(h.getX(), h.getDataSetIndex()) == null ? null : entries().get((int) h.getX());
    }

    /** The middle of the slice's ring. */
    @Override
    protected MPPointF markerPosition(Entry e) {
        float[] g = geometry();
        int index = entries().indexOf(e);
        float total = total();
        double mid = Math.toRadians(startAngles(total)[index] + sweep(index, total) / 2f);
        float r = (g[2] + g[3]) / 2f;
        return new MPPointF(g[0] + (float) (r * Math.cos(mid)), g[1] + (float) (r * Math.sin(mid)));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float[] g = geometry();
        float cx = g[0], cy = g[1], radius = g[2], hole = g[3];
        float total = total();
        List<Integer> colors = data.getDataSet().getColors();
        float shift = dp(data.getDataSet().getSelectionShift());
        float gap = radius > 0 ? (float) Math.toDegrees(dp(data.getDataSet().getSliceSpace()) / radius) : 0f;
        Highlight h = getHighlighted();
        float[] starts = startAngles(total);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < starts.length; i++) {
            float sweep = sweep(i, total);
            if (sweep <= 0) {
                continue;
            }
            float r = h != null && (int) h.getX() == i ? radius + shift : radius;
            boolean gapFits = sweep > gap && starts.length > 1;
            paint.setColor(colors.get(i % colors.size()));
            rect.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(rect, gapFits ? starts[i] + gap / 2f : starts[i], gapFits ? sweep - gap : sweep, true, paint);
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            // This ring's radius follows holeRadius plus 5 percent, capped at 100, and has no
            // setter of its own; the library's PieChart sizes it separately through
            // setTransparentCircleRadius.
            canvas.drawCircle(cx, cy, radius * Math.min(100f, holeRadius + 5f) / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        drawSliceTexts(canvas, cx, cy, (radius + hole) / 2f, total, starts);
        if (drawCenterText && centerText.length() > 0) {
            centerPaint.setTextSize(dp(12));
            centerPaint.setColor(Color.BLACK);
            int width = (int) Math.max(1f, drawHole ? hole * 1.6f : radius);
            StaticLayout layout = new StaticLayout(centerText, centerPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int save = canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private void drawSliceTexts(Canvas canvas, float cx, float cy, float r, float total, float[] starts) {
        boolean values = data.getValueTextSize() > 0;
        if (!values && !drawEntryLabels) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < starts.length; i++) {
            PieEntry e = entries().get(i);
            double mid = Math.toRadians(starts[i] + sweep(i, total) / 2f);
            float x = cx + (float) (r * Math.cos(mid)), y = cy + (float) (r * Math.sin(mid));
            if (values) {
                float value = usePercentValues && total > 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(dp(data.getValueTextSize()));
                canvas.drawText(data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(value, e) : format(value), x, y, paint);
                y += paint.getTextSize();
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(dp(10));
                canvas.drawText(e.getLabel(), x, y, paint);
            }
        }
    }
}
