/*
 * Static helpers that set up MPAndroidChart pie and line charts for the app. They apply fixed
 * styling, build pie data from ChartItemBean lists and make axis formatters that map an x value
 * back to an entry of a date string list. They also adjust weight arrays before plotting.
 * setupLineChart wires optional listeners and then delegates to styleLineChart. The two
 * SimpleDateFormat fields are shared by every formatter created here.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.markerview.PieMarkerView;
import com.telmenex.mobile.entity.chart.ChartItemBean;
import com.telmenex.mobile.framework.enums.ChartPalette;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartHelper {

	/**
	 * One shared static instance. SimpleDateFormat is not thread-safe, so sharing it assumes
	 * formatter calls come from a single thread.
	 */
	private static SimpleDateFormat monthFormat = new SimpleDateFormat("M");

	private static SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd");

	/**
	 * Fixed 30/15/30/15 extra offsets and a hole radius of 62, slice values shown as percentages,
	 * entry labels and legend off. Each call restarts the 1400 ms Y animation.
	 */
	public static void stylePieChart(PieChart mChart) {
		mChart.setUsePercentValues(true);
		mChart.setDrawEntryLabels(false);
		mChart.getDescription().setEnabled(false);
		mChart.setExtraOffsets(30, 15, 30, 15);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		mChart.setHoleRadius(62f);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(true);
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		Legend l = mChart.getLegend();
		l.setEnabled(false);
	}

	/**
	 * Same settings as stylePieChart, but with caller-chosen offsets and hole radius, plus a
	 * marker. The marker's size is read from getHoleRadius after setHoleRadius, so that order must
	 * be kept.
	 */
	public static void stylePieChartWithMarker(PieChart mChart, float left,
			float top, float right, float bottom, float holeRadius,
			String noDataText) {
		mChart.setUsePercentValues(true);
		mChart.setDrawEntryLabels(false);
		mChart.getDescription().setEnabled(false);
		mChart.setExtraOffsets(left, top, right, bottom);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		mChart.setHoleRadius(holeRadius);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(true);
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		PieMarkerView markerView = new PieMarkerView(mChart.getContext(),
				(int) mChart.getHoleRadius());
		markerView.setChartView(mChart);
		mChart.setMarker(markerView);
		Legend l = mChart.getLegend();
		l.setEnabled(false);
		mChart.setNoDataText(noDataText);
	}

	/**
	 * Each slice's value is the bean's percent. The attached Entry has x set to the slice's
	 * midpoint as a fraction of the whole and y set to the bean's weight. For percents 20, 30 and
	 * 50 the shares are 0.2, 0.3 and 0.5, giving midpoints 0.1, 0.35 and 0.75.
	 */
	public static void setPieChartData(PieChart mChart,
			ArrayList<ChartItemBean> mBeanLists) {
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		List<Float> floats = new ArrayList<Float>();
		float sumFloat = 0.0f;
		for (int i = 0; i < mBeanLists.size(); i++) {
			float percent = (float) mBeanLists.get(i).getPercent();
			floats.add(percent);
			sumFloat += percent;
		}
		float shareBefore = 0f, midpoint;
		for (int i = 0; i < mBeanLists.size(); i++) {
			float share = floats.get(i) / sumFloat;
			// shareBefore is still 0 on the first pass, so both branches give the same value.
			if (i == 0) {
				midpoint = share / 2;
			} else {
				midpoint = shareBefore + share / 2;
			}
			shareBefore += share;
			Entry entry = new Entry(midpoint, (float) mBeanLists.get(i).getWeight());
			PieEntry pieEntry = new PieEntry(floats.get(i), mBeanLists.get(i)
					.getName(), entry);
			entries.add(pieEntry);
		}

		PieDataSet dataSet = new PieDataSet(entries, "");

		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// Colours are taken by index from CHART_COLOR_HEX, so mBeanLists must not have more
		// entries than that palette.
		ArrayList<Integer> mColors = new ArrayList<Integer>();
		for (int i = 0; i < mBeanLists.size(); i++) {
			mColors.add(Color.parseColor(ChartPalette.CHART_COLOR_HEX[i]));
		}
		dataSet.setColors(mColors);

		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(0f);
		data.setValueTextColor(Color.WHITE);

		mChart.setData(data);

		// Clears any highlight left from earlier data, so no slice stays selected against the new
		// entries.
		mChart.highlightValues(null);

		mChart.invalidate();
	}

	/**
	 * Listeners are attached only when hasGesture is true. Styling is applied either way.
	 */
	public static void setupLineChart(LineChart chart,
			boolean hasGesture, Context context,
			OnChartGestureListener listener,
			OnChartValueSelectedListener valueSelectedListener) {
		if (hasGesture) {
			chart.setOnChartGestureListener(listener);
			chart.setOnChartValueSelectedListener(valueSelectedListener);
		}
		styleLineChart(chart,context);
	}

	/**
	 * Both Y axes are hidden, and scaling is off on both axes while dragging stays on. Only the X
	 * axis is drawn, in white, with no axis line.
	 */
	public static void styleLineChart(LineChart chart, final Context context) {
		Resources mResources = context.getResources();

		chart.setDrawGridBackground(false);
		chart.getDescription().setEnabled(false);

		chart.setNoDataText("没有数据...");

		// enable touch gestures
		chart.setTouchEnabled(true);
		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleXEnabled(false);
		chart.setScaleYEnabled(false);

		YAxis leftAxis = chart.getAxisLeft();// 改变左侧Y轴的可见性
		leftAxis.setEnabled(false);
		YAxis rightAxis = chart.getAxisRight(); // 获得右侧Y轴的对象
		rightAxis.setEnabled(false);

		// Offsets are 13 dp left, 23 dp top, 16 dp right and 0 bottom, converted to pixels.
		chart.setViewPortOffsets(dpToPx(13, context), dpToPx(23, context),
				 dpToPx(16, context), 0);

		chart.getXAxis().setGridColor(mResources.getColor(R.color.chart_line_white));
		chart.getXAxis().setDrawAxisLine(false);
		chart.getXAxis().setTextColor(mResources.getColor(R.color.white));
		chart.getXAxis().setTextSize(11);

		Legend l = chart.getLegend();

		l.setEnabled(false);
	}

	public static float dpToPx(int value, Context context) {
		return DensityUtils.toPixels(context, value);
	}

	/**
	 * Maps x back to an index counted from the end of dates. With size 6, x 0 gives index 5 and x
	 * 5 gives index 0. For negative x the index is pulled back by x: x -1 gives 6, then 5. Any
	 * result below 0 becomes 0. The date string must be parseable by new Date(String). The label
	 * is the month number followed by 月.
	 */
	public static IAxisValueFormatter monthAxisFormatter(
			final int chartDataSize, final ArrayList<String> dates) {

		return new IAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int v = chartDataSize - (int) value - 1;
				if (value < 0)
					v = (int) (v + value);
				if (v < 0)
					v = 0;
				return String.format("%s月", monthFormat.format(new Date(dates
						.get(v))));
			}
		};
	}

	/**
	 * Same index mapping as monthAxisFormatter, labelled as MM/dd.
	 */
	public static IAxisValueFormatter dayAxisFormatter(final int chartDataSize,
			final ArrayList<String> dates) {

		return new IAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int v = chartDataSize - (int) value - 1;
				if (value < 0)
					v = (int) (v + value);
				if (v < 0)
					v = 0;
				return dayFormat.format(new Date(dates.get(v)));
			}
		};
	}

	/** When max/min weight exceeds 100, raises values below allMinWeight / 100 to that floor. */
	public static float[] scaleWeights(ArrayList<Float> list,
			float allMinWeight, double mMaxWeight, double mMinWeight) {
		// The floor is allMinWeight divided by 100, so allMinWeight 250 gives 2.5.
		double temp = allMinWeight / 100;
		ArrayList<Float> result = new ArrayList<Float>();
		ArrayList<Float> tempList = new ArrayList<Float>();
		result.addAll(list);
		// When the ratio is 100 or less, tempList stays empty and the loop below copies the input
		// unchanged. For [1, 3, 10] with allMinWeight 250 and a ratio of 200, the result is [2.5,
		// 3, 10].
		if (mMaxWeight / mMinWeight > 100) {
			for (Float float1 : result) {
				if (float1 < temp) {
					tempList.add((float) temp);
				} else {
					tempList.add(float1);
				}
			}
		}
		float[] array = new float[result.size()];
		for (int i = 0; i < result.size(); i++) {
			if (tempList.size() == 0) {
				array[i] = result.get(i);
			} else {
				array[i] = tempList.get(i);
			}
		}
		return array;
	}

	/** Adds an offset to every value; when max/min weight exceeds 100, values below allMinWeight / 100 are raised to that floor first. */
	public static float[] scaleWeightsWithOffset(ArrayList<Float> list,
			float allMinWeight, float minRangeOffset, double mMaxWeight,
			double mMinWeight) {
		double temp = allMinWeight / 100;
		// Equals allMinWeight / minRangeOffset. For example, 250 and 10 give an offset of 25.
		float offset = (1 / minRangeOffset) * allMinWeight;
		ArrayList<Float> result = new ArrayList<Float>();
		ArrayList<Float> tempList = new ArrayList<Float>();
		result.addAll(list);
		// These two branches cover every ratio except NaN, which comes from 0/0. In that case
		// tempList stays empty and values pass through without the offset. For [1, 3, 10] with
		// allMinWeight 250, minRangeOffset 10 and a ratio of 200, the result is [27.5, 28, 35].
		if (mMaxWeight / mMinWeight <= 100) {
			for (Float float1 : result) {
				tempList.add(float1 + offset);
			}
		} else if (mMaxWeight / mMinWeight > 100) {
			for (Float float1 : result) {
				if (float1 < temp) {
					tempList.add((float) temp + offset);
				} else {
					tempList.add(float1 + offset);
				}
			}
		}
		float[] array = new float[result.size()];
		for (int i = 0; i < result.size(); i++) {
			if (tempList.size() == 0) {
				array[i] = result.get(i);
			} else {
				array[i] = tempList.get(i);
			}
		}
		return array;
	}

	/**
	 * Draws a filled cubic Bezier line with white-holed circles and no value labels. The highlight
	 * uses the given colour with zero line width and no horizontal indicator.
	 */
	public static void styleLineDataSet(LineDataSet set1, Context context,
			int v_alphaColor) {
		Resources mResources = context.getResources();

		set1.setColor(mResources.getColor(R.color.tab_select));
		set1.setDrawCircleHole(true);
		set1.setCircleColor(context.getResources().getColor(
				R.color.tab_select));
		set1.setCircleColorHole(mResources.getColor(R.color.white));
		set1.setLineWidth(2f);
		set1.setCircleRadius(5f);
		set1.setCircleHoleRadius(2);
		set1.setDrawValues(false);
		set1.setDrawFilled(true);
		set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set1.setHighLightColor(v_alphaColor);
		set1.setHighlightLineWidth(0f);
		set1.setDrawHorizontalHighlightIndicator(false);
	}
}
