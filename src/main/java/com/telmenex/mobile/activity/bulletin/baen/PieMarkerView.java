/*
 * Draws the pop-up shown when a pie slice is touched. refreshContent picks the right or left panel
 * from the slice position, sizes it from the screen width and hole radius through measureWidth,
 * and fills in the weight in tonnes and the slice label. The chosen side is stored in aBoolean.
 * getOffset reads aBoolean when the marker is drawn, anchoring the marker so it either starts or
 * ends at the touch point.
 */
package com.telmenex.mobile.activity.bulletin.baen;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.telmenex.mobile.framework.utility.PriceFormatter;

/**
 *  全场交易情况    鼠标移动 属性显示
 */
public class PieMarkerView extends MarkerView{

    private Context context;

    private TextView tvRightTop,tvRightBottom,tvLeftTop,tvLeftBottom;
    private LinearLayout linRight,linLeft;

    /**
     * width is the screen width in pixels; holeRadius is passed in dp and kept in pixels.
     */
    private int width=0,holeRadius;  // 总宽度

    private boolean aBoolean; // true 显示右侧  反之左侧

    public PieMarkerView(Context context,int holeRadius) {
        super(context, R.layout.markerview_piechar);   // PieChart 提示界面

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        width  = displayMetrics.widthPixels;
        // Converts dp to pixels, e.g. 100 dp at density 2.0 gives 200 px.
        this.holeRadius = (int) (holeRadius*displayMetrics.density);

        linRight  = (LinearLayout) findViewById(R.id.lin_right);
        linLeft  = (LinearLayout) findViewById(R.id.lin_left);
        tvRightTop = (TextView) findViewById(R.id.tv_right_top);
        tvRightBottom = (TextView) findViewById(R.id.tv_right_bottom);
        tvLeftTop = (TextView) findViewById(R.id.tv_left_top);
        tvLeftBottom = (TextView) findViewById(R.id.tv_left_bottom);
    }

    /**
     * 根据扇形位置计算偏移长度
     * @param percent 扇形位置
     */
    private int measureWidth(float percent){
        // The default is 1.3 times the hole radius and the bands below shorten it. With holeRadius
        // 200: positions 0.15 or 0.85 give 200, 0.22 or 0.78 give 100, 0.72 gives 100, 0.35 gives
        // 200. Position 0.5, or exactly 0.1 or 0.9 (the bounds are strict), keeps 260.
        float length = holeRadius * 1.3F;
        if((percent < 0.9 && percent > 0.8 ) || (percent > 0.1 && percent < 0.2)){
            length = holeRadius;
        }else if( (percent <= 0.8 && percent >= 0.75) || (percent >= 0.2 && percent <= 0.25) ) {
            length = holeRadius * 0.5F;
        }else if( (percent < 0.75 && percent >= 0.7) || (percent > 0.25 && percent <= 0.3) ) {
            length = holeRadius * 0.5F;
        }else if( (percent < 0.7 && percent > 0.6) || (percent > 0.3 && percent < 0.4) ) {
            length = holeRadius;
        }
        Log.i(" holeRadius :", " length: " + length + "  width :" + width + " holeRadius " + holeRadius);
     return  (int)( length );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Expects the PieEntry's data to be an Entry whose x is the slice position used by
        // measureWidth and whose y is the weight. Any other data type throws ClassCastException.
        PieEntry equation = (PieEntry) e;
        Entry equation2 = (Entry) equation.getData() ;
        String text1 =  PriceFormatter.formatAmountThreeDecimals(Double.valueOf(equation2.getY())) + "吨";

        // Positions up to 0.25, or from 0.75 on, use the right panel; the rest use the left one.
        // Panel width is half the screen minus the measured length: on a 1080 px screen with
        // holeRadius 200 and position 0.72, 540 - 100 = 440 px.
        if( (equation2.getX() <= 0.25) || (equation2.getX() >= 0.75) ){
            linRight.setVisibility(View.VISIBLE);
            linLeft.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(linRight.getLayoutParams());
            layoutParams.width = width/2-measureWidth(equation2.getX());
            linRight.setLayoutParams(layoutParams);
            aBoolean = true;
            tvRightTop.setText(text1);
            tvRightBottom.setText(equation.getLabel());
            Log.i("PieMarker","linRight : "+linRight.getWidth());
        }else {
            linRight.setVisibility(View.GONE);
            linLeft.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(linLeft.getLayoutParams());
            layoutParams.width = width/2-measureWidth(equation2.getX());
            linLeft.setLayoutParams(layoutParams);
            aBoolean = false;
            tvLeftTop.setText(text1);
            tvLeftBottom.setText(equation.getLabel());
            linLeft.requestLayout();
            Log.i("PieMarker","linLeft : "+linLeft.getWidth());
        }

        Log.i("PieMarker--refresh","PieEntry : "+equation.getLabel()+"   "+equation.getValue()+" 百分比: "+equation.getData());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For the right panel the x offset is 0, so the marker extends right of the point. For the
        // left panel it shifts by its full width, so it ends at the point. Both are centred
        // vertically.
        if(aBoolean){
            return new MPPointF( 0,  -getHeight() / 2);
        }   else    {
             return new MPPointF(-getWidth()  , -getHeight() / 2);
        }
    }
}
