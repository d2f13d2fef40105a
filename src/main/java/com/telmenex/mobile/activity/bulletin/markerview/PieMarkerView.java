/*
 * Shows the tap marker of a pie chart as a panel with two text lines: an amount with three
 * decimals followed by 吨, and the slice label. refreshContent reads a fraction from the X of an
 * Entry kept as the PieEntry's data. It uses that fraction to pick the right or left panel, sizes
 * the panel to half the screen width minus a length from measureWidth, and records the side in
 * panelOnRight. getOffset positions the marker from that flag, so it reflects whichever entry
 * refreshContent handled last.
 */
package com.telmenex.mobile.activity.bulletin.markerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.PriceFormatter;

/**
 * 饼图点击提示框控件
 */

public class PieMarkerView extends MarkerView {

    private Context context;
    private LinearLayout linRight , linLeft;
    /**
     * right 控件
     */
    private TextView tvRightTop, tvRightBottom ;
    /**
     * left控件
     */
    private TextView tvLeftTop, tvLeftBottom ;

    /**
     * offset 属性
     */
    private boolean panelOnRight ;

    /**
     * width is the screen width in pixels; holeRadius is the pie hole radius already converted to
     * pixels.
     */
    private int width = 0 , holeRadius;


    /**
     * holerRadius is taken in dp and scaled by screen density, e.g. 50 at density 2.0 gives 100
     * px, truncated to int.
     */
    public PieMarkerView(Context context, int holerRadius) {
        super(context, R.layout.markerview_piechar);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels ;
        this.holeRadius = (int) (holerRadius * displayMetrics.density);

        linRight = (LinearLayout) findViewById(R.id.lin_right);
        linLeft = (LinearLayout) findViewById(R.id.lin_left);

        tvRightTop = (TextView) findViewById(R.id.tv_right_top);
        tvRightBottom = (TextView) findViewById(R.id.tv_right_bottom);
        tvLeftTop = (TextView) findViewById(R.id.tv_left_top);
        tvLeftBottom = (TextView) findViewById(R.id.tv_left_bottom);
    }



    /**
     * 根据百分比比例  设置控件展示宽度
     */
    private int measureWidth(float x) {
        // Returns how much to take off half the screen width. Outside the listed bands it is 1.3 ×
        // holeRadius, e.g. x = 0.5 with holeRadius 100 gives 130. Inside 0.1–0.2, 0.8–0.9, 0.3–0.4
        // and 0.6–0.7 it is holeRadius, and inside 0.2–0.3 and 0.7–0.8 it is half of it. Exactly
        // 0.8 or 0.2 lands in a half-radius band, while exactly 0.1 or 0.6 gets 1.3 ×.
        float widthX = holeRadius * 1.3f;
        if (x < 0.9 && x > 0.8 || x > 0.1 && x < 0.2) {
            widthX = holeRadius ;
        } else if (x <= 0.8 && x >= 0.75 || x >= 0.2 && x <= 0.25) {
            widthX = holeRadius * 0.5f ;
        } else if (x < 0.75 && x >= 0.7 || x > 0.25 && x <= 0.3) {
            widthX = holeRadius * 0.5f ;
        } else if (x < 0.7 && x > 0.6 || x > 0.3 && x < 0.4) {
            widthX = holeRadius;
        }
        AppLogger.debug(" holeRadius :"," length: " + widthX +"  width :" + width +
                " holeRadius " + holeRadius);
        return (int) widthX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Requires a PieEntry whose data is an Entry; any other type fails the cast, and null data
        // fails at entry.getY().
        PieEntry pieEntry = (PieEntry) e ;
        Entry entry = (Entry) pieEntry.getData();
        String string = String.format("%s吨",
            PriceFormatter.formatAmountThreeDecimals(Double.valueOf(entry.getY())));
        // Slices in the first or last quarter put the panel on the right of the touch point, the
        // rest on the left. getOffset reads the panelOnRight set here, so both must change
        // together.
        if (entry.getX() <= 0.25 || entry.getX() >= 0.75){
            panelOnRight = true;
            linRight.setVisibility(View.VISIBLE);
            linLeft.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linRight.getLayoutParams());
            // Example: on a 1080 px wide screen with x = 0.85 and holeRadius 100, the width
            // becomes 540 − 100 = 440 px.
            params.width = width/2 - measureWidth(entry.getX());
            linRight.setLayoutParams(params);
            tvRightTop.setText(string);
            tvRightBottom.setText(pieEntry.getLabel());
            AppLogger.debug("PieMarker", "linRight : " + linRight.getWidth());
        }else{
            panelOnRight = false ;
            linRight.setVisibility(View.GONE);
            linLeft.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linLeft.getLayoutParams());
            // Same sizing rule as the right panel, e.g. x = 0.5 with holeRadius 100 on 1080 px
            // gives 540 − 130 = 410 px.
            params.width = width/2 - measureWidth(entry.getX());
            linLeft.setLayoutParams(params);
            tvLeftTop.setText(string);
            tvLeftBottom.setText(pieEntry.getLabel());
            linLeft.requestLayout();
            AppLogger.debug("PieMarker", "linLeft : " + linLeft.getWidth());
        }
        AppLogger.debug("PieMarker--refresh", "PieEntry : " + pieEntry.getLabel() + "   "
            + pieEntry.getValue() + " 百分比: " + pieEntry.getData());
         // The MarkerView superclass then measures and lays out the view with the new texts and
         // widths.
         super.refreshContent(pieEntry,highlight);
    }

    @Override
    public MPPointF getOffset() {
       // On the right side the marker's left edge sits at the touch point; on the left side it
       // shifts by its full width so its right edge meets the point. Both cases raise it by half
       // its height to centre it vertically.
       return panelOnRight ? new MPPointF(0, -getHeight() / 2) :
            new MPPointF(-getWidth(), -getHeight() / 2);
    }
}
