/*
 * Shows one bulletin statistic page, chosen by the int extra "bulletinPageType" (0 to 3), as a
 * line chart of per-date values, a pie chart of per-item shares and a list below them. Startup
 * sets the title and legend texts, then posts a request message. The controller answers through
 * the listener callbacks, which store the result and post a message so that the matching ...Ready
 * method rebuilds lineChartItems, dateLabels, the extremes and chartItems on the handler's thread.
 * Those methods then post MSG_UPDATE_CHARTS, which draws the charts and fills the list. Pie
 * selection and list selection drive each other through the selected flags in chartItems and
 * onChartItemChanged.
 */
package com.telmenex.mobile.activity.bulletin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.bulletin.DetailItemAdpater;
import com.telmenex.mobile.controller.BulletinDetailController;
import com.telmenex.mobile.controller.listenter.BulletinDetailControllerListener;
import com.telmenex.mobile.controller.listenter.chart.IChartListener;
import com.telmenex.mobile.entity.bulletin.BillStatisticList;
import com.telmenex.mobile.entity.bulletin.ChartBillBean;
import com.telmenex.mobile.entity.bulletin.ChartPickBean;
import com.telmenex.mobile.entity.bulletin.ChartRefundBean;
import com.telmenex.mobile.entity.bulletin.PickStatisticList;
import com.telmenex.mobile.entity.bulletin.RefundStatisticList;
import com.telmenex.mobile.entity.bulletin.StatisicItemBean;
import com.telmenex.mobile.entity.chart.ChartItemBean;
import com.telmenex.mobile.entity.chart.LineChartItemBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.utility.ChartHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.widget.MyListView;

import java.util.ArrayList;

/**
 * 详情
 */

