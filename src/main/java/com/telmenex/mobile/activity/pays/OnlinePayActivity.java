/*
 * Runs the online payment page for one bill. It reads an OnlineBean from the launching intent,
 * asks OnlinePayController for the bill order and then the balance, and renders the bill, the
 * allowed payment rows and whether balance or points cover the amount. Controller callbacks only
 * store results and post to messageHandler, which does the UI work. Alipay goes straight to
 * payOrder and hands the reply to AlipaySdkHelper. Balance and points go through the password
 * dialog, PayPasswordController verification and then payOrder with the password. A finished
 * payment opens PayResultActivity and finishes every activity in stackedActivities.
 */
package com.telmenex.mobile.activity.pays;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.telmenex.mobile.activity.settings.PayPwdSetActivity;
import com.telmenex.mobile.controller.listenter.OnlinePayControllerListener;
import com.telmenex.mobile.controller.listenter.PayPwdControllerListener;
import com.telmenex.mobile.controller.OnlinePayController;
import com.telmenex.mobile.controller.PayPasswordController;
import com.telmenex.mobile.entity.pays.BalanceBean;
import com.telmenex.mobile.entity.pays.BillOrderBean;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.entity.pays.PayResultBean;
import com.telmenex.mobile.entity.pays.PaySignBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.payment.alipay.sdk.AlipaySdkHelper;
import com.telmenex.mobile.framework.listener.IPaymentListener;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PayDialogController;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.TabFilterConfigurer;
import com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener;

import java.util.HashSet;

/**
 * 在线支付
 */
