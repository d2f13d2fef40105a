/*
 * Shows the seller's orders in three swipeable status tabs backed by OrderStatusTypePagerAdapter,
 * with a filter dialog opened from the action bar's right button. initTabs must run before
 * selectInitialTab and any filter click, because both use indicatorPager and orderAdapter. The
 * starting tab comes from the "intent_saleordertype" extra. A result with request code 1 asks the
 * user to confirm extending an order's payment deadline, then calls OrderController. Its
 * SettingsControllerListener callbacks report back: onSuccessApplyOrder posts MSG_REFRESH so the
 * handler reloads the current tab's OrderFrame. onDestroy also clears refresh tabs and activities
 * held by SHGTApplication.
 */
package com.telmenex.mobile.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.frame.OrderFrame;
import com.telmenex.mobile.adapter.order.OrderStatusTypePagerAdapter;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.listenter.IEmptyListener;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderBase;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.order.SalesOrder;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.dialog.OrderFilterDialog;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class SalesOrderActivity extends BaseActivity implements IEmptyListener,
	SettingsControllerListener{
	private TextView titleView;
	private ImageButton rightButton;

	private IndicatorViewPager indicatorPager;
	private ScrollIndicatorView indicatorView;
	private ArrayList<OrderStatus> statuses;
	private OrderStatusTypePagerAdapter orderAdapter;
	/**
	 * The only what-code the handler acts on.
	 */
	private final int MSG_REFRESH = 0x12;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayoutRes(R.layout.activity_order);
		AnalyticsHelper.setPageName(this, AliasName.SalesOrderPage.getName());
		new ActionBarHelper(this, this).setupTitleBar(getString(R.string.sales_title));

		initTabs();
		initRightButton();
		selectInitialTab();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		SHGTApplication.getInstance().clearRefreshTabs();
		SHGTApplication.getInstance().clearActivities();
		clearViews();
		super.onDestroy();
		// Called after super.onDestroy, so cancellation happens once the activity's own teardown
		// is done.
		OkGo.getInstance().cancelTag(this);
	}

	private void clearViews(){
		titleView = null;
		indicatorPager = null;
		indicatorView = null;
		statuses = null;
		orderAdapter = null;

		// A dialog still showing is dismissed before the reference is dropped, so it is not left
		// attached to the destroyed window.
		if (filterDialog != null && filterDialog.isShowing()) {
			filterDialog.dismiss();
		}
		filterDialog = null;
	}

	private void	  initTabs(){
		// The list is built only once. The order of the adds fixes the tab positions as 0 all, 1
		// buyer unpaid, 2 loans not paid, and selectInitialTab relies on this.
		if (statuses == null) {
			statuses = new ArrayList<OrderStatus>();
			statuses.add(OrderStatus.TAB_All);
			statuses.add(OrderStatus.TAB_BuyerUnPaid);
			statuses.add(OrderStatus.TAB_LoansNotPaid);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.moretab_viewPager);

		indicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		indicatorView.setScrollBar(new ColorBar(this, Color.parseColor("#E8374A"), 5));
		int selectColorId = R.color.actionbar_bg;
		int unSelectColorId = R.color.lightgray_color;
		indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));
		// With three tabs, a limit of 3 keeps every tab's fragment alive while the user swipes
		// between them.
		pager.setOffscreenPageLimit(3);
		indicatorPager = new IndicatorViewPager(indicatorView, pager);
		orderAdapter = new OrderStatusTypePagerAdapter(getSupportFragmentManager(), this, statuses);
		indicatorPager.setAdapter(orderAdapter);
	}

	/**
	 * Maps the extra's id to a position: the TAB_LoansNotPaid id gives 2 and the TAB_BuyerUnPaid
	 * id gives 1. Any other value, including a missing extra, which defaults to the TAB_All id,
	 * gives 0.
	 */
	private void	  selectInitialTab(){
		Intent intent = getIntent();
		int type = intent.getIntExtra("intent_saleordertype", OrderStatus.TAB_All.getId());
		if(type == OrderStatus.TAB_LoansNotPaid.getId()){
			indicatorPager.setCurrentItem(2, false);
		}else if(type == OrderStatus.TAB_BuyerUnPaid.getId()){
			indicatorPager.setCurrentItem(1, false);
		}else{
			indicatorPager.setCurrentItem(0, false);
		}
	}

	/**
	 * Sets the application's go-to-products flag and then closes this screen.
	 */
	@Override
	public void onEmpty() {
		SHGTApplication.getInstance().setGoToProducts(true);
		finish();
	}

	/**
	 * Changes the passed order before sending it. When seller_order_type equals "1", the status is
	 * set to TAB_LoansNotPaid's code, otherwise to TAB_All's code. seller_order_type must be
	 * non-null here.
	 */
	public void openOrderDetail(OrderBase order) {
		Intent intent = new Intent(SalesOrderActivity.this, OrderDetailActivity.class);
		order.setOrder_status(order.getSeller_order_type().equals("1") ?
				OrderStatus.TAB_LoansNotPaid.getCode() : OrderStatus.TAB_All.getCode());
		intent.putExtra("orderdata", order);
		intent.putExtra("getOrder_tag",order.getOrder_tags());
		VdsAgent.startActivity(this, intent);
	}

	@Override
	public void onMemberInfo(MineBean memberInfo) {}

	@Override
	public void onMyOrders(OrderList myOrders) {}

	@Override
	public void onMyLogistics(MyLogisticList myLogistics) {}

	@Override
	public void onPenndingFlag(FlagBean flag) {}

	@Override
	public void onOrderDetail(BaleList orderDetail) {}

	@Override
	public void onSuccessApplyOrder(String tip) {
		DialogUtils.showToast(this, tip);
		// The refresh goes through the handler, which then reloads the currently shown tab.
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	@Override
	public void onFailed(String errorMsg) {
		DialogUtils.showMessageOnly(this, errorMsg);
	}

	@Override
	public void onChangeSuccess() {}

	@Override
	public void onCommonFaied(String message) {}

	@Override
	public void onMyLogisticDetail(DetailList detail) {}

	/**
	 * Kept in a field so the confirm listener, which runs later, reads the date from the latest
	 * result.
	 */
	String selectedDate;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an Intent is ignored. Only request code 1 is handled, and the order is
		// read from the "order_flag" extra.
		if (data == null) {
			return;
		}
		final SalesOrder order = data.getParcelableExtra("order_flag");
		selectedDate = data.getStringExtra("selectedDate");
		switch (requestCode) {
			case 1:
				if (order != null) {
					// The message combines the order code and the chosen date, for example code
					// first and then date on the next line.
					String msg = String.format("您正在将%s\n的最后付款期限延期至%s",
							order.getOrderCode(), selectedDate);
					DialogUtils.showConfirmMessage(this, msg, new DialogInterface
							.OnClickListener(){

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							dialog.dismiss();
							// The delay request is only sent after the user confirms; the negative
							// button just dismisses the dialog.
							OrderController.getInstance(SalesOrderActivity.this, SalesOrderActivity.this)
									.sellerDelayOrder(order.getOrderId(), selectedDate);
						}
					}, new DialogInterface.OnClickListener(){

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							dialog.dismiss();
						}
					});
				}
				break;
			default:
				break;
		}
	}

	private void initRightButton() {
		rightButton = (ImageButton)findViewById(R.id.actionbar_right);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				showFilterDialog();
			}
		});
	}

	OrderFilterDialog filterDialog;
	/**
	 * Built once with orderAdapter and reused, so the dialog keeps its state between openings
	 * until onDestroy clears it.
	 */
	private void showFilterDialog() {
		if (filterDialog == null) {
			filterDialog = new OrderFilterDialog(this, R.style.order_tags_dialog, orderAdapter);
		}
		filterDialog.show();
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH:
					refreshCurrentOrders();
					break;
				default:
					break;
			}
			// super.handleMessage runs after the switch for every message, handled or not.
			super.handleMessage(msg);
		}
	};

	/**
	 * Casts the adapter's current page to OrderFrame, so every page the adapter supplies must be
	 * an OrderFrame.
	 */
	private void refreshCurrentOrders() {
		OrderFrame frame = (OrderFrame)orderAdapter.getCurrentFragment();
		frame.refreshOrders();
	}
}