public class BulletinDetailsActivity extends BaseActivity implements
		BulletinDetailControllerListener, IChartListener {
	/**
	 * Legend texts for the two line series, set per page type in updateTitleAndTips, which
	 * therefore must run after initViews.
	 */
	TextView blueTipView;
	TextView purpleTipView;
	private LineChart dayChart;
	private LineChart monthChart;
	private LinearLayout noDataLayout;
	private RelativeLayout chartLayout;
	private DetailItemAdpater detailAdapter;
	private ScrollView scrollView;
	private PullToRefreshScrollView refreshScrollView;
	private MyListView detailListView;
	private Resources resources;
	private TextView titleView;
	/**
	 * Pages 0 and 2 both use pick statistics, 1 uses bill and 3 uses refund; any other value
	 * leaves the title empty and sends no request.
	 */
	private int pageType;
	private String roleType;
	/**
	 * Pie slices and list rows share this one list, which the adapter receives and the loaders
	 * clear and refill in place; clearViews nulls it and the loaders recreate it.
	 */
	private ArrayList<ChartItemBean> chartItems = ChartItemBean.getTestLists();
	private PieChart pieChart;
	private PickStatisticList pickStatistics;
	private BillStatisticList billStatistics;
	private RefundStatisticList refundStatistics;

	public BulletinDetailsActivity() {
		// Eight dates form the visible window: setupChart forces the label count only up to this
		// many, and fillChartData zooms by dateCount / 8.
		defaultDateLimit = 8;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_bulletin_details);
		resources = getResources();
		initActionBar();
		initViews();
		readIntentData();
	}

	@Override
	protected void onDestroy() {
		// Queued messages are dropped first so none runs against these nulled fields.
		messageHandler.removeCallbacksAndMessages(null);
		// Nulls every view and data field, so any later message or callback touching them would
		// fail, which is why queued messages are removed first.
		clearViews();
		super.onDestroy();
		// Cancels pending OkGo requests tagged with this activity.
		OkGo.getInstance().cancelTag(this);
	}

	private void clearViews() {
		 titleView = null;
         refreshScrollView = null;
		 scrollView = null;
		 noDataLayout = null;
		 chartLayout = null;
		 pieChart = null;
		 chartItems = null;
		 detailAdapter = null;
		 detailListView = null;
		 lineChartItems = null;
		 dateLabels = null;
         dayChart = null;
		 monthChart = null;
	     resources = null;
		 blueTipView = null;
		 purpleTipView = null;
	     pickStatistics = null;
		 billStatistics = null;
	     refundStatistics = null;
	}

	private void initActionBar() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setVisibility(View.VISIBLE);
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);
	}

	private void updateTitleAndTips() {
		String title = "";
		// Each case sets the title and both legend texts together; an unknown type keeps the empty
		// title and leaves the tips as laid out.
		switch (pageType) {
		case 0:
			title = getString(R.string.bulletin_detail_consignment_title);
			blueTipView
					.setText(R.string.bulletin_detail_consignment_should);
			purpleTipView.setText(R.string.bulletin_detail_consignment_no);
			break;
		case 1:
			title = getString(R.string.bulletin_detail_bill_title);
			blueTipView.setText(R.string.bulletin_detail_bill_should);
			purpleTipView.setText(R.string.bulletin_detail_bill_no);
			break;
		case 2:
			title = getString(R.string.bulletin_detail_pick_title);
			blueTipView.setText(R.string.bulletin_detail_pick_should);
			purpleTipView.setText(R.string.bulletin_detail_pick_no);
			break;
		case 3:
			title = getString(R.string.bulletin_detail_refund_title);
			blueTipView.setText(R.string.bulletin_detail_refund_should);
			purpleTipView.setText(R.string.bulletin_detail_refund_no);
			break;
		}
		titleView.setText(title);
	}

	private void initViews() {
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
		chartLayout = (RelativeLayout) findViewById(R.id.rlChartView);
		initRefresh();
		blueTipView = (TextView) findViewById(R.id.tv_chart_blue_tip);
		purpleTipView = (TextView) findViewById(R.id.tv_chart_purple_tip);
		initCharts();
		detailListView = (MyListView) findViewById(R.id.lvDetails);
		detailListView.setFocusable(false);
	}

	private void initRefresh() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
		// Only the header can be pulled, so the isHeaderShown check below passes on a normal pull.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView = refreshScrollView.getRefreshableView();
		refreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"松开即刻刷新");
		// Sets the last-updated label before the first pull and again on each pull.
		updateRefreshTime();
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						updateRefreshTime();
						if (refreshView.isHeaderShown()) {
							// A pull reloads only the current page type, without showLoading;
							// finishRefresh closes the pull header when the result or failure
							// arrives.
							messageHandler
									.sendEmptyMessage(MSG_REFRESH_DATA);
						}
					}
				});
	}

	private void initCharts() {
		dayChart = (LineChart) findViewById(R.id.lineChart_day);
		monthChart = (LineChart) findViewById(R.id.lineChart_month);
		ChartHelper.styleLineChart(dayChart,
				this);
		ChartHelper.styleLineChart(monthChart, this);

		pieChart = (PieChart) findViewById(R.id.pieChart);
		ChartHelper.stylePieChart(pieChart);
		// The slice label is matched to item names by equals; if two items share a name both are
		// marked, and scrollToSelectedItem uses the first.
		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry entry, Highlight hightLigt) {
				PieEntry m = (PieEntry) entry;

				for (ChartItemBean bean : chartItems) {
					if (bean.getName().equals(m.getLabel())) {
						bean.setSelected(true);
					} else {
						bean.setSelected(false);
					}
				}

				// Posted instead of called directly, so the list refresh and scroll run after the
				// chart's own selection handling returns.
				messageHandler.sendEmptyMessage(MSG_SELECTION_CHANGED);
			}

			@Override
			public void onNothingSelected() {
				for (ChartItemBean bean : chartItems) {
					bean.setSelected(false);
				}
				messageHandler.sendEmptyMessage(MSG_SELECTION_CHANGED);
			}
		});
	}

	private void setupChart(LineChart chart) {
		// A single date gets a second label and a zero-valued point so the line has two points to
		// draw, with shifted offsets and drag off; dateCount becomes 2, matching the list size
		// after the add.
		if (dateCount == 1) {
			dateCount = 2;
			dateLabels.add("2016/01/01");
			lineChartItems.add(new LineChartItemBean(0, 0));
			chart.setViewPortOffsets(ChartHelper.dpToPx(-20, this),
					ChartHelper.dpToPx(20, this), ChartHelper.dpToPx(30, this),
					0);
			chart.setDragEnabled(false);
		} else {
			chart.setDragEnabled(true);
		}
		if (chartType == 0) {
			// The axis top is 1.5 times the largest value, e.g. maxShouldDone 200 gives 300,
			// leaving headroom above the highest point.
			setDayChartData(dateCount, (float) (maxShouldDone * 3 / 2),
					(float) (maxUnDone * 3 / 2));
		} else if (chartType == 1) {
			setMonthChartData(dateCount, (float) (maxShouldDone * 3 / 2),
					(float) (maxUnDone * 3 / 2));
		}

		// With more than eight dates the label count is left to the chart, since only part of the
		// range is visible after zooming.
		if (dateCount <= defaultDateLimit) {
			chart.getXAxis().setLabelCount(dateCount, true);
		}

		// Centers on the last x index, which fillChartData fills from the first element of
		// lineChartItems.
		chart.centerViewTo(dateCount - 1, 0, YAxis.AxisDependency.LEFT);
		chart.animateY(2500);
	}

	private void setDayChartData(int count, float range, float range2) {
		fillChartData(dayChart, range, range2);
		// The axis formatter is installed only when labels exist; an empty label list keeps the
		// previous formatter.
		if (dateLabels.size() > 0) {
			dayChart.getXAxis().setValueFormatter(
					ChartHelper.dayAxisFormatter(dateCount, dateLabels));
		}
		dayChart.getAxisLeft().setAxisMaxValue(range);
	}

	private void setMonthChartData(int count, float range, float range2) {
		fillChartData(monthChart, range, range2);
		if (dateLabels.size() > 0) {
			monthChart.getXAxis().setValueFormatter(
					ChartHelper.monthAxisFormatter(dateCount, dateLabels));
		}
		monthChart.getAxisLeft().setAxisMaxValue(range);
	}

	private void fillChartData(LineChart chart, float range, float range2) {
		if (chart != null) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			ArrayList<Entry> yVals2 = new ArrayList<Entry>();
			ArrayList<Float> list = new ArrayList<Float>();
			ArrayList<Float> list2 = new ArrayList<Float>();

			if (dateCount > 0) {
				for (int i = 0; i < dateCount; i++) {
					// Items are read in reverse, so with three items a, b, c the x positions 0, 1,
					// 2 hold c, b, a.
					list.add((float) lineChartItems.get(dateCount - i - 1)
							.getShouldDone());
					list2.add((float) lineChartItems.get(dateCount - i - 1)
							.getUnDone());
				}

				// ChartHelper receives the raw values with the axis range and the extremes, and
				// returns one value per x position, which become the entries below.
				float[] array = ChartHelper.scaleWeightsWithOffset(list,
						range, 4, maxShouldDone, minShouldDone);
				float[] array2 = ChartHelper.scaleWeights(list2, range2,
						maxUnDone, minUnDone);

				for (int i = 0; i < dateCount; i++) {
					yVals.add(new Entry(i, array[i]));
					yVals2.add(new Entry(i, array2[i]));
				}
			}

			// Existing data is reused by overwriting the entries of data sets 0 and 1, which the
			// else branch always creates as a pair.
			if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
				LineDataSet set1 = (LineDataSet) chart.getData()
						.getDataSetByIndex(0);
				LineDataSet set2 = (LineDataSet) chart.getData()
						.getDataSetByIndex(1);
				set1.setValues(yVals);
				set2.setValues(yVals2);
				chart.getData().notifyDataChanged();
				chart.notifyDataSetChanged();
			} else {
				LineDataSet set1 = new LineDataSet(yVals, "");
				ChartHelper.styleLineDataSet(set1, this, resources.getColor(R.color.white));
				set1.setHighlightEnabled(false);
				set1.setDrawFilled(false);

				LineDataSet set2 = new LineDataSet(yVals2, "");
				ChartHelper.styleLineDataSet(set2,
						this, resources.getColor(R.color.chart_line_purple));
				set2.setHighlightEnabled(false);
				set2.setDrawFilled(false);

				ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
				dataSets.add(set1);
				dataSets.add(set2);
				LineData data = new LineData(dataSets);
				chart.setData(data);

				if (chartType == 0) {
					// The zoom is applied only when the data is first created, e.g. 16 dates give
					// a factor of 2, so about eight dates fit on screen.
					dayChart.zoom(dateCount * 1.0f / defaultDateLimit, 0, 0, 0);
				} else if (chartType == 1) {
					monthChart.zoom(dateCount * 1.0f / defaultDateLimit, 0, 0, 0);
				}
			}
		}
	}

	private void updateRefreshTime() {
		// Abbreviated date and time of the moment of the pull, shown in the pull header.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
	}

	private void readIntentData() {
		Intent mIntent = getIntent();
		// Without an intent pageType stays 0 and roleType null.
		if (mIntent != null) {
			pageType = mIntent.getIntExtra("bulletinPageType",
					-1);
			roleType = mIntent.getStringExtra("bulletinRoleType");
		}
		updateTitleAndTips();
		messageHandler.sendEmptyMessage(MSG_REQUEST_DATA);

		// The page view is tracked after the request is queued, so tracking does not wait for the
		// data.
		AnalyticsHelper.trackBulletinDetail(this, roleType, pageType);
	}

	/**
	 * Message codes handled by messageHandler; each must be distinct because the switch dispatches
	 * on them.
	 */
	private final int MSG_UPDATE_CHARTS = 0x2200;
	private final int MSG_SELECTION_CHANGED = 0x2205;
	private final int MSG_PICK_LOADED = 0x2201;
	private final int MSG_REQUEST_DATA = 0x2202;
	private final int MSG_REFRESH_DATA = 0x2203;
	private final int MSG_BILL_LOADED = 0x2204;
	private final int MSG_REFUND_LOADED = 0x2206;
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_CHARTS:
				// Charts are set up before the pie and list so that the pull header is closed and
				// the line chart is visible first.
				showCharts();
				updatePieChart();
				refreshListAdapter();
				break;
			case MSG_PICK_LOADED:
				onPickStatisticsReady();
				break;
			case MSG_REQUEST_DATA:
				requestAllData();
				break;
			case MSG_REFRESH_DATA:
				requestDataByType();
				break;
			case MSG_BILL_LOADED:
				onBillStatisticsReady();
				break;
			case MSG_SELECTION_CHANGED:
				refreshListAdapter();
				scrollToSelectedItem();
				break;
			case MSG_REFUND_LOADED:
				onRefundStatisticsReady();
				break;
			}
		}
	};

	/**
	 * Hides both the loading overlay and the pull header; the null check covers a result arriving
	 * after clearViews.
	 */
	private void finishRefresh() {
		this.hideLoading();
		if (refreshScrollView != null)
			refreshScrollView.onRefreshComplete();
	}

	/**
	 * The adapter is built on the first update and afterwards only given the list again.
	 */
	private void refreshListAdapter() {
		if (detailAdapter == null) {
			detailAdapter = new DetailItemAdpater(this, this, pageType,
					chartItems);
			detailListView.setAdapter(detailAdapter);
		} else {
			detailAdapter.updateList(chartItems);
		}
	}

	private void scrollToSelectedItem() {
		int position = -1;
		for (int i = 0; i < chartItems.size(); i++) {
			if (chartItems.get(i).isSelected()) {
				position = i;
				break;
			}
		}

		// The first row, or no selection, gives no scroll; any later selected row scrolls by one
		// row height plus divider, e.g. 48 + 1 = 49 pixels, whatever its index.
		if (position > 0) {
			int itemHeight = 0;
			int len = detailAdapter.getCount();
			// only the first row is measured
			if (len > 0) {
				View listItem = detailAdapter.getView(0, null, detailListView);
				// measure(0, 0) uses unspecified specs, so the row reports its natural height.
				listItem.measure(0, 0);
				itemHeight = listItem.getMeasuredHeight()
						+ detailListView.getDividerHeight();
			}
			refreshScrollView.getRefreshableView().scrollBy(0, itemHeight);
		}
	}

	private void updatePieChart() {
		// With no items the layouts keep their current visibility; showNoData is called by the
		// loaders instead.
		if (chartItems != null && chartItems.size() > 0) {
			pieChart.setCenterText(buildCenterText());
			noDataLayout.setVisibility(View.GONE);
			chartLayout.setVisibility(View.VISIBLE);
			ChartHelper.setPieChartData(pieChart, chartItems);
		}
	}

	private SpannableString buildCenterText() {
		String value = "";
		String unitDetail = "";

		// Pages 0 and 2 both show the pick total weight; 1 and 3 show money amounts from their own
		// results, which must already be loaded.
		switch (pageType) {
		case 0:
			value = PriceFormatter.formatAmountThreeDecimals(
					pickStatistics.getSumWeight());
			unitDetail = getString(R.string.bulletin_detail_consignment_info);
			break;
		case 1:
			value = PriceFormatter
					.formatMoney(billStatistics.getSumAmount());
			unitDetail = getString(R.string.bulletin_detail_bill_info);
			break;
		case 2:
			value = PriceFormatter.formatAmountThreeDecimals(
					pickStatistics.getSumWeight());
			unitDetail = getString(R.string.bulletin_detail_pick_info);
			break;
		case 3:
			value = PriceFormatter
					.formatMoney(refundStatistics.getSumAmount());
			unitDetail = getString(R.string.bulletin_detail_refund_info);
			break;
		}
		float size = 1.9f;
		// Longer values get a smaller text scale: length 14 gives 1.5, length 12 gives 1.7, length
		// 10 gives 1.9.
		if (value.length() > 13) {
			size = 1.5f;
		} else if (value.length() > 11) {
			size = 1.7f;
		}
		String desc = String.format("%s\n%s", value, unitDetail);

		SpannableString s = new SpannableString(desc);

		// For a value such as "1234.567" the part before the last dot gets the chosen scale and
		// ".567" gets 0.8; without a dot, or with a dot first, the value keeps default styling.
		int position = value.lastIndexOf(".");
		int dPosition = desc.lastIndexOf(unitDetail);

		if (position > 0) {
			s.setSpan(new RelativeSizeSpan(size), 0, position, 0);
			s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, position, 0);

			s.setSpan(new RelativeSizeSpan(0.8f), position, value.length(), 0);
			s.setSpan(new ForegroundColorSpan(Color.BLACK), position,
					value.length(), 0);
		}

		// The unit line, found by its last occurrence in the joined text, is drawn grey at normal
		// size.
		s.setSpan(new RelativeSizeSpan(1f), dPosition, desc.length(), 0);
		s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")),
				dPosition, desc.length(), 0);
		return s;
	}

	private void showCharts() {
		if (chartType == 0) {
			dayChart.zoom(1, 0, 0, 0);
		} else if (chartType == 1) {
			monthChart.zoom(1, 0, 0, 0);
		}
		// Closes the pull header before the chart is rebuilt; a chartType other than 0 or 1 shows
		// neither chart.
		refreshScrollView.onRefreshComplete();

		if (chartType == 0) {
			dayChart.setVisibility(View.VISIBLE);
			monthChart.setVisibility(View.GONE);
			setupChart(dayChart);
		} else if (chartType == 1) {
			dayChart.setVisibility(View.GONE);
			monthChart.setVisibility(View.VISIBLE);
			setupChart(monthChart);
		}
	}

	private void requestAllData() {
		// Only the first load shows the loading overlay; pulls call requestDataByType directly.
		showLoading();
		requestDataByType();
	}

	private void requestDataByType() {
		if (pageType == 1) {
			BulletinDetailController.getInstance(this, this)
					.requestBillingStatistic(roleType);
		} else if (pageType == 0
				|| pageType == 2) {
			BulletinDetailController.getInstance(this, this)
					.requestPickStatistic(roleType);
		} else if (pageType == 3) {
			BulletinDetailController.getInstance(this, this)
					.requestRefundStatistic(roleType);
		}
	}

	private void showNoData() {
		chartLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}


	private void onPickStatisticsReady() {
		// Only the pie item list is checked for content; an empty or missing list shows the
		// no-data layout.
		if (pickStatistics != null && pickStatistics.getLists() != null
				&& pickStatistics.getLists().size() > 0) {
			if (chartItems == null) {
				chartItems = new ArrayList<ChartItemBean>();
			}
			// The date type chooses the chart: 0 for the day chart, 1 for the month chart.
			chartType = pickStatistics.getDateType();
			// Clears the previous points and extremes so repeated loads do not accumulate.
			resetExtremes();
			for (ChartPickBean item : pickStatistics.getChartLists()) {
				LineChartItemBean lineChartItemBean = new LineChartItemBean(
						item.getTotalWeight(), item
								.getUnPickWeight());
				lineChartItems.add(lineChartItemBean);
			}
			dateLabels.clear();
			dateLabels.addAll(pickStatistics.getDates(chartType));
			// Must follow the point loop, since it sets dateCount from the list size.
			computeExtremes();

			chartItems.clear();
			for (StatisicItemBean item : pickStatistics.getLists()) {
				// Pick items carry weight and percent; their amount is 0.
				ChartItemBean bean = new ChartItemBean(item.getProductName(), 0,
						item.getWeight(), item.getPercent(), 0);
				chartItems.add(bean);
			}
			messageHandler.sendEmptyMessage(MSG_UPDATE_CHARTS);
		} else {
			showNoData();
		}
		// Runs in both branches, closing the loading overlay and the pull header.
		finishRefresh();
	}

	/**
	 * Extremes of the two series, reset to 0 before each load, so the minimum never exceeds 0 and
	 * the maximum never falls below 0.
	 */
	private double minUnDone;
	private double maxShouldDone;
	private double minShouldDone;
	private double maxUnDone;
	private final int defaultDateLimit;

	/**
	 * Points in the order the result supplies them; fillChartData reverses them onto the x axis.
	 */
	private ArrayList<LineChartItemBean> lineChartItems = new ArrayList<LineChartItemBean>();
	private ArrayList<String> dateLabels = new ArrayList<String>();
	/**
	 * Number of points, set by computeExtremes and raised to 2 by setupChart for a single date.
	 */
	private int dateCount = 0;
	/**
	 * Stays -1 until the first successful load, so showCharts draws no chart before then.
	 */
	private int chartType = -1;

	private void resetExtremes() {
		maxShouldDone = 0;
		minShouldDone = 0;
		maxUnDone = 0;
		minUnDone = 0;

		lineChartItems.clear();
	}

	private void onBillStatisticsReady() {
		if (billStatistics != null && billStatistics.getLists() != null
				&& billStatistics.getLists().size() > 0) {
			if (chartItems == null) {
				chartItems = new ArrayList<ChartItemBean>();
			}
			chartType = billStatistics.getDateType();
			resetExtremes();
			for (ChartBillBean item : billStatistics.getChartLists()) {
				// Bill points use the total amount and the unbilled amount as the two series.
				LineChartItemBean lineChartItemBean = new LineChartItemBean(
						item.getTotalAmount(), item.getUnBillingAmount());
				lineChartItems.add(lineChartItemBean);
			}
			dateLabels.clear();
			dateLabels.addAll(billStatistics.getDates(chartType));
			computeExtremes();

			chartItems.clear();
			for (StatisicItemBean item : billStatistics.getLists()) {
				ChartItemBean bean = new ChartItemBean(item.getProductName(), 0,
						item.getWeight(), item.getPercent(), item.getAmount());
				chartItems.add(bean);
			}

			messageHandler.sendEmptyMessage(MSG_UPDATE_CHARTS);
		} else {
			showNoData();
		}
		finishRefresh();
	}

	private void computeExtremes() {
		// For should-done values 5, 12 and 8 the scan gives a maximum of 12 and a minimum of 0,
		// since both start at 0.
		dateCount = lineChartItems.size();

		for (int i = 0; i < dateCount; i++) {
			if (maxShouldDone < lineChartItems.get(i).getShouldDone()) {
				maxShouldDone = lineChartItems.get(i).getShouldDone();
			}

			if (minShouldDone > lineChartItems.get(i).getShouldDone()) {
				minShouldDone = lineChartItems.get(i).getShouldDone();
			}

			if (maxUnDone < lineChartItems.get(i).getUnDone()) {
				maxUnDone = lineChartItems.get(i).getUnDone();
			}

			if (minUnDone > lineChartItems.get(i).getUnDone()) {
				minUnDone = lineChartItems.get(i).getUnDone();
			}
		}
	}

	private void onRefundStatisticsReady() {
		if (refundStatistics != null && refundStatistics.getLists() != null
				&& refundStatistics.getLists().size() > 0) {
			if (chartItems == null) {
				chartItems = new ArrayList<ChartItemBean>();
			}
			chartType = refundStatistics.getDateType();
			resetExtremes();
			for (ChartRefundBean item : refundStatistics.getChartLists()) {
				LineChartItemBean lineChartItemBean = new LineChartItemBean(
						item.getNeedRefund(), item.getNeedRefund());
				lineChartItems.add(lineChartItemBean);
			}
			dateLabels.clear();
			dateLabels.addAll(refundStatistics.getDates(chartType));
			computeExtremes();

			chartItems.clear();
			for (StatisicItemBean item : refundStatistics.getLists()) {
				// Refund items are named by their type and carry no weight.
				ChartItemBean bean = new ChartItemBean(item.getType(), 0, 0,
						item.getPercent(), item.getAmount());
				chartItems.add(bean);
			}
			messageHandler.sendEmptyMessage(MSG_UPDATE_CHARTS);
		} else {
			showNoData();
		}
		finishRefresh();
	}

	@Override
	public void onChartItemChanged(int position, boolean isSelected) {
		if (pieChart != null) {
			if (!isSelected) {
				// Highlighting with the listener flag set calls onValueSelected above, which
				// updates the selected flags and posts MSG_SELECTION_CHANGED; clearing calls
				// onNothingSelected.
				pieChart.highlightValue(position, 0, true);
			} else {
				pieChart.highlightValue(null, true);
			}
		}
	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			// The click is reported to the GrowingIO agent before the activity finishes.
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	@Override
	public void onLoadFailed(String errorMsg) {
		finishRefresh();
		showNoData();
		// Unlike onCommonFaied, this failure also shows the message as a toast.
		DialogUtils.showToast(this, errorMsg);
	}

	@Override
	public void onPickResult(PickStatisticList result) {
		// Results are stored here and processed when the handler runs MSG_PICK_LOADED, on the
		// handler's thread.
		pickStatistics = result;
		messageHandler.sendEmptyMessage(MSG_PICK_LOADED);
	}

	@Override
	public void onBillResult(BillStatisticList result) {
		billStatistics = result;
		messageHandler.sendEmptyMessage(MSG_BILL_LOADED);
	}

	@Override
	public void onRefundResult(RefundStatisticList result) {
		refundStatistics = result;
		messageHandler.sendEmptyMessage(MSG_REFUND_LOADED);
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		// Ends refreshing and shows the no-data layout without a message.
		finishRefresh();
		showNoData();
	}
}
