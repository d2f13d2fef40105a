/*
 * Shows one purchase or sales order, first from the order parceled into the launching Intent and
 * then from the bale list that OrderController fetches for it. onCreate binds the views and reads
 * the Intent, queues a header redraw on messageHandler and starts the detail request. The
 * controller answers through this activity's SettingsControllerListener callbacks: onOrderDetail
 * stores the BaleList and queues two messages that redraw the header and the package list, and
 * pull-to-refresh sends the same request again. Button taps start the payment, delay, revoke-apply
 * and revoke-approve flows. Their results return through onActivityResult or the callbacks, and
 * the pendingAction field records which action was started.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.adapter.order.OrderDetailAdapter;
import com.telmenex.mobile.adapter.order.OrderTagGridAdapter;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderBase;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.entity.order.PurchaseOrder;
import com.telmenex.mobile.entity.order.SalesOrder;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.enums.OrderStatusColor;
import com.telmenex.mobile.framework.utility.DateUtils2;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.DensityUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.widget.MyListView;

public class OrderDetailActivity extends BaseActivity implements
		SettingsControllerListener {

	/**
	 * Extra keys read in onActivityResult for request code 2, where the adjusted bale id and the
	 * new unit price come back under these names.
	 */
	public static final String ADJUST_ORDER_ID = "adjustOrderId";
	public static final String ADJUST_INPUT_PRICE = "adjustInputPrice";
	public static final String BATCH_INPUT_PRICE = "batchInputPrice";

	/**
	 * The what codes handled by messageHandler; each one selects a single redraw step, so they
	 * only need to differ from one another.
	 */
	private final int MSG_UPDATE_ORDER = 0X0010;
	private final int MSG_UPDATE_BALE_LIST = 0x0011;
	private final int MSG_AFTER_APPLY = 0x0012;
	private final int MSG_UPDATE_BALE = 0x0013;

	/**
	 * confirmButton is a TextView bound to btn_confirm, whose tap opens online payment once a bale
	 * list has loaded.
	 */
	private TextView titleText, orderIdText, orderTimeText, weightText,
			effectiveTimeText, priceText, companyText, endTimeText,
			orderTitleText, statusText, orderTypeText, yMoneyText, moneyText,
			confirmButton;
	private ImageView  statusIcon;
	private LinearLayout detailTopLayout, agreeLayout, applyLayout,salesGroupLayout,purchaseGroupLayout;
	private RelativeLayout billLayer;
	private TextView billCompanyText;
	private LinearLayout buttonGroupLayout;
	private TextView delayButton;
	private GridView tagGrid;
	private Button applyBackButton, agreeButton;
	private PullToRefreshScrollView refreshScrollView; // 下拉刷新区域
	private ScrollView scrollView;
	private MyListView packageListView;// 包单list

	/**
	 * Order read from the "orderdata" extra. Its isPurchase flag picks the request, the layout
	 * group and the colours, and it is cast to PurchaseOrder or SalesOrder to match.
	 */
	private OrderBase currentOrder; // 单据/订单基类
	/**
	 * Null until the first onOrderDetail callback, so any handler that reads it depends on that
	 * response having arrived.
	 */
	private BaleList baleList; // 套数据访问对象（包单list)
	/**
	 * Built on the first package-list update with the status of that moment; later updates only
	 * pass it new item lists.
	 */
	private OrderDetailAdapter detailAdapter; // 包单list适配器
	/**
	 * adjustPrice and adjustOrderId are kept from the price-adjust result so that
	 * confirmPriceListener can send them after the user confirms.
	 */
	private String adjustPrice, adjustOrderId, batchPrice;
	/**
	 * selectedDate holds the deadline chosen in the date picker; pendingAction is set to Apply,
	 * Agree or Delay by a button tap and is read after the controller reports success.
	 */
	String selectedDate,pendingAction;

/**
 * Android creates activities through a no-argument constructor; all setup happens in onCreate.
 */
