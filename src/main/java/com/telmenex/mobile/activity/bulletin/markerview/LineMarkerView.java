package com.telmenex.mobile.activity.bulletin.markerview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.PriceFormatter;

/**
 * 折线图点击提示框控件
 */

public class LineMarkerView extends MarkerView {

    /**
     * 吨数
     */
    private TextView tvValue;

    public LineMarkerView(Context context) {
        super(context, R.layout.markerview_linechart);
        tvValue = (TextView) findViewById(R.id.tv_marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The point's y is the plotted weight, e.g. 12.5 shows "12.500吨".
        tvValue.setText(String.format("%s吨",
            PriceFormatter.formatAmountThreeDecimals(Double.valueOf(e.getY()))));
        // Called after the text changes so the marker is measured with it.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centred horizontally, with its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
