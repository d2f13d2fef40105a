/*
 * Shows trade weights over time as a line chart and reports the record behind a tapped point.
 * setData copies the records and computes the weight range and the formatted dates. setupChart
 * then pads a single record, styles the x axis and calls updateAxis, which calls drawLine to build
 * or refill the data set. Points are plotted in reverse list order, so drawLine and
 * onValueSelected both convert between chart x and list index with count - 1 - index. setData
 * draws only once onCreateView has created the chart; data set earlier is kept but not drawn until
 * setData runs again.
 */
package com.telmenex.mobile.activity.bulletin.frame;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.markerview.LineMarkerView;
import com.telmenex.mobile.entity.bulletin.TradeData;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.ChartHelper;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ChartFragment extends Fragment implements OnChartValueSelectedListener {

    static String TAG = "com/telmenex/mobile/activity/bulletin/frame/ChartFragment";
    public static final String ARG_CHART_TYPE = "chartType";
    public static final String ARG_DATE_TYPE = "dateType";
    public static final int TYPE_WEEK = 0;
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_YEAR = 2;

    private LineChart chart;

    private String chartType;
    private String dateType;
    private Resources resources;
    private ChartTouchListener.ChartGesture gesture;

    /**
     * About this many points fit on screen at once. drawLine zooms by count / 8, so 16 points give
     * a 2x horizontal zoom.
     */
    private final int visibleCount = 8;

    private  ArrayList<String> dates = new ArrayList<>();
    /**
     * Both start at 0 and are widened with Math.max and Math.min, so for all-positive weights
     * minWeight stays 0. Weights 10, 40 and 25 give max 40 and min 0.
     */
    private double maxWeight = 0;
    private double minWeight = 0;
    private int selectedIndex = 0;
    /**
     * Number of records plotted; setupChart raises it from 1 to 2 when it pads.
     */
    private int count = 0;

    private String title = "";
    private List<TradeData> tradeData = new ArrayList<>();
    /**
     * The x of the last reported selection. It starts at 0, so a first tap on x 0 does not notify
     * the listener.
     */
    private int lastSelectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Both arguments are optional. Without them chartType and dateType stay null, and
        // formatDate then uses the period format.
        if (arguments != null) {
            chartType = arguments.getString(ARG_CHART_TYPE);
            dateType = arguments.getString(ARG_DATE_TYPE);
        }
        resources = getActivity().getResources();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        chart = (LineChart)view.findViewById(R.id.fragment_chart);
        ChartHelper.setupLineChart(chart, true, getContext(), null, this);
        return view;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    /**
     *   描绘 数据
     * @param dataBeans
     */
    public void setData(List<TradeData> dataBeans) {
        AppLogger.debug("ChartFragment-->: ",dataBeans.toString()+ " dates ---: "+dates +"  maxWeight : "+maxWeight+"  minWeight : "+minWeight);
        // Resets the range and dates on each call so earlier data does not carry over. If
        // formatDate throws ParseException the loop stops there: later records are left out of the
        // range and dates, while count still includes them.
        count = dataBeans.size();
        maxWeight = 0;
        minWeight = 0;
        dates.clear();
        if (tradeData.size() > 0){
            tradeData.clear();
        }
        tradeData.addAll(dataBeans);
        try {
            for (int index = 0; index < dataBeans.size(); index  ++) {
                maxWeight = Math.max(maxWeight, dataBeans.get(index).getTotalWeight());
                minWeight = Math.min(minWeight, dataBeans.get(index).getTotalWeight());
                dates.add(formatDate(dateType, dataBeans.get(index).getDate()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (chart != null) {
            setupChart(chart);
        }
    }

    public  String formatDate(String dateType,String dateString) throws ParseException {
        String string;
        // The first two entries of MainFrame1.dataTypes use the daily format; any other value,
        // null included, uses the period format.
        if (MainFrame1.dataTypes[0].equals(dateType)||MainFrame1.dataTypes[1].equals(dateType)){
          string = DateUtils2.formatDailyDate(dateString);
        }else {
          string = DateUtils2.formatPeriodDate(dateString);
        }
        return string;
    }

    // 绘制点线
    private void drawLine(LineChart chart,float maxScale) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Float> weights = new ArrayList<>();
        if (count > 0){
            // Reverses the list: with count 3, x 0 takes tradeData[2], x 1 takes [1] and x 2 takes
            // [0]. The weights are then scaled by ChartHelper.scaleWeights against maxScale and
            // the range from setData.
            for (int i = 0; i < count ; i++ ){
                weights.add((float) tradeData.get(count - i - 1).getTotalWeight());
            }
            float values[] = ChartHelper.scaleWeights(weights, maxScale, maxWeight, minWeight);
            for (int i = 0; i < count; i++) {
                entries.add(new Entry(i, values[i]));
            }
        }
        // An existing data set is refilled in place, and both the data and the chart are notified.
        // Only the first build styles the set and applies the zoom, so later calls keep the
        // original zoom.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(entries);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            set1 = new LineDataSet(entries, "");   // 折线名称
            ChartHelper.styleLineDataSet(set1, getContext(), resources.getColor(R.color.white));
            // From API 18 on, the line gets a gradient fill drawable; older versions get a flat
            // fill colour.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);     // 折线填充
            } else {
                set1.setFillColor(resources.getColor(R.color.tab_select));
            }
            AppLogger.debug("ChartFragment-->:: ", set1.getColors().toString());
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            LineData data = new LineData(dataSets);
            chart.setData(data);
            chart.zoom(count*1.0f/visibleCount,0,0,0);     // 放大处理
        }
    }

    // 绘制 坐标轴
    @SuppressLint("SimpleDateFormat")
    private void updateAxis(int count, float maxScale) {
        drawLine(chart, maxScale);

        if (dates.size() > 0) {
            chart.getXAxis().setTextColor(getResources().getColor(R.color.text_gray));
            //设置X轴日期显示
            if ("month".equals(dateType)) {
               chart.getXAxis().setValueFormatter(ChartHelper.monthAxisFormatter(count, dates));
            } else {
              chart.getXAxis().setValueFormatter(ChartHelper.dayAxisFormatter(count, dates));  // 日期处理
            }
        }
        // The top of the left axis is the maxScale passed in.
        chart.getAxisLeft().setAxisMaxValue(maxScale);   // 左方向 Y轴
    }

    private void setupChart(LineChart chart) {
        // 只有一条数据时补一个空数据点
        if (count == 1) {
            count = 2;
            dates.add("2016/01/01");
            tradeData.add(new TradeData("2016/01/01", 0.0, 0.0, 0.0, 0.0, 0));
            chart.setViewPortOffsets(
                    ChartHelper.dpToPx(-20, getContext()),
                    ChartHelper.dpToPx(20, getContext()),
                    ChartHelper.dpToPx(30, getContext()), 0);
            chart.setDragEnabled(false);
        } else {
            chart.setDragEnabled(true);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setGridColor(getResources().getColor(R.color.line_color2));
        xAxis.setGridLineWidth(1);
        xAxis.setYOffset(10);   // lable 显示与线条 的高度

        xAxis.setDrawAxisLine(false);
        LineMarkerView mv = new LineMarkerView(getContext());
        chart.setMarkerView(mv);  //高亮度

        // maxScale is a quarter above the largest weight, e.g. 40 gives 50.
        updateAxis(count ,(float) (maxWeight * 5/4));
        selectedIndex = count - 1;

        // Up to eight points get exactly one label each; larger sets rely on the zoom instead.
        if (count <= visibleCount){
            chart.getXAxis().setLabelCount(count, true); // 设置标签数量
        }
        // Centres on and highlights the rightmost point, which is tradeData[0].
        chart.centerViewTo(count - 1, 0, YAxis.AxisDependency.LEFT);
        chart.highlightValue(count - 1, 0);

        // The y animation runs for 2500 ms.
        chart.animateY(2500);
    }

    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        // Reports only when the selected x changes. x maps back to the list with count - x - 1,
        // e.g. count 5 and x 4 give tradeData[0]. The map has one key, "data", holding that
        // TradeData.
        if (entry != null && lastSelectedIndex != (int) entry.getX()){
            lastSelectedIndex = (int) entry.getX();
            Map<String,Object> map = new HashMap<>();
            map.put("data",tradeData.get(count - (int)entry.getX() -1));
            if (listener !=  null)
            listener.onDataSelected(map);
        AppLogger.debug("linChart : ", "  mOnValueSelectedIndex : "+selectedIndex+"  entry "+entry.getX());
        }
    }

    @Override
    public void onNothingSelected() {
    }

     OnDataSelectedListener listener;

    public void setOnDataSelectedListener(OnDataSelectedListener onDataSelectedListener) {
        this.listener = onDataSelectedListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle or visibility callback calls super first, then forwards the event to
        // VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the tapped record under the key "data".
     */
    public  interface OnDataSelectedListener{
       void onDataSelected(Map<String ,Object > map);
    }


}