public OrderDetailActivity(){
	
}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置内容区布局
		setLayoutRes(R.layout.activity_order_detail);
		// The content layout is set before the views are looked up, and initViews must run before
		// loadIntentData, because loading the Intent queues redraws and may hide tagGrid.
		initActionBar();
		initViews();
		loadIntentData();
	}

	@Override
	protected void onDestroy() {
		// Queued messages are dropped first, so that a pending redraw cannot run against the
		// fields that are nulled just below.
		messageHandler.removeCallbacksAndMessages(null);
		releaseViews();
		super.onDestroy();
		// Cancels the OkGo requests whose tag is this activity.
		OkGo.getInstance().cancelTag(this);
	}

	/**
	 * 析构
	 */
	private void releaseViews() {
		// Nulls the view, order and adapter references so that the destroyed activity no longer
		// holds them.
		titleText = null;
		statusIcon = null;
		statusText = null;
		orderTypeText = null;
		orderTitleText = null;
		orderIdText = null;
		orderTimeText = null;
		weightText = null;
		effectiveTimeText = null;
		priceText = null;
		companyText = null;
		endTimeText = null;
		yMoneyText = null;
		moneyText = null;
	 confirmButton = null;
		buttonGroupLayout = null;
		detailTopLayout = null;
		salesGroupLayout = null;
		purchaseGroupLayout = null;
		delayButton = null;
		refreshScrollView = null;
		packageListView = null;
		currentOrder = null;
		baleList = null;
		detailAdapter = null;
		tagGrid = null;
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		// Shows the title text, which updateOrderView later sets to the purchase or sales detail
		// title, and wires the back controls.
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setVisibility(View.VISIBLE);

		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		// The back icon and the layout around it both get closeListener, so a tap on either one
		// finishes the activity.
		actionbar_iv_back.setOnClickListener(closeListener);
		actionbar_back.setOnClickListener(closeListener);
	}

	View.OnClickListener closeListener = new View.OnClickListener() {
		
		@Override
		@Instrumented
		public void onClick(View v) {
			// Passes the click to the GrowingIO agent before handling it; every click handler in
			// this class starts with the same call.
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	/**
	 * 初始化视图
	 */
	private void initViews() {
		
		// Looks up all detail views once. The four action controls share the ButtonClickListener
		// type, which dispatches on the view id.
		billLayer = (RelativeLayout) findViewById(R.id.layout_bill_layer);
		billCompanyText = (TextView) findViewById(R.id.tv_pay_bill_company);

		statusText = (TextView) findViewById(R.id.iv_order_status);
		orderTypeText = (TextView) findViewById(R.id.tv_order_type);
		statusIcon = (ImageView) findViewById(R.id.iv_penal_sum);
		orderIdText = (TextView) findViewById(R.id.tv_order_id);
		orderTimeText = (TextView) findViewById(R.id.tv_order_time);
		weightText = (TextView) findViewById(R.id.tv_order_weight);
		effectiveTimeText = (TextView) findViewById(R.id.tv_order_effictive_time);
		priceText = (TextView) findViewById(R.id.tv_order_price);
		companyText = (TextView) findViewById(R.id.tv_order_company);
		endTimeText = (TextView) findViewById(R.id.tv_end_time);
		orderTitleText = (TextView) findViewById(R.id.wf_tvTitle);
		applyBackButton = (Button) findViewById(R.id.btAapplyBack);
		applyBackButton.setOnClickListener(new ButtonClickListener());
		agreeButton = (Button) findViewById(R.id.btSaleAgree);
		agreeButton.setOnClickListener(new ButtonClickListener());
		moneyText = (TextView) findViewById(R.id.tv_money);
		yMoneyText = (TextView) findViewById(R.id.tv_ymoney);
		tagGrid = (GridView) findViewById(R.id.gv_order_tags);
		confirmButton = (TextView) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ButtonClickListener());
		agreeLayout = (LinearLayout) findViewById(R.id.llAgree);

		applyLayout = (LinearLayout) findViewById(R.id.llApply);
		buttonGroupLayout = (LinearLayout) findViewById(R.id.layout_btn_group);
		detailTopLayout = (LinearLayout) findViewById(R.id.layout_detail_top);
		salesGroupLayout = (LinearLayout) findViewById(R.id.layout_sales_group);
		purchaseGroupLayout = (LinearLayout) findViewById(R.id.layout_purchsase_group);
		delayButton = (TextView) findViewById(R.id.btn_delay);
		delayButton.setOnClickListener(new ButtonClickListener());
		packageListView = (MyListView) findViewById(R.id.lv_packages);
		// Keeps the nested package list from taking focus inside the scrolling page.
		packageListView.setFocusable(false);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
		// Only a downward pull from the top is enabled, so the header is the only refresh control.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView = refreshScrollView.getRefreshableView();
		// getLoadingLayoutProxy(true, false) addresses only the start (header) loading layout,
		// which is the one this mode uses.
		refreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");

		// Sets the last-updated label before the first pull, so the header shows a time from the
		// start.
		updateRefreshTime();
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				updateRefreshTime();
				// A header pull calls requestDetail directly, without showLoading, so during a
				// refresh only the pull spinner is visible.
				if (refreshView.isHeaderShown()) {
					// Pull-To-Refresh
					requestDetail();
				}
			}
		});
	}

	private void updateRefreshTime() {
		// Formats the current moment with date, time and abbreviated names for the header's
		// last-updated label.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
	}

	/**
	 * 获取Intent数据
	 */
	private void loadIntentData() {
		// Reads the order and the optional tag array from the launching Intent.
		Intent intent = getIntent();
		// The parcel must be a PurchaseOrder when isPurchase is true and a SalesOrder otherwise,
		// because updateOrderView casts on that flag.
		currentOrder = (OrderBase) intent.getParcelableExtra("orderdata");
		// Tracking needs currentOrder, so it runs only after the extra has been read.
		trackPage();
		// The header redraw is queued rather than run inline, so it runs on the main looper after
		// onCreate returns, while the network request starts at once. Because this message is
		// queued first, a later detail response always redraws over it.
		if (currentOrder != null) {
			// 更新订单UI
			messageHandler.sendEmptyMessage(MSG_UPDATE_ORDER);
			// 请求订单详情
			requestOrderDetail();
		}
		// 更新标签UI
		int[] getOrder_tag = intent
				.getIntArrayExtra("getOrder_tag");
		// setupTags reads currentOrder.isPurchase, so this branch relies on the order extra being
		// present whenever the tag extra is.
		if (getOrder_tag != null) {
			setupTags(getOrder_tag, currentOrder.isPurchase());
		} else {
			tagGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新标签UI
	 * 
	 * @param getOrder_tag
	 *            标签数组
	 * @param purcahseFlag
	 *            买单/卖单标记
	 */
	private void setupTags(int[] getOrder_tag, boolean purcahseFlag) {
		// Gives the tag codes and the buy/sell flag to the adapter, then sizes the grid as four
		// columns with an explicit total height.
		OrderTagGridAdapter mOrderTagGridAdapter = new OrderTagGridAdapter(this, getOrder_tag,
				purcahseFlag);

		// 取窗口宽度，用来动态调整Grid格子的宽度
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高

		tagGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉点击效果
		// Each column takes a quarter of the display width; for example, a 1080 px wide display
		// gives 270 px columns.
		tagGrid.setColumnWidth(display.getWidth() / 4); // 设置列表单元的宽度
		tagGrid.setAdapter(mOrderTagGridAdapter); // 为GridView装入适配器

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The grid sits inside the scrolling page, so its height is set from one measured cell
		// times the row count. With zero tags the layout params stay unchanged.
		if (mOrderTagGridAdapter.getCount() > 0) {
			View listItem = mOrderTagGridAdapter.getView(0, null, tagGrid);
			// measure(0, 0) passes an UNSPECIFIED spec on both axes, so the cell reports its
			// natural height.
			listItem.measure(0, 0); // 计算宽高
			int itemHeight = listItem.getMeasuredHeight();
			// Row count is count/4 rounded up. For example, 8 tags give 2 rows and 9 tags give 2 +
			// 1 = 3 rows, so the height is three cell heights.
			if (mOrderTagGridAdapter.getCount() % 4 == 0) {
				lp.height = itemHeight * (mOrderTagGridAdapter.getCount() / 4);
			} else {
				lp.height = itemHeight * ((mOrderTagGridAdapter.getCount() / 4) + 1);
			}
			tagGrid.setLayoutParams(lp);
		}
	}

	/**
	 * Names the analytics page as the buyer or the seller detail page; without an order it does
	 * nothing.
	 */
	private void trackPage() {
		if (currentOrder == null) {
			return;
		}
		AnalyticsHelper.setPageName(this,
				currentOrder.isPurchase() ? AliasName.OrderDetailBuyerPage.getName()
						: AliasName.OrderDetailSellerPage.getName());
	}

	/**
	 * 请求订单详情
	 */
	private void requestOrderDetail() {
		// 加载中
		showLoading();
		// Only the first load shows the loading overlay. It is hidden again in onOrderDetail,
		// onFailed or onCommonFaied.
		requestDetail();
	}

	/**
	 * 请求套信息
	 */
	private void requestDetail() {
		// Both branches use currentOrder, so this must not run before the Intent order has been
		// read.
		if (currentOrder.isPurchase()) {
			requestPurchaseDetail();
		} else {
			requestSalesDetail();
		}
	}

	/**
	 * 请求买单明细
	 */
	private void requestPurchaseDetail() {
		OrderController.getInstance(this, this).getPurchaseOrderDetail(
				currentOrder.getOrderId());
	}

	/**
	 * 请求卖单明细
	 */
	private void requestSalesDetail() {
		// Sales detail needs segNo, purOrderCode and order_status in addition to the order id,
		// while purchase detail sends only the id.
		OrderController.getInstance(this, this).getSellerOrderDetail(
				currentOrder.getOrderId(), currentOrder.getSegNo(), currentOrder.getPurOrderCode(),
				currentOrder.getOrder_status());
	}

	/**
	 * 隐藏底部按钮
	 */
	private void hideBottomBar() {
		// Sets the top area's bottom margin to zero so it fills the space the button bar used.
		// showBottomBar reverses both changes, and the two are always called as a pair on these
		// views.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailTopLayout.getLayoutParams();
		layoutParams.bottomMargin = 0;
		detailTopLayout.setLayoutParams(layoutParams);
		buttonGroupLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示底部按钮
	 */
	private void showBottomBar() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailTopLayout.getLayoutParams();
		// The margin of DensityUtils.toPixels(44.0F) leaves room for the now visible bottom button
		// bar.
		layoutParams.bottomMargin = DensityUtils.toPixels(this, 44.0F);
		detailTopLayout.setLayoutParams(layoutParams);
		buttonGroupLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新订单
	 */
	private void updateOrderView() {
		// 买单业务
		if (currentOrder.isPurchase()) {
			// Draws the header from the Intent's order alone. Purchases show the assigned amount,
			// the amount and the provider; sales show the buyer. A status above 10 counts as
			// executed and hides the bar, and other codes pick the icon, title and colour. The
			// shared tail fills price, code, times and weight, and then updateStatus overwrites
			// the title, status text and colour.
			titleText.setText(getString(R.string.purchase_order_detail_title));
			PurchaseOrder pOrder = (PurchaseOrder) currentOrder; // 获取订单对象
			yMoneyText.setText(String.format("¥%s",
					PriceFormatter.formatMoney(pOrder.getAssignedAmount())));
			moneyText.setText(PriceFormatter
					.buildPriceSpan(this, pOrder.getAmount())); // 货款
			companyText.setText(String.format("%s", pOrder.getProviderName())); // 公司名称
			salesGroupLayout.setVisibility(View.GONE);
			purchaseGroupLayout.setVisibility(View.VISIBLE);
			// Status is compared as an integer. For example, "30" goes to the executed branch,
			// while "10", "09", "08", "01" and "00" go to the in-progress switch, and a
			// non-numeric status throws NumberFormatException.
			if (pOrder != null && pOrder.getStatus() != null) {
				// 订单顶栏:状态10待付款 ；状态09/08 审核中；状态01 解冻；状态00 关闭
				if (Integer.parseInt(pOrder.getStatus()) > Integer
						.parseInt("10")) {
					this.statusIcon
							.setBackgroundResource(R.drawable.order_detail_yifukuan);
					orderTitleText.setText(R.string.cangfei_buyerPaidTitle);
					// A status_desc carried by the order is shown in place of the enum's default
					// name; the same choice is repeated in every status branch below.
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.DETAIL_Executed.getName());

					}
					statusText.setTextColor(OrderStatus.DETAIL_Executed.getColor());

					// 终态单据隐藏底部按钮
					endTimeText.setVisibility(View.VISIBLE);
					// Executed purchases show the end-time line but never the action bar.
					hideBottomBar();
				} else {
					// 订单交易中
					this.statusIcon
							.setBackgroundResource(R.drawable.order_detail_daifukuan);
					// A code outside 10, 09, 08, 00 and 01 matches no case, so the pending icon
					// stays and the title and status texts keep their previous values.
					switch (pOrder.getStatus()) {
					case "10":// 待付款
						orderTitleText
								.setText(getString(R.string.cangfei_buyerUnpaidTitle));
						if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
							statusText.setText(currentOrder.getStatus_desc());
						} else {
							statusText.setText(OrderStatus.DETAIL_Unpaid
									.getName());
						}

						statusText.setTextColor(OrderStatus.DETAIL_Unpaid
								.getColor());
						break;
					case "09":
					case "08":
						// Review states replace the pending icon that was set just before the
						// switch.
						this.statusIcon
								.setBackgroundResource(R.drawable.order_detail_shenhezhong);
						orderTitleText
								.setText(getString(R.string.cangfei_buyerPendingTitle));
						if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
							statusText.setText(currentOrder.getStatus_desc());
						} else {
							statusText.setText(OrderStatus.DETAIL_Pending
									.getName());
						}

						statusText.setTextColor(OrderStatus.DETAIL_Pending
								.getColor());

						break;
					case "00": // 买单关闭
						this.statusIcon
								.setBackgroundResource(R.drawable.o_close);
						orderTitleText.setText(OrderStatus.DETAIL_Cancel
								.getName());
						if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
							statusText.setText(currentOrder.getStatus_desc());
						} else {
							statusText.setText(OrderStatus.LIST_Closed.getName());
						}

						statusText.setTextColor(OrderStatus.DETAIL_Cancel
								.getColor());

						break;
					case "01": // 买单解冻
						this.statusIcon
								.setBackgroundResource(R.drawable.o_close);
						orderTitleText.setText(OrderStatus.DETAIL_Thaw.getName());
						if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
							statusText.setText(currentOrder.getStatus_desc());
						} else {
							statusText.setText(OrderStatus.LIST_Closed.getName());
						}

						statusText.setTextColor(OrderStatus.DETAIL_Thaw
								.getColor());
						break;
					}
					// 付款截止时间
					if (pOrder.isPayFlag()) {
						// payFlag alone decides whether the deadline line and the pay bar appear.
						// With a null or empty deadline the line is shown with whatever text it
						// already held; otherwise it shows the formatted date followed by
						// 24:00:00.
						if (pOrder.getOrderEndPayDate() != null
								&& !pOrder.getOrderEndPayDate().equals("")) {
							endTimeText.setText(String.format("付款截止时间：%s ",
									DateUtils2.formatDate(pOrder
											.getOrderEndPayDate())
											+ "  24:00:00"));
						}
						endTimeText.setVisibility(View.VISIBLE);
						showBottomBar();
					} else {
						endTimeText.setVisibility(View.GONE);
						hideBottomBar();
					}

				}
			}
		} else // 卖单
		{
			// Sales header: the buyer name and the sales group are shown and the purchase group is
			// hidden. The same integer test against 10 splits executed from in-progress orders.
			titleText.setText(getString(R.string.sales_order_detail_title));

			companyText.setText(String.format("%s", currentOrder.getBuyerName())); // 设置买家名称
			salesGroupLayout.setVisibility(View.VISIBLE);
			purchaseGroupLayout.setVisibility(View.GONE);
			SalesOrder sOrder = (SalesOrder) currentOrder;
			// The cast to SalesOrder relies on isPurchase being false for this parcel.
			if (Integer.parseInt(sOrder.getStatus()) > Integer
					.parseInt("10")) {
				// 状态大于10：已执行
				this.statusIcon
						.setBackgroundResource(R.drawable.order_detail_yifukuan);
				orderTitleText.setText(R.string.cangfei_buyerPaidTitle);
				if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
					statusText.setText(currentOrder.getStatus_desc());
				} else {
					statusText.setText(OrderStatus.DETAIL_Executed.getName());

				}
				statusText.setTextColor(OrderStatus.DETAIL_Executed.getColor());
				// When order_status equals the loans-not-paid tab code, the received payment
				// amount is shown; otherwise the payment amount string is shown, both in the same
				// pattern.
				if (OrderStatus.TAB_LoansNotPaid.getCode().equals(
						currentOrder.getOrder_status())) {
					endTimeText.setText(String.format("货款已回%s元", sOrder
							.getReceivedPaymentamount()));// 待收货款
				} else {
					endTimeText.setText(String.format("货款已回%s元",
							sOrder.getPaymentAmountString()));
				}
				endTimeText.setVisibility(View.VISIBLE);
				hideBottomBar();
			} else {
				// 订单交易中
				this.statusIcon
						.setBackgroundResource(R.drawable.order_detail_daifukuan);
				// Only status 10 shows the extended deadline. A null end date blanks the text but
				// keeps the line visible.
				if (sOrder.getStatus().equals("10")) {
					if (sOrder.getEndPayDate() != null) {
						endTimeText.setText(String.format("付款延期至：%s",
								DateUtils2.formatDate(sOrder.getEndPayDate())
										+ "  24:00:00"));
					} else {
						endTimeText.setText("");
					}
					endTimeText.setVisibility(View.VISIBLE);
				} else {
					endTimeText.setVisibility(View.GONE);
				}
				// 购货单为10：待付款---显示
				switch (sOrder.getStatus()) {
				case "10":
					// 待付款---显示
					orderTitleText
							.setText(getString(R.string.cangfei_buyerUnpaidTitle));
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.DETAIL_Unpaid.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Unpaid.getColor());
					// 显示顶部延期标签以及底部按钮
					if (sOrder.isDelayFlag()) {
						// The delay, revoke-apply and revoke-approve flags each toggle their own
						// control.
						delayButton.setVisibility(View.VISIBLE);
					} else {
						delayButton.setVisibility(View.GONE);
					}

					if (sOrder.isRevokeApplyFlag()) {
						applyLayout.setVisibility(View.VISIBLE);
					} else {
						applyLayout.setVisibility(View.GONE);
					}

					if (sOrder.isRevokeApproveFlag()) {
						agreeLayout.setVisibility(View.VISIBLE);
					} else {
						agreeLayout.setVisibility(View.GONE);
					}

					// The bar is hidden only when all three flags are clear; any single flag shows
					// it.
					if (!sOrder.isDelayFlag() && !sOrder.isRevokeApplyFlag()
							&& !sOrder.isRevokeApproveFlag()) {
						hideBottomBar();
					} else {
						showBottomBar();
					}

					break;
				case "09":
				case "08":
					// 处理中--隐藏
					orderTitleText
							.setText(getString(R.string.cangfei_buyerPendingTitle));
					this.statusIcon
							.setBackgroundResource(R.drawable.order_detail_shenhezhong);
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.DETAIL_Pending.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Pending.getColor());
					hideBottomBar();
					break;
				case "00":
					// 关闭
					this.statusIcon.setBackgroundResource(R.drawable.o_close);
					orderTitleText.setText(OrderStatus.DETAIL_Cancel.getName());
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.LIST_Closed.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Cancel.getColor());
					hideBottomBar();
					break;
				case "01":
					// 解冻
					this.statusIcon.setBackgroundResource(R.drawable.o_close);
					orderTitleText.setText(OrderStatus.DETAIL_Thaw.getName());
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.LIST_Closed.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Thaw.getColor());
					hideBottomBar();
					break;
				// Unknown sales codes still hide the bar, unlike the purchase switch, which has no
				// default.
				default:
					hideBottomBar();
					break;
				}
			}

		}
		// 设置订单价格
		if (currentOrder.isPurchase()) {
			// Purchases show the amount and sales show the presettle total. When a status is
			// present, both are replaced with the amount further down.
			priceText
					.setText(PriceFormatter.buildPriceSpan(this, currentOrder.getAmount()));
		} else {
			priceText.setText(PriceFormatter.buildPriceSpan(this,
					((SalesOrder) currentOrder).getTotal_presettle_amount()));
		}
		orderIdText.setText(currentOrder.getOrderCode());
		String time = ""; // 临时变量
		// For purchases a null or empty order time stays as an empty string; for sales
		// getOrderTime is passed as it is.
		if (currentOrder.isPurchase()) {
			if (currentOrder.getOrderTime() != null && !currentOrder.getOrderTime().equals("")) {
				time = currentOrder.getOrderTime();
			}
		} else {
			time = currentOrder.getOrderTime();
		}

		// The order time and the effective time are both formatted from the same value with the
		// pattern yyyy-MM-dd HH:mm.
		orderTimeText.setText(String.format("%s",
				DateUtils2.formatDateTime(time, "yyyy-MM-dd HH:mm")));
		// Weight arrives as a string and goes through Double.valueOf, so a non-numeric or null
		// weight throws here.
		weightText.setText(String.format("%s吨",
				PriceFormatter.formatWeight(Double.valueOf(currentOrder.getWeight()))));
		effectiveTimeText.setText(String.format("%s",
				DateUtils2.formatDateTime(time, "yyyy-MM-dd HH:mm")));
		// 更新单据状态ui
		if (currentOrder.getStatus() != null && !currentOrder.getStatus().equals("")) {
			// With a non-empty status, updateStatus overwrites the title, status text and colour
			// set above, and the price is reset to the amount on both sides.
			updateStatus(currentOrder.getStatus());
			priceText
					.setText(PriceFormatter.buildPriceSpan(this, currentOrder.getAmount()));
		}
	}

	/**
	 * Shows the invoicing-company row with the given text, or hides the row. updateBaleView passes
	 * the bale list's purchase flag as show.
	 */
	private void setBillLayer(boolean show, String content) {
		// 如果是买单业务，显示开票单位
		if (show) {
			billLayer.setVisibility(View.VISIBLE);
			billCompanyText.setText(content);
		} else {
			billLayer.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新套(包单)
	 */
	private void updateBaleView() {
		// Redraws the header from the fetched BaleList, which also supplies the product type,
		// invoice name, pay time and item count; the status description still comes from
		// currentOrder. It runs only after onOrderDetail has stored a list with at least one item,
		// and its text replaces whatever updateOrderView drew earlier.
		orderTypeText.setText(baleList.getProductTypeName()); // 设置订单类型

		// Only purchase bale lists show the invoicing company.
		setBillLayer(baleList.isPurchase(), baleList.getInvoiceName());
		if (baleList.isPurchase()) // 采购单
		{
			yMoneyText.setText(String.format("¥%s",
					PriceFormatter.formatMoney(baleList.getAssignedAmount())));
			moneyText.setText(PriceFormatter.buildPriceSpan(this, baleList.getAmount()));// 货款
			companyText.setText(String.format("%s", baleList.getProviderName())); // 公司名称
			salesGroupLayout.setVisibility(View.GONE);
			purchaseGroupLayout.setVisibility(View.VISIBLE);
			// 包单顶栏:状态10待付款 ；状态09/08 审核中；状态01 解冻；状态00 关闭
			if (Integer.parseInt(baleList.getStatus()) > Integer
					.parseInt("10")) {

				// Codes numerically above 10 show the pay time as the effective time and hide the
				// bar.
				statusIcon
						.setBackgroundResource(R.drawable.order_detail_yifukuan);// 已付款图片
				orderTitleText.setText(R.string.cangfei_buyerPaidTitle);
				if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
					statusText.setText(currentOrder.getStatus_desc());
				} else {
					statusText.setText(OrderStatus.DETAIL_Executed.getName());

				}

				statusText.setTextColor(OrderStatus.DETAIL_Executed.getColor());

				endTimeText.setText("生效时间:" + baleList.getPayTime());
				endTimeText.setVisibility(View.VISIBLE);
				hideBottomBar();
			} else {
				// 切单交易中
				statusIcon
						.setBackgroundResource(R.drawable.order_detail_daifukuan);
				// Same code-to-icon, title and colour mapping as the purchase order view; unknown
				// codes leave those views unchanged.
				switch (baleList.getStatus()) {
				case "10":// 待付款
					orderTitleText
							.setText(getString(R.string.cangfei_buyerUnpaidTitle));
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.DETAIL_Unpaid.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Unpaid
							.getColor());
					break;
				case "09":
				case "08":
					// 审核中
					orderTitleText
							.setText(getString(R.string.cangfei_buyerPendingTitle));
					statusIcon
							.setBackgroundResource(R.drawable.order_detail_shenhezhong);
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.DETAIL_Pending.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Pending
							.getColor());
					break;
				case "00":
					// 关闭
					statusIcon.setBackgroundResource(R.drawable.o_close);
					orderTitleText.setText(OrderStatus.DETAIL_Cancel.getName());
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.LIST_Closed.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Cancel.getColor());
					break;
				case "01":
					// 解冻
					statusIcon.setBackgroundResource(R.drawable.o_close);
					orderTitleText.setText(OrderStatus.DETAIL_Thaw.getName());
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.LIST_Closed.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Thaw.getColor());
					break;
				}
				// 付款截止时间
				if (baleList.isPayFlag()) {
					// The deadline rule is the same as for the order view: payFlag shows the line
					// and the bar, and an empty date leaves the earlier text.
					if (baleList.getOrderEndPayDate() != null
							&& !baleList.getOrderEndPayDate().equals("")) {
						endTimeText.setText(String.format("付款截止时间：%s ",
								DateUtils2.formatDate(baleList.getOrderEndPayDate())
										+ "  24:00:00"));
					}
					endTimeText.setVisibility(View.VISIBLE);
					showBottomBar();
				} else {
					endTimeText.setVisibility(View.GONE);
					hideBottomBar();
				}

			}
		} else // 卖单
		{
			// Sales bale lists show the buyer in the company field.
			companyText.setText(String.format("%s", baleList.getBuyerName())); // 购货单位

			salesGroupLayout.setVisibility(View.VISIBLE);
			purchaseGroupLayout.setVisibility(View.GONE);
			// 套卖单顶栏:状态10待付款 ；状态09/08 审核中；状态01 解冻；状态00 关闭
			if (Integer.parseInt(baleList.getStatus()) > Integer
					.parseInt("10")) {
				statusIcon
						.setBackgroundResource(R.drawable.order_detail_yifukuan);
				orderTitleText.setText(R.string.cangfei_buyerPaidTitle);
				if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
					statusText.setText(currentOrder.getStatus_desc());
				} else {
					statusText.setText(OrderStatus.DETAIL_Executed.getName());

				}

				statusText.setTextColor(OrderStatus.DETAIL_Executed.getColor());

				endTimeText.setText(String.format("货款已回%s元",
						baleList.getPaymentAmountString()));
				endTimeText.setVisibility(View.VISIBLE);
				hideBottomBar();

			} else {
				// 切单交易中
				statusIcon
						.setBackgroundResource(R.drawable.order_detail_daifukuan);// 待处理图标
				// For a sales bale list the extended deadline is read from orderEndPayDate,
				// whereas the sales order view reads endPayDate.
				if (baleList.getStatus().equals("10")) {
					if (baleList.getOrderEndPayDate() != null
							&& !baleList.getOrderEndPayDate().equals("")) {
						endTimeText.setText(String.format("付款延期至：%s",
								DateUtils2.formatDate(baleList.getOrderEndPayDate())
										+ "  24:00:00"));
					} else {
						endTimeText.setText("");
					}
					endTimeText.setVisibility(View.VISIBLE);
				} else {
					endTimeText.setVisibility(View.GONE);
				}
				switch (baleList.getStatus()) {
				case "10":// 待付款
					orderTitleText
							.setText(getString(R.string.cangfei_buyerUnpaidTitle));

					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.DETAIL_Unpaid.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Unpaid
							.getColor());
					// 延期、申请撤单和同意撤单
					// 显示顶部延期标签以及底部按钮
					if (baleList.isDelayFlag()) {
						delayButton.setVisibility(View.VISIBLE);
					} else {
						delayButton.setVisibility(View.GONE);
					}

					if (baleList.isRevokeApplyFlag()) {
						applyLayout.setVisibility(View.VISIBLE);
					} else {
						applyLayout.setVisibility(View.GONE);
					}

					if (baleList.isRevokeApproveFlag()) {
						agreeLayout.setVisibility(View.VISIBLE);
					} else {
						agreeLayout.setVisibility(View.GONE);
					}

					// As in the order view, the bar is hidden only when no delay, revoke-apply or
					// revoke-approve flag is set.
					if (!baleList.isDelayFlag() && !baleList.isRevokeApplyFlag()
							&& !baleList.isRevokeApproveFlag()) {
						hideBottomBar();
					} else {
						showBottomBar();
					}
					break;
				case "09":
				case "08":
					// 审核中
					orderTitleText
							.setText(getString(R.string.cangfei_buyerPendingTitle));
					statusIcon
							.setBackgroundResource(R.drawable.order_detail_shenhezhong);
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.DETAIL_Pending.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Pending
							.getColor());
					hideBottomBar();
					break;
				case "00":
					// 关闭
					statusIcon.setBackgroundResource(R.drawable.o_close);
					orderTitleText.setText(OrderStatus.DETAIL_Cancel.getName());
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.LIST_Closed.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Cancel.getColor());
					hideBottomBar();
					break;
				case "01":
					// 解冻
					statusIcon.setBackgroundResource(R.drawable.o_close);
					orderTitleText.setText(OrderStatus.DETAIL_Thaw.getName());
					if (currentOrder.getStatus_desc() != null && !currentOrder.equals("")) {
						statusText.setText(currentOrder.getStatus_desc());
					} else {
						statusText.setText(OrderStatus.LIST_Closed.getName());
					}

					statusText.setTextColor(OrderStatus.DETAIL_Thaw.getColor());
					hideBottomBar();
					break;
				default:
					hideBottomBar();
					break;
				}
			}
		}
		orderIdText.setText(baleList.getOrderCode());
		String time = ""; // 临时变量
		// A null or empty order time is formatted as an empty string.
		if (baleList.getOrderTime() != null && !baleList.getOrderTime().equals("")) {
			time = baleList.getOrderTime();
		}
		orderTimeText.setText(String.format("%s",
				DateUtils2.formatDateTime(time, "yyyy-MM-dd HH:mm")));
		// The item count is the size of the bale list's items, passed along with 10 to
		// buildPieceCountSpan. For example, 3 items give a span built from 3 next to the formatted
		// weight.
		weightText.setText(String.format("%s吨/%s件",
				PriceFormatter.formatWeight(Double.valueOf(baleList.getWeight())),
				PriceFormatter.buildPieceCountSpan(this, baleList.getLists().size(),
						10)));
		effectiveTimeText.setText(String.format("%s",
				DateUtils2.formatDateTime(time, "yyyy-MM-dd HH:mm")));
		// 更新套状态ui
		if (baleList.getStatus() != null && !baleList.getStatus().equals("")) {
			// Runs only when the bale status is non-empty, and overwrites the status views drawn
			// by the switch above.
			updateStatus(baleList.getStatus()); // 更新顶部订单交易状态提示
			// 卖单且状态为30时显示货款，其余显示预估货款
			if (baleList.isPurchase() || !baleList.getStatus().equals("30")) {
				priceText.setText(PriceFormatter.buildPriceSpan(this,
						baleList.getTotal_presettle_amount()));
			} else {
				priceText.setText(PriceFormatter.buildPriceSpan(this,
						baleList.getAmount()));
			}
		}
	}

	/**
	 * 更新状态ui
	 */
	private void updateStatus(String status) {
		// Sets the title to 订单 plus a state phrase and the status line to a description. The
		// order's status_desc is used when present; otherwise the local template is looked up by
		// code. Some codes replace the phrase, every code decides the end-time visibility, and the
		// colour comes from OrderStatusColor.
		Log.d("======", status);
		String orderStatus = null, orderState = null;

		if (currentOrder.isPurchase()) {// 取单据中已经绑定好的描述文字
			// Purchases look up descriptions in the purchase template, and sales look them up in
			// the sales template.
			if (currentOrder.getStatus_desc() != null && !currentOrder.getStatus_desc().equals("")) {
				orderStatus = currentOrder.getStatus_desc();
				orderState = currentOrder.getStatus_desc();
			} else {
				// 无描述时从本地状态模板中取描述
				orderStatus = OrderStateListSingleton.getInstance()
						.getPurchasesFilterStateTemplate().get(status);

				orderState = OrderStateListSingleton.getInstance()
						.getPurchasesFilterStateTemplate().get(status);
			}
			// For purchases, 30 changes only the title phrase to 待交割 while the status line keeps
			// its description. Codes 10, 30, 50, 70, 90 and 99 show the end-time line, and any
			// other code hides it.
			switch (status) {
			case "30":// 待交割
				orderState = "待交割";
				endTimeText.setVisibility(View.VISIBLE);
				break;
			case "10":
			case "50":
			case "70":
			case "90":
			case "99":
				endTimeText.setVisibility(View.VISIBLE);
				break;
			default:
				endTimeText.setVisibility(View.GONE);
				break;
			}
		} else {
			if (currentOrder.getStatus_desc() != null && !currentOrder.getStatus_desc().equals("")) {
				orderStatus = currentOrder.getStatus_desc();
				orderState = currentOrder.getStatus_desc();
			} else {
				// For sales, 30 is looked up under the key "309" (the status plus "9"); every
				// other code is looked up under itself.
				if (status.equals("30")) {
					orderStatus = OrderStateListSingleton.getInstance()
							.getSalesFilterStateTemplate().get(status + "9");
					orderState = OrderStateListSingleton.getInstance()
							.getSalesFilterStateTemplate().get(status + "9");
				} else {
					orderStatus = OrderStateListSingleton.getInstance()
							.getSalesFilterStateTemplate().get(status);
					orderState = OrderStateListSingleton.getInstance()
							.getSalesFilterStateTemplate().get(status);
				}
			}
			// For sales, 50 and 70 change the title phrase to 待交票. Codes 30, 50 and 70 keep the
			// end-time line visible, and all others hide it.
			switch (status) {
			case "50":
			case "70":// 待交票
				orderState = "待交票";
				endTimeText.setVisibility(View.VISIBLE);
				break;
			case "30":
				endTimeText.setVisibility(View.VISIBLE);
				break;
			default:
				endTimeText.setVisibility(View.GONE);
				break;
			}
		}

		// The same status code maps to the primary colour for purchases and the secondary colour
		// for sales.
		if (currentOrder.isPurchase()) {
			statusText.setTextColor(OrderStatusColor.fromCode(status)
					.getPrimaryColor());
		} else {
			statusText.setTextColor(OrderStatusColor.fromCode(status)
					.getSecondaryColor());
		}

		// For example, a purchase at 30 gets the title 订单待交割.
		orderTitleText.setText("订单" + orderState);
		statusText.setText(orderStatus);
	}

	/**
	 * 更新套(包单)列表
	 */
	private void updateBaleList() {
		// Without a stored bale list the list is left as it was, but the refresh animation below
		// still stops.
		if (baleList != null) {
			// 采购(买单)/销售(卖单)
			String salesOrPur = baleList.isPurchase() ? "purchase"
					: "sales";
			// The adapter is built once with the "purchase" or "sales" label and the current
			// status; later calls only swap in the new items.
			if (detailAdapter == null) {
				// 列表
				detailAdapter = new OrderDetailAdapter(this, baleList.getLists(), salesOrPur,
						baleList.getStatus());
				packageListView.setAdapter(detailAdapter);
			} else {
				detailAdapter.updateListView(baleList.getLists());
			}
		}
		refreshScrollView.onRefreshComplete(); // 上拉下拉都完成
	}

	/**
	 * 同意撤单
	 * 
	 * @param orderId
	 * @param role
	 */
	public void requestRevoke(String orderId, String role) {
		// Sends the approve-revoke request. The Agree button passes role "10" for a purchase and
		// "20" for a sale, and success returns through onSuccessApplyOrder.
		OrderController.getInstance(this, this).applyApproveOrder(orderId,
				role);
	}

	/**
	 * 按类型申请撤单
	 * 
	 * @param orderId
	 * @param type
	 */
	public void requestRevokeByType(String orderId, int type) {
		// The Apply button passes type 1 for a purchase and type 2 for a sale.
		OrderController.getInstance(this, this).applyRevokeOrder(orderId, type);
	}

	/**
	 * 其他tab刷新标志设置
	 */
	private void refreshOrderTabs() {
		// Only sales orders mark the All, LoansNotPaid and BuyerUnPaid tabs for reload, each
		// registered with its own id as both arguments.
		if (!currentOrder.isPurchase()) {
			SHGTApplication.getInstance().addRefreshTab(
					OrderStatus.TAB_All.getId(), OrderStatus.TAB_All.getId());
			SHGTApplication.getInstance().addRefreshTab(
					OrderStatus.TAB_LoansNotPaid.getId(),
					OrderStatus.TAB_LoansNotPaid.getId());
			SHGTApplication.getInstance().addRefreshTab(
					OrderStatus.TAB_BuyerUnPaid.getId(),
					OrderStatus.TAB_BuyerUnPaid.getId());
		}
	}

	/**
	 * Runs from MSG_AFTER_APPLY after a successful apply, approve or delay. Apply and Agree hide
	 * only their own control, while Delay reloads the detail so that the new deadline and flags
	 * are redrawn.
	 */
	private void updateButtonsAfterApply() {
		refreshOrderTabs();
		if (pendingAction.equals("Apply")) {
			applyLayout.setVisibility(View.GONE);
		} else if (pendingAction.equals("Agree")) {
			agreeLayout.setVisibility(View.GONE);
		} else if (pendingAction.equals("Delay")) {
			requestDetail();
		}
		// Once all three controls are gone, the whole button group is hidden.
		if (agreeLayout.getVisibility() == View.GONE
				&& applyLayout.getVisibility() == View.GONE
				&& delayButton.getVisibility() == View.GONE) {
			buttonGroupLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that carry no data are ignored, whatever the request code.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			final SalesOrder order = data
					.getParcelableExtra("order_flag");
			// Kept in a field because the confirm listener reads it later, when the user taps it.
			selectedDate = data.getStringExtra("selectedDate");
			if (order != null) {
				// The order code and the chosen date are placed on two lines of the confirmation
				// text.
				String msg = String.format("您正在将%s\n的最后付款期限延期至%s",
						order.getOrderCode(), selectedDate);
				DialogUtils.showConfirmMessage(OrderDetailActivity.this, msg,
						new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog,
									int which) {
								VdsAgent.onClick(this, dialog, which);
								dialog.dismiss();
								// Confirm sends the delay for this order id with the chosen date;
								// cancel only closes the dialog.
								OrderController.getInstance(
										OrderDetailActivity.this,
										OrderDetailActivity.this).sellerDelayOrder(
										order.getOrderId(), selectedDate);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog,
									int which) {
								VdsAgent.onClick(this, dialog, which);
								dialog.dismiss();
							}
						});
			}

			break;
		case 2:
			// Both values are read from the extras named by the constants above.
			adjustPrice = data
					.getStringExtra(ADJUST_INPUT_PRICE);
			adjustOrderId = data
					.getStringExtra(ADJUST_ORDER_ID);
			// A returned price of exactly "0" shows nothing. Any other string, for example "3650",
			// builds 捆包单价调整为: 3650元/吨 and asks for confirmation.
			if (!adjustPrice.equals("0")) {
				SpannableStringBuilder msgBuilder = new SpannableStringBuilder();

				msgBuilder.append(String.format("捆包单价调整为: %s元/吨", adjustPrice));

				String findStartMsg = ":";
				String findEndMsg = "元/吨";
				// The span runs from just after the last ':' to the start of 元/吨. In "捆包单价调整为:
				// 3650元/吨" the ':' is at index 7 and 元 at 13, so characters 8 to 13 (" 3650") get
				// the colour.
				int numberStart = msgBuilder.toString().lastIndexOf(
						findStartMsg);
				int numberEnd = msgBuilder.toString().lastIndexOf(
						findEndMsg);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						Color.parseColor("#FF3399FF"));
				msgBuilder.setSpan(colorSpan, numberStart + 1, numberEnd,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				DialogUtils.showSpannableMessage(OrderDetailActivity.this,
						"确认修改价格", msgBuilder, confirmPriceListener);
			}
			break;
		}
	}

	/**
	 * After confirmation it shows the overlay and sends the order id, the adjusted bale id and the
	 * price; onChangeSuccess then reloads the detail.
	 */
	DialogInterface.OnClickListener confirmPriceListener = new DialogInterface.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
			dialog.dismiss();
			showLoading();
			OrderController.getInstance(OrderDetailActivity.this,
					OrderDetailActivity.this).changeOrderPrice(
					currentOrder.getOrderId(), adjustOrderId, adjustPrice);
		}
	};

	/**
	 * One listener type serves the pay, agree, apply and delay controls by switching on the
	 * clicked view's id.
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			switch (view.getId()) {
			// Payment opens only after a bale list has loaded. The activity is first added to the
			// application's stackedActivities, and then OnlinePayActivity starts with the order id
			// and amount.
			case R.id.btn_confirm:
				// 跳转在线支付
				if (baleList != null) {
					SHGTApplication.getInstance().stackedActivities.add(OrderDetailActivity.this);
					IntentUtils.startPayActivity(
							OrderDetailActivity.this,
							OnlinePayActivity.class, currentOrder.getOrderId(), currentOrder.getAmount());

				}
				break;
			case R.id.btSaleAgree:
				// pendingAction is set on the tap, before the dialog, so it keeps the last tapped
				// action even if that dialog is cancelled.
				pendingAction = "Agree";
				String msg = String.format("订单号%s\n确认同意撤单?", baleList.getOrderCode());
				DialogUtils.showConfirmMessage(OrderDetailActivity.this, msg,
						new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog,
									int which) {
								VdsAgent.onClick(this, dialog, which);
								dialog.dismiss();
								// The role code depends on whether the order is a purchase or a
								// sale.
								String role = currentOrder.isPurchase() ? "10" : "20";
								requestRevoke(currentOrder.getOrderId(), role);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog,
									int which) {
								VdsAgent.onClick(this, dialog, which);
								dialog.dismiss();
							}
						});
				break;
			case R.id.btAapplyBack:
				pendingAction = "Apply";
				if (baleList != null) {
					String dialogMsg;
					// The prompt names the other side: buyers apply to the seller, and sellers
					// apply to the buyer.
					if (baleList.isPurchase()) {
						dialogMsg = String.format("订单号%s\n确认向卖方提出撤单申请?",
								baleList.getOrderCode());
					} else {
						dialogMsg = String.format("订单号%s\n确认向买方提出撤单申请?",
								baleList.getOrderCode());
					}
					DialogUtils.showConfirmMessage(OrderDetailActivity.this,
							dialogMsg, new DialogInterface.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(DialogInterface dialog,
										int which) {
									VdsAgent.onClick(this, dialog, which);
									dialog.dismiss();
									if (baleList.isPurchase()) {
										requestRevokeByType(currentOrder.getOrderId(), 1);
									} else {
										requestRevokeByType(currentOrder.getOrderId(), 2);
									}
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(DialogInterface dialog,
										int which) {
									VdsAgent.onClick(this, dialog, which);
									dialog.dismiss();
								}
							});
				}
				break;
			case R.id.btn_delay:
				// Opens DateTimeActivity with the order under "order_flag" and request code 1,
				// which onActivityResult handles as a delay.
				pendingAction = "Delay";
				Intent intent = new Intent(OrderDetailActivity.this,
						com.telmenex.mobile.activity.settings.DateTimeActivity.class);
				SalesOrder order = (SalesOrder) currentOrder;
				intent.putExtra("order_flag", currentOrder);
				startActivityForResult(intent, 1);
				break;
			}
		}

	}

	/**
	 * Failure callback: stops both the overlay and the pull spinner, then shows the error text.
	 */
	@Override
	public void onFailed(String error) {
		hideLoading();
		refreshScrollView.onRefreshComplete(); // 上拉下拉都完成
		DialogUtils.showMessageOnly(this, error);
	}

	/**
	 * After a successful price change it marks the tabs and reloads the detail without a new
	 * overlay; onOrderDetail then hides the overlay that confirmPriceListener showed.
	 */
	@Override
	public void onChangeSuccess() {
		refreshOrderTabs();
		requestDetail(); // 刷新订单详情
	}

	/**
	 * Listener callbacks this screen does not use are left empty.
	 */
	@Override
	public void onMyOrders(OrderList listBean) {

	}

	@Override
	public void onPenndingFlag(FlagBean flagBean) {

	}

	/**
	 * The button update is queued on messageHandler rather than run here, so it happens through
	 * the same path as the other redraws.
	 */
	@Override
	public void onSuccessApplyOrder(String msg) {
		DialogUtils.showToast(this, msg);
		messageHandler.sendEmptyMessage(MSG_AFTER_APPLY);
	}

	/**
	 * Stores the response even when it is null or empty, but redraws only when it has at least one
	 * item. MSG_UPDATE_BALE is queued before MSG_UPDATE_BALE_LIST, so the header is drawn before
	 * the list.
	 */
	@Override
	public void onOrderDetail(BaleList listBean) {
		baleList = listBean;
		hideLoading();
		if (baleList != null && baleList.getLists() != null && baleList.getLists().size() > 0) {
			messageHandler.sendEmptyMessage(MSG_UPDATE_BALE);
			messageHandler.sendEmptyMessage(MSG_UPDATE_BALE_LIST);
		}
		refreshScrollView.onRefreshComplete(); // 上拉下拉都完成
	}

	@Override
	public void onMyLogistics(MyLogisticList listBean) {
	}

	@Override
	public void onMyLogisticDetail(DetailList listBean) {
	}

	/**
	 * Same cleanup as onFailed, but no message is shown.
	 */
	@Override
	public void onCommonFaied(String error) {
		hideLoading();
		refreshScrollView.onRefreshComplete(); // 上拉下拉都完成
	}

	@Override
	public void onMemberInfo(MineBean memberBean) {

	}

	/**
	 * 处理各种信息
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The Handler is created on the main thread during field setup, so every redraw runs
			// there, in the order its message was sent.
			switch (msg.what) {
			case MSG_UPDATE_ORDER:
				updateOrderView();
				break;
			case MSG_UPDATE_BALE_LIST: // 包单列表
				updateBaleList();
				break;
			case MSG_AFTER_APPLY: // 撤单申请之后：刷新对应按钮可见性和其他标签中的此订单
				updateButtonsAfterApply();
				break;
			case MSG_UPDATE_BALE: // 包单
				updateBaleView();
				break;
			}
			super.handleMessage(msg);
		}
	};

}