public class OnlinePayActivity extends BaseActivity implements View.OnClickListener, OnlinePayControllerListener,
		PayPwdControllerListener, IPaymentListener, IPageConfirmListener {
	//region 变量定义
	static String classPath="com/telmenex/mobile/activity/pays/OnlinePayActivity";

	/**
	 * Created in initControllers and released and nulled in releaseResources, which is why every
	 * callback null-checks it before calling updatePayStatus, refreshDialog or similar.
	 */
	private PayDialogController payPwdDialogHelper;
	/**
	 * Receives the query string from onPayResult when Alipay is selected; it reports back through
	 * the IPaymentListener callbacks onPaymentResult, onPaymentFailed, onPaymentCancelled and
	 * onPaymentFinished.
	 */
	private AlipaySdkHelper alipayHelper;

	private Resources resources;

	/**
	 * Comes from the intent extra "intent_trans_bean"; copyBillToBean later overwrites its amount,
	 * order fields and pay modes with server values. loadBillOrder and requestOnlinePay
	 * dereference it, so the intent must carry it.
	 */
	private OnlineBean onlineBean;
	/**
	 * Null until onBillOrderLoaded; the payOrder calls and onPaymentResult read it without a null
	 * check, so they rely on the order having loaded first.
	 */
	private BillOrderBean billOrder;
	/**
	 * Latest result of queryBalance, set in onBalanceLoaded; null means updateBalanceViews falls
	 * back to showUnfundedViews.
	 */
	private BalanceBean balance;
	/**
	 * Kept from onPayResult so onPaymentResult can copy its order codes, command number and total
	 * into the result bean.
	 */
	private PayResultBean payResult;
	//下拉刷新
	private PullToRefreshScrollView refreshLayout;
	/**
	 * The scroll view hosted inside refreshLayout, taken from getRefreshableView.
	 */
	private ScrollView scrollView;
	//支付
	private Button payConfirmButton;
	//账单信息
	private TextView billNoText;
	private TextView billCostTypeText;
	private TextView billInfoCompanyText;
	private TextView billShortCompanyText;
	private RelativeLayout billLayer;
	private TextView moneyText;
	private TextView billCompanyText;
	//支付方式
	private RelativeLayout freemoneyLayout;
	private RelativeLayout pointsLayout;
	private RelativeLayout alipayLayout;

	//对公支付相关
	private LinearLayout accountInfoLayout;
	private TextView entityNameText;
	private TextView taxNumText;
	private TextView invoiceBankNameText;
	private TextView invoiceBankAccountText;

	private RelativeLayout wechatLayout;
	//余额、积分显示
	private TextView freemoneyBalanceText;
	private TextView availablePointsText;
	//复选框
	private CheckBox freemoneyCheckBox;
	private CheckBox pointsCheckBox;
	private CheckBox alipayCheckBox;
	private CheckBox wechatCheckBox;
	//余额、积分不足
	private TextView pointsNotEnoughText;
	private TextView freemoneyNotEnoughText;
	//user code
	private String payPassword = null;
	//HANDLER IDs
	private final int msgRefreshBill = 0x9001;
	private final int msgLoadBill = 0x9002;
	private final int msgRefreshBalance = 0x9003;
	private final int msgRequestPay = 0x9015;
	private final int msgVerifyPassword = 0x9021;
	private final int msgPaymentDone = 0x9201;
	/**
	 * Built during activity construction on the main thread, so it is bound to the main Looper and
	 * handles messages in the order they were sent.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Unknown codes fall through with no action.
			switch (msg.what) {
				case msgRefreshBill:
					showBillDetails();
					break;
				case msgLoadBill:
					loadBillOrder();
					break;
				case msgRequestPay:
					requestOnlinePay();
					break;
				case msgVerifyPassword:
					verifyPayPassword();
					break;
				case msgRefreshBalance:
					updateBalanceViews();
					break;
			}
			super.handleMessage(msg);
		}
	};

	//endregion
	//region 生命周期
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views must be bound by initViews before loadIntentData posts messages that write to
		// them.
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_online_pay);
		resources = getResources();
		setupTitleBar();
		initViews();
		loadIntentData();
		// Registers this page so finishAllPages can close it along with the rest of the payment
		// flow.
		SHGTApplication.getInstance().stackedActivities.add(this);
	}

	/**
	 * Runs each time the page becomes visible, so coming back from PayPwdSetActivity refreshes the
	 * has-password flag through onPayPwdStatus.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 查询是否已设置支付密码
		PayPasswordController.getInstance(this, this).checkHasPassword();
	}

	@Override
	protected void onDestroy() {
		// Removes this page from the shared list first so a later finishAllPages does not try to
		// finish it again.
		if (SHGTApplication.getInstance().stackedActivities != null) {
			if (SHGTApplication.getInstance().stackedActivities.contains(this)) {
				SHGTApplication.getInstance().stackedActivities.remove(this);
			}
		}
		releaseResources();
		super.onDestroy();
		// Cancels any OkGo requests that carry this activity as their tag.
		OkGo.getInstance().cancelTag(this);
	}
	//endregion
	//region other init
	private void releaseResources() {
		// Drops references to views, beans and helpers; releases the dialog controller before
		// nulling it.
		onlineBean = null;
		resources = null;
		refreshLayout = null;
		scrollView = null;
		payConfirmButton = null;
		billNoText = null;
		billCostTypeText = null;
		billInfoCompanyText = null;
		moneyText = null;
		freemoneyBalanceText = null;
		availablePointsText = null;
		freemoneyLayout = null;
		pointsLayout = null;
		alipayLayout = null;
		wechatLayout = null;
		freemoneyCheckBox = null;
		pointsCheckBox = null;
		alipayCheckBox = null;
		wechatCheckBox = null;
		freemoneyNotEnoughText = null;
		pointsNotEnoughText = null;
		balance = null;
		payPassword = null;
		if (payPwdDialogHelper != null) {
			payPwdDialogHelper.release();
			payPwdDialogHelper = null;
		}
		alipayHelper = null;
		payResult = null;
	}

	/**
	 * Sets the page title through ActionBarHelper, with this activity as the click listener.
	 */
	private void setupTitleBar() {
		ActionBarHelper titleObj = new ActionBarHelper(this, this);
		titleObj.setupTitleBar(getString(R.string.online_pay_title));
	}

	private void exitPage() {
		finish();
	}

	/**
	 * Back simply finishes this page; it does not close the other stacked pages.
	 */
	@Override
	public void onBackPressed() {
		exitPage();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		// 初始化下拉刷新
		initRefreshView();
		// 初始化订单
		billLayer = (RelativeLayout) findViewById(R.id.layout_bill_layer);
		// Bill fields are filled by showBillDetails; billCompanyText and billLayer are handled by
		// updateCompanyView.
		billNoText = (TextView) findViewById(R.id.tv_online_pay_bill_no);
		billCostTypeText = (TextView) findViewById(R.id.tv_online_pay_bill_info_cost_type);
		billInfoCompanyText = (TextView) findViewById(R.id.tv_online_pay_bill_info_company);
		moneyText = (TextView) findViewById(R.id.tv_online_pay_money);
		billCompanyText = (TextView) findViewById(R.id.tv_online_pay_bill_company);
		billShortCompanyText = (TextView) findViewById(R.id.tv_online_pay_bill_short_company);
		// 初始化支付方式
		freemoneyLayout = (RelativeLayout) findViewById(R.id.layoutFreemoney);
		pointsLayout = (RelativeLayout) findViewById(R.id.layoutPoints);
		alipayLayout = (RelativeLayout) findViewById(R.id.layoutAlipay);
		wechatLayout = (RelativeLayout) findViewById(R.id.layoutWechat);
		// Every payment row starts hidden; showBillDetails reveals only the ones listed in the pay
		// modes.
		freemoneyLayout.setVisibility(View.GONE);
		pointsLayout.setVisibility(View.GONE);
		alipayLayout.setVisibility(View.GONE);
		wechatLayout.setVisibility(View.GONE);
		// 绑定点击事件
		freemoneyLayout.setOnClickListener(this);
		pointsLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		freemoneyBalanceText = (TextView) findViewById(R.id.tv_online_pay_freemoney_balance);
		availablePointsText = (TextView) findViewById(R.id.tv_online_pay_available_points);
		// Shows zero until updateBalanceViews has a positive balance or point count.
		freemoneyBalanceText.setText(getString(R.string.online_pay_freemoney_balance, 0));
		availablePointsText.setText(getString(R.string.online_pay_available_points, 0));
		freemoneyCheckBox = (CheckBox) findViewById(R.id.cbFreemoney);
		pointsCheckBox = (CheckBox) findViewById(R.id.cbPoints);
		alipayCheckBox = (CheckBox) findViewById(R.id.cbAlipay);
		wechatCheckBox = (CheckBox) findViewById(R.id.cbWechat);
		freemoneyCheckBox.setOnClickListener(this);
		pointsCheckBox.setOnClickListener(this);
		alipayCheckBox.setOnClickListener(this);
		wechatCheckBox.setOnClickListener(this);
		pointsNotEnoughText = (TextView) findViewById(R.id.tvPointsNotEnough);
		freemoneyNotEnoughText = (TextView) findViewById(R.id.tvFreemoneyNotEnough);
		// 初始化支付按钮
		payConfirmButton = (Button) findViewById(R.id.btn_pay_confirm);
		payConfirmButton.setOnClickListener(this);
		//初始化对公支付页面
		accountInfoLayout = (LinearLayout) findViewById(R.id.lin_account_info);
		entityNameText = (TextView) findViewById(R.id.tv_entity_name);
		taxNumText = (TextView) findViewById(R.id.tv_tax_num);
		invoiceBankNameText = (TextView) findViewById(R.id.tv_invoice_bank_name);
		invoiceBankAccountText = (TextView) findViewById(R.id.tv_invoice_bank_account);
		// 初始化控制器
		initControllers();
		// Starts in the unfunded state: the balance and points checkboxes hidden and their
		// not-enough texts shown.
		showUnfundedViews();
	}

	/**
	 * 更新刷新时间
	 */
	private void updateRefreshTime(PullToRefreshScrollView refreshView) {
		// Formats the current time with date and time, abbreviated, for the pull header label.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Only the header proxy is updated, matching the pull-from-start mode.
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
	}

	private void initRefreshView() {
		// 获取控件
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.prs_bill_details);
		// 打开下拉刷新功能
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置下拉的ScrollView
		scrollView = refreshLayout.getRefreshableView();
		// 设置松开时显示的提示文字
		refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");
		// The pull label is set on both header and footer proxies, the release label only on the
		// header.
		refreshLayout.getLoadingLayoutProxy(true, true).setPullLabel("下拉刷新");
		updateRefreshTime(refreshLayout);
		// 处理下拉刷新回调
		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				updateRefreshTime(refreshLayout);
				// Only a pull from the top reloads; it posts msgLoadBill, which re-queries the
				// balance, not the bill order.
				if (refreshView.isHeaderShown()) {
					messageHandler.sendEmptyMessage(msgLoadBill);
				}
			}
		});
	}

	/**
	 * Both helpers get this activity as their listener, so dialog input and Alipay results come
	 * back through the interface methods below.
	 */
	private void initControllers() {
		//初始化弹窗
		payPwdDialogHelper = new PayDialogController(this, getSupportFragmentManager(), this);
		//初始化支付控制器
		alipayHelper = new AlipaySdkHelper(this, this);
	}
	//endregion
	//region data handle
	/**
	 * 初始化数据
	 */
	private void loadIntentData() {
		// A missing extra leaves onlineBean null, and requestOnlinePay, run by the first posted
		// message, dereferences it.
		onlineBean = getIntent().getParcelableExtra("intent_trans_bean");
		applyPayTypeConfig();
		// Posted in this order, so the bill order request starts first and the intent values are
		// shown right after, before the server reply arrives.
		messageHandler.sendEmptyMessage(msgRequestPay);
		messageHandler.sendEmptyMessage(msgRefreshBill);
	}

	/**
	 * Sends the intent's pay type to analytics; nothing happens without a bean.
	 */
	private void applyPayTypeConfig() {
		if (onlineBean != null) {
			AnalyticsHelper.trackOnlinePay(this, onlineBean.getPayType());
		}
	}

	/**
	 * Despite its name this queries the balance. ids and segNo come from the loaded bill order and
	 * stay null before it arrives; the pay type comes from the intent bean.
	 */
	private void loadBillOrder() {
		String ids = null;
		String segNo = null;
		if (billOrder != null) {
			ids = billOrder.getIds();
			segNo = billOrder.getSegNo();
		}
		OnlinePayController.getInstance(this, this).queryBalance(ids, segNo, onlineBean.getPayType());
	}

	/**
	 * Shows the loading indicator, which finishRefreshing hides after the balance is shown or a
	 * request fails.
	 */
	private void requestOnlinePay() {
		showLoading();
		OnlinePayController.getInstance(this, this).queryBillOrderInfo(onlineBean.getIds(), onlineBean.getAmount(), onlineBean.getPayType());
	}

	/**
	 * Runs only with a stored non-empty password and a live dialog controller, then updates the
	 * dialog with status 1002.
	 */
	private void verifyPayPassword() {
		if (payPassword == null || payPassword.isEmpty() || payPwdDialogHelper == null) {
			return;
		}
		payPwdDialogHelper.updatePayStatus(1002, null);
	}
	//endregion
	//region 界面处理
	private void updateCompanyView() {
		if (balance == null || onlineBean == null) {
			if (billLayer.getVisibility() == View.VISIBLE) {
				billLayer.setVisibility(View.GONE);
			}
			return;
		}
		String payType = onlineBean.getPayType();
		if (payType.equals("C11")) {
			if (billLayer.getVisibility() == View.GONE) {
				billLayer.setVisibility(View.VISIBLE);
			}
			billCompanyText.setText(balance.getEntityName());
		} else {
			if (billLayer.getVisibility() == View.VISIBLE) {
				billLayer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs on msgRefreshBalance and always ends with finishRefreshing, which stops the spinner and
	 * loading indicator.
	 */
	private void updateBalanceViews() {
		if (balance != null) {
			updateCompanyView();
			double mBalanceAmount = balance.getBalanceAmount();
			int mPoints = balance.getPoints();
			// 可用余额
			String shortCompany = balance.getShortName();
			// An empty short name hides the short company label.
			if (!shortCompany.isEmpty()) {
				billShortCompanyText.setText(shortCompany);
				billShortCompanyText.setVisibility(View.VISIBLE);
			} else {
				billShortCompanyText.setVisibility(View.GONE);
			}
			// A balance of zero or less skips this block, leaving the balance views as they were,
			// which after initViews is the unfunded state.
			if (mBalanceAmount > 0) {
				String amountText = getString(R.string.online_pay_freemoney_balance,
						PriceFormatter.formatMoney(mBalanceAmount));
				freemoneyBalanceText.setText(amountText);
				// Example: a bill of 10.20 with a balance of 8.00 hides the checkbox, shows the
				// not-enough text and shows the invoice details instead.
				if (mBalanceAmount >= onlineBean.getAmount()) {
					// 余额足够
					freemoneyCheckBox.setVisibility(View.VISIBLE);
					freemoneyNotEnoughText.setVisibility(View.GONE);
				} else {
					//展示对公的数据
					showInvoiceInfo(balance);
					//余额不足
					freemoneyCheckBox.setVisibility(View.GONE);
					freemoneyNotEnoughText.setVisibility(View.VISIBLE);
				}
			}
			// As with the balance, zero points leave the points views unchanged.
			if (mPoints > 0) {
				// 可用积分
				availablePointsText.setText(getString(R.string.online_pay_available_points, mPoints));
				// 金额向上取整后与积分比较
				double dAmount = Math.ceil(onlineBean.getAmount());
				// Points are compared with the amount rounded up: 10.20 becomes 11, so 10 points
				// is not enough and 11 is.
				if (mPoints >= dAmount) {
					// 积分足够
					pointsCheckBox.setVisibility(View.VISIBLE);
					pointsNotEnoughText.setVisibility(View.GONE);
				} else {
					//积分不足
					pointsCheckBox.setVisibility(View.GONE);
					pointsNotEnoughText.setVisibility(View.VISIBLE);
				}
			}
		} else {
			showUnfundedViews();
		}
		finishRefreshing();
	}

	/**
	 * Called only when the balance cannot cover the amount; it reveals the corporate account block
	 * and fills it from the balance bean.
	 */
	private void showInvoiceInfo(BalanceBean balance) {
		//隐藏背景色
		freemoneyLayout.setBackgroundColor(getResources().getColor(R.color.white));
		//显示发票信息
		accountInfoLayout.setVisibility(View.VISIBLE);
		invoiceBankAccountText.setText(balance.getInvoiceBankAccount());
		invoiceBankNameText.setText(balance.getInvoiceBankName());
		entityNameText.setText(balance.getEntityName());
		taxNumText.setText(balance.getTaxNum());

	}

	/**
	 * Hides the balance and points checkboxes and shows both not-enough texts, so neither can be
	 * picked.
	 */
	private void showUnfundedViews() {
		freemoneyCheckBox.setVisibility(View.GONE);
		freemoneyNotEnoughText.setVisibility(View.VISIBLE);
		pointsCheckBox.setVisibility(View.GONE);
		pointsNotEnoughText.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the intent values with the server's total, order codes, order description, payee
	 * name and pay channels. The later balance checks and the password dialog amount therefore use
	 * the server total.
	 */
	private void copyBillToBean() {
		if (billOrder != null) {
			onlineBean.setAmount(billOrder.getTotalAmount());
			onlineBean.setOrderCodes(billOrder.getOrderCode());
			onlineBean.setOrderInfoType(billOrder.getOrderDesc());
			onlineBean.setOrderInfo(billOrder.getPayeeName());
			onlineBean.setPayModes(billOrder.getPayChannels());
		}
	}

	/**
	 * Runs once with intent values and again after copyBillToBean with server values.
	 */
	private void showBillDetails() {
		if (onlineBean != null) {
			billNoText.setText(onlineBean.getShortOrderCodes());
			billCostTypeText.setText(onlineBean.getShortOrderInfoType());
			billInfoCompanyText.setText(onlineBean.getShortOrderInfo());
			// Example: an amount of 12.5 is shown as ¥ followed by PriceFormatter's fixed format
			// of 12.5.
			moneyText.setText(String.format("¥%s", PriceFormatter.formatMoneyFixed(onlineBean.getAmount())));
			//隐藏所有支付方式
			hidePayModes();
			String payModes = onlineBean.getPayModes();//支付方式：1余额,2积分,3支付宝,4微信
			// No pay modes leaves every payment row hidden, so nothing can be picked.
			if (payModes == null || payModes.equals("")) return;
			// Entries must match exactly: "1,3" shows the balance and Alipay rows, while " 3" with
			// a space or any unknown code is ignored, and a repeated code does nothing more.
			String[] paymentTypes = payModes.split(",");
			if (paymentTypes != null && paymentTypes.length > 0) {
				for (String paymentType : paymentTypes) {
					if (paymentType.equals("1")) {
						freemoneyLayout.setVisibility(View.VISIBLE);
					} else if (paymentType.equals("2")) {
						pointsLayout.setVisibility(View.VISIBLE);
					} else if (paymentType.equals("3")) {
						alipayLayout.setVisibility(View.VISIBLE);
					} else if (paymentType.equals("4")) {
						wechatLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Resets every row to hidden so a second pass cannot leave rows from an earlier pay mode list
	 * visible.
	 */
	private void hidePayModes() {
		freemoneyLayout.setVisibility(View.GONE);
		pointsLayout.setVisibility(View.GONE);
		alipayLayout.setVisibility(View.GONE);
		wechatLayout.setVisibility(View.GONE);
	}

	/**
	 * The confirm button is enabled exactly when one of the four checkboxes is checked; state is
	 * only written when it changes.
	 */
	private void updateConfirmButton() {
		if (!alipayCheckBox.isChecked() && !wechatCheckBox.isChecked()
				&& !freemoneyCheckBox.isChecked() && !pointsCheckBox.isChecked()) {
			if (payConfirmButton.isEnabled()) {
				payConfirmButton.setEnabled(false);
			}
		} else {
			if (!payConfirmButton.isEnabled()) {
				payConfirmButton.setEnabled(true);
			}
		}
	}

	/**
	 * Checked in the order Alipay, WeChat, balance, points; the click handlers keep at most one
	 * checked. Alipay gives "ZFB", balance "ZYK", points "JF", and WeChat or no selection give an
	 * empty code.
	 */
	private String getChannelCode() {
		String channelCode = "";
		if (alipayCheckBox.isChecked()) {
			channelCode = "ZFB";
		} else if (wechatCheckBox.isChecked()) {
			channelCode = "";
		} else if (freemoneyCheckBox.isChecked()) {
			channelCode = "ZYK";
		} else if (pointsCheckBox.isChecked()) {
			channelCode = "JF";
		}
		return channelCode;
	}

	/**
	 * Applies the tab filter for this pay type and role, then closes every stacked page, this one
	 * included.
	 */
	private void finishAllPages() {
		if (onlineBean != null) {
			TabFilterConfigurer.configureByPayType(onlineBean.getPayType(), onlineBean.getRoleType());
		}
		// The list is copied and cleared before finishing, so removals made by each page's
		// onDestroy cannot change the collection being iterated.
		HashSet<Activity> pageSet = new HashSet<>();
		pageSet.addAll(SHGTApplication.getInstance().stackedActivities);
		SHGTApplication.getInstance().stackedActivities.clear();
		for (Activity activity : pageSet) {
			activity.finish();
		}
	}

	/**
	 * refreshLayout is null after releaseResources, hence the check.
	 */
	private void finishRefreshing() {
		hideLoading();
		if (refreshLayout != null) {
			refreshLayout.onRefreshComplete();
		}
	}

	private void onRequestFailed() {
		finishRefreshing();
	}

	/**
	 * Builds a result bean with fixed result info, status "9000" and pay type "3", opens
	 * PayResultActivity with it and closes the stacked pages.
	 */
	private void showPayResult() {
		Bundle bundle=new Bundle();
		PaySignBean bean=new PaySignBean();
		bean.setResultInfo("{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"app_id\":\"YOUR_ALIPAY_APP_ID\",\"auth_app_id\":\"YOUR_ALIPAY_APP_ID\",\"charset\":\"utf-8\",\"timestamp\":\"2016-09-26 17:12:55\",\"total_amount\":\"0.01\",\"trade_no\":\"2016092621001004610206007080\",\"seller_id\":\"YOUR_ALIPAY_SELLER_ID\",\"out_trade_no\":\"P160926000000046\"},\"sign\":\"JxYTrkRVaay85yW/S+arzabq5X19TrdnGAeTd1DhAhaQnj7p++EKyVeSxequd0ro1OoX9blUr7zTlQBuuX/BxPaDG94ir4H111wuN5gkjucVs2XfB7q2O0igHMlmwbXKmbWITcM3JnFwDHqoelGWbcBUYgCBBxJrqqsaH/XhNV4=\",\"sign_type\":\"RSA\"}");
		bean.setResultStatus("9000");
		bean.setPayType("3");
		bundle.putParcelable("intent_payresult_bean", bean);
		IntentUtils.startActivity(this, PayResultActivity.class, bundle);
		finishAllPages();
	}
	//endregion
	//region interface impl
	@Override
	@Instrumented
	public void onClick(View v) {
		// Passes the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.btn_pay_confirm:
				// Alipay sends payOrder with an empty password; onPayResult then hands the reply
				// to AlipaySdkHelper.
				if (alipayCheckBox.isChecked()) {
					// Disabled until a payment callback such as onPaymentFailed, onPaymentResult,
					// onPaymentFinished or onCommonFaied re-enables it.
					payConfirmButton.setEnabled(false);
					showLoading();
					String billAmount = getAmountString();
					OnlinePayController.getInstance(this, this)
							.payOrder(billOrder.getOrderCodes(), onlineBean.getPayType(),
									billOrder.getOrderDesc(), getChannelCode(), billAmount,
									"", billOrder.getEncryptApplicationId());
				} else if(wechatCheckBox.isChecked()){
					DialogUtils.showToast(this, "微信支付");
				}else{
					// 余额、积分支付需先设置支付密码
					if (SHGTCookie.getInstance().isHasPwd()) {
						// Only balance or points reach here, since the button needs a checked box.
						// The flag comes from onPayPwdStatus.
						payConfirmButton.setEnabled(false);
						// The dialog shows the amount formatted by PriceFormatter followed by 元.
						String bill = PriceFormatter.formatMoney(onlineBean.getAmount()).concat("元");
						payPwdDialogHelper.showPayDialog(bill);
					} else {
						// Without a password the user is offered a jump to PayPwdSetActivity;
						// onStart refreshes the flag on return.
						DialogUtils.showMessageWithButtonListener(this, getString(R.string.pay_check_pwd_to_setting),
								getString(R.string.btn_confirmposition_name), new DialogInterface.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(DialogInterface dialog, int which) {
										VdsAgent.onClick(this, dialog, which);
										//跳到支付密码设置/修改页面
										IntentUtils.startActivity(OnlinePayActivity.this, PayPwdSetActivity.class, null);
										dialog.dismiss();
									}
								});
					}
				}
				break;
			//余额支付
			case R.id.layoutFreemoney:
				// A row tap toggles the checkbox only while it is visible, so an unaffordable
				// balance cannot be selected by tapping the row.
				if (freemoneyCheckBox.getVisibility() == View.VISIBLE) {
					freemoneyCheckBox.setChecked(!freemoneyCheckBox.isChecked());
					// setChecked does not fire the click listener, so callOnClick routes through
					// the cbFreemoney case to clear the other boxes and update the button.
					freemoneyCheckBox.callOnClick();
				}
				break;
			case R.id.cbFreemoney:
				// Checking one method unchecks the other three; unchecking leaves them alone.
				if (freemoneyCheckBox.isChecked()) {
					alipayCheckBox.setChecked(false);
					wechatCheckBox.setChecked(false);
					pointsCheckBox.setChecked(false);
				}
				// Re-evaluated after every toggle so the button follows whether anything is still
				// checked.
				updateConfirmButton();
				break;
			//积分支付
			case R.id.layoutPoints:
				if (pointsCheckBox.getVisibility() == View.VISIBLE) {
					pointsCheckBox.setChecked(!pointsCheckBox.isChecked());
					pointsCheckBox.callOnClick();
				}
				break;
			case R.id.cbPoints:
				if (pointsCheckBox.isChecked()) {
					alipayCheckBox.setChecked(false);
					wechatCheckBox.setChecked(false);
					freemoneyCheckBox.setChecked(false);
				}
				updateConfirmButton();
				break;
			//支付宝
			case R.id.layoutAlipay:
				if (alipayCheckBox.getVisibility() == View.VISIBLE) {
					alipayCheckBox.setChecked(!alipayCheckBox.isChecked());
					alipayCheckBox.callOnClick();
				}
				break;
			case R.id.cbAlipay:
				if (alipayCheckBox.isChecked()) {
					pointsCheckBox.setChecked(false);
					wechatCheckBox.setChecked(false);
					freemoneyCheckBox.setChecked(false);
				}
				updateConfirmButton();
				break;
			//微信
			case R.id.layoutWechat:
				if (wechatCheckBox.getVisibility() == View.VISIBLE) {
					wechatCheckBox.setChecked(!wechatCheckBox.isChecked());
					wechatCheckBox.callOnClick();
				}
				break;
			case R.id.cbWechat:
				if (wechatCheckBox.isChecked()) {
					pointsCheckBox.setChecked(false);
					alipayCheckBox.setChecked(false);
					freemoneyCheckBox.setChecked(false);
				}
				updateConfirmButton();
				break;

		}
	}

	/**
	 * 回调，记录是否已设置支付密码
	 */
	@Override
	public void onPayPwdStatus(int errorCode) {
		if (errorCode == 1) {// 获取成功，有密码
			SHGTCookie.getInstance().setHasPwd(true);
		} else if (errorCode == -1) {// 获取成功，没有密码
			SHGTCookie.getInstance().setHasPwd(false);
		} else if (errorCode == 0) {
			DialogUtils.showMessageOnly(this, getString(R.string.interface_quest_failed));
		}
	}

	/**
	 * Formats the bill order total with PriceFormatter; without a bill order it formats 0.0. The
	 * total is turned into a string and parsed back before formatting.
	 */
	public String getAmountString() {
		String billAmountRaw = "";
		if (billOrder != null) {
			billAmountRaw = String.valueOf(billOrder.getTotalAmount());
		} else {
			billAmountRaw = "0.0";
		}
		String billAmount = PriceFormatter.formatMoneyFixed(Double.parseDouble(billAmountRaw));
		return billAmount;
	}

	/**
	 * After PayPasswordController accepts the password, moves the dialog to status 1004.
	 */
	@Override
	public void onPayPwdSuccess() {
		if (payPwdDialogHelper != null) {
			payPwdDialogHelper.updatePayStatus(1004, null);
		}
	}

	@Override
	public void onBalanceLoaded(BalanceBean balance) {
		// Stored here and drawn later through msgRefreshBalance on the handler.
		this.balance = balance;
		messageHandler.sendEmptyMessage(msgRefreshBalance);
	}

	@Override
	public void onBillOrderLoaded(BillOrderBean billOrder) {
		this.billOrder = billOrder;
		// The bean is updated before the posted messages run, so the balance query and the redraw
		// see server values.
		copyBillToBean();
		// Queries the balance with the bill order's ids and segNo, then redraws the bill.
		messageHandler.sendEmptyMessage(msgLoadBill);
		messageHandler.sendEmptyMessage(msgRefreshBill);
	}

	@Override
	public void onRequestFailed(final String errorMsg) {
		// Stops loading and refresh first, whatever the error.
		onRequestFailed();
		//校验密码失败处理
		if (errorMsg.startsWith("支付密码不正确") || errorMsg.startsWith("支付密码错误")
				|| errorMsg.startsWith("您的网络连接不可用") || errorMsg.startsWith("您的网络不太通畅")) {
			//更新查询密码状态
			payPassword = null;
			if (payPwdDialogHelper != null) {
				payPwdDialogHelper.updatePayStatus(1003, null);
			}
			//弹框警告
			DialogUtils.showMessage(this, getString(R.string.pop_pwderror_tip_title),
					getString(R.string.pop_pwderror_tip_message), getString(R.string.btn_confirmposition_name),
					new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							// Only password errors refresh the password dialog when the warning is
							// dismissed; network errors just close it.
							if (errorMsg.startsWith("支付密码不正确") || errorMsg.startsWith("支付密码错误")) {
								//刷新密码框状态
								if (payPwdDialogHelper != null) {
									payPwdDialogHelper.refreshDialog();
								}
							}
							dialog.dismiss();
						}
					});
		} else {
			// Any other error is shown as a plain message.
			DialogUtils.showMessageOnly(this, errorMsg);
		}
	}

	/**
	 * Alipay passes the reply's query string to the SDK helper. Balance and points move the dialog
	 * to status 1005. WeChat does nothing here.
	 */
	@Override
	public void onPayResult(PayResultBean payResult) {
		this.payResult = payResult;
		if (alipayCheckBox.isChecked()) {
			alipayHelper.onPaymentResult(payResult.getQueryString());
			hideLoading();
		} else if (!wechatCheckBox.isChecked()) {
			// 展示成功
			if (payPwdDialogHelper != null) {
				payPwdDialogHelper.updatePayStatus(1005, null);
			}
		}
	}

	@Override
	public void onPayQueryFailed(final String errorMsg) {
		// Only the Alipay path shows the message itself; the dialog controller always gets status
		// 1006 with the message.
		if (alipayCheckBox.isChecked()) {
			hideLoading();
			DialogUtils.showMessageOnly(this, errorMsg);
		}
		if (payPwdDialogHelper != null) {
			payPwdDialogHelper.updatePayStatus(1006, errorMsg);
		}
	}

	@Override
	public void onCommonFaied(String message) {
		// Stops loading and refresh, and re-enables the confirm button if a method is still
		// checked.
		onRequestFailed();
		updateConfirmButton();
		if (payPwdDialogHelper != null) {
			if(message!=null){
				// Network-failure prefixes make the dialog controller retry the payment; other
				// messages do not.
				if(message.startsWith("您的网络连接不可用")||message.startsWith("您的网络不太通畅")){
					payPwdDialogHelper.retryPay();
				}
			}
		}
	}

	//region 第三方支付结果回调

	@Override
	public void onPaymentCancelled() {
		// Cancelling hides loading and shows a toast; the button is left as it is.
		hideLoading();
		DialogUtils.showToast(this, "支付已取消");
	}

	@Override
	public void onPaymentFailed(String message) {
		hideLoading();
		DialogUtils.showToast(this, message);
		// Re-enabled so the user can try again after a failed payment.
		payConfirmButton.setEnabled(true);
	}

	@Override
	public void onPaymentResult(String resultInfo, String resultStatus) {
		// Builds the result bean from the SDK's info and status, with pay type "3" (the Alipay
		// code used in showBillDetails). It adds order codes, command number and total only when
		// payResult is set, then opens PayResultActivity and closes the stacked pages.
		payConfirmButton.setEnabled(true);
		Bundle bundle = new Bundle();
		PaySignBean bean = new PaySignBean();
		bean.setResultInfo(resultInfo);
		bean.setResultStatus(resultStatus);
		bean.setPayType("3");
		// billOrder is non-null here because payOrder, which must succeed before the SDK runs,
		// already read it.
		bean.setEncryptApplicationId(billOrder.getEncryptApplicationId());
		if (payResult != null) {
			bean.setOrderCodes(payResult.getOrderCodes());
			bean.setCommandNo(payResult.getCommandNo());
			bean.setTotalAmount(payResult.getTotalAmount());
		}
		bundle.putParcelable("intent_payresult_bean", bean);
		IntentUtils.startActivity(this, PayResultActivity.class, bundle);
		finishAllPages();
	}

	@Override
	public void onPaymentFinished() {
		// Re-enables the confirm button when the SDK reports it has finished.
		payConfirmButton.setEnabled(true);
	}

	//endregion
	//region 输入监听
	@Override
	public void onInput(final String password) {
		// Null or empty input is ignored.
		if (password != null && !password.isEmpty()) {
			// Fewer than six characters shows the warning and resets the dialog without any
			// request.
			if (password.length() < 6) {
				DialogUtils.showMessage(this, getString(R.string.pop_pwderror_tip_title),
						getString(R.string.pop_pwderror_tip_message), getString(R.string.btn_confirmposition_name),
						new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								if (payPwdDialogHelper != null) {
									payPwdDialogHelper.refreshDialog();
								}
								dialog.dismiss();
							}
						});
			} else {
				// Kept for onDelete's verification and onClear's payOrder; cleared again on
				// password or network errors.
				payPassword = password;
				messageHandler.sendEmptyMessage(msgVerifyPassword);
			}
		}
	}

	/**
	 * Re-enables the confirm button and closes the password dialog.
	 */
	@Override
	public void onConfirm() {
		payConfirmButton.setEnabled(true);
		if (payPwdDialogHelper != null) {
			payPwdDialogHelper.dismissDialog();
		}
	}

	@Override
	public void onDelete() {
		// Sends the stored password to PayPasswordController; success arrives in onPayPwdSuccess,
		// failures in onRequestFailed.
		PayPasswordController.getInstance(this, this).verifyPassword(payPassword);
	}

	@Override
	public void onClear() {
		String payPassword1 = payPassword;
		String billAmount = getAmountString();
		// Pays with the same order fields as the Alipay path, but with getOrderDescs, the selected
		// channel code and the stored password.
		OnlinePayController.getInstance(this, this)
				.payOrder(billOrder.getOrderCodes(), onlineBean.getPayType(),
						billOrder.getOrderDescs(), getChannelCode(), billAmount,
						payPassword1, billOrder.getEncryptApplicationId());
	}

	@Override
	public void onNext() {
		if (payPwdDialogHelper != null) {
			// Asks the dialog controller to cancel the payment.
			payPwdDialogHelper.cancelPay();
		}
	}

	@Override
	public void onBack() {
		// Closes the dialog and re-enables the button before finishing every stacked page.
		onConfirm();
		finishAllPages();
	}

	//endregion

	//endregion
}
