/*
 * Lets the user switch four message-notification categories on or off, and opens the system
 * app-details screen for this app. Creation asks MessageSetController for the saved settings, and
 * the loaded bean is posted to the handler, where applySettings turns its "1"/"0" strings into the
 * four boolean fields that drive the toggles. A toggle click submits all four flags, taking only
 * the clicked one from the toggle's new checked state. The fields change only in toggleFlag, and
 * the failure callbacks redraw the toggles from the unchanged fields.
 */
package com.telmenex.mobile.activity.systemNotice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.MessageSetController;
import com.telmenex.mobile.controller.listenter.MessageSetControllerListener;
import com.telmenex.mobile.entity.settings.MessageSetBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

public class MessageSetActivity extends BaseActivity implements MessageSetControllerListener {
	static String classPath = "com/telmenex/mobile/activity/systemNotice/MessageSetActivity";

	private TextView openView;
	private ToggleButton orderToggle;
	private ToggleButton payToggle;
	private ToggleButton logisticsToggle;
	private ToggleButton sysToggle;

	private MessageSetBean messageSetBean;
	/**
	 * Handler codes: loadedWhat applies a freshly loaded bean, refreshWhat only redraws the
	 * toggles from the boolean fields.
	 */
	private final int loadedWhat = 0x5011;
	private final int refreshWhat = 0x5012;
	/**
	 * Saved state of each category, on by default until settings load; the unclicked values of
	 * every submission are read from these.
	 */
	private boolean orderFlag = true;
	private boolean payFlag = true;
	private boolean logisticsFlag = true;
	private boolean sysFlag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_news_message_set);
		AnalyticsHelper.setPageName(this,AliasName.MessageSetPage.getName());

		new ActionBarHelper(this, this).setupTitleBar(getString(R.string.message_set));

		initViews();
		initData();
	}

	private void initViews() {
		openView = (TextView) findViewById(R.id.messageset_open);
		openView.setOnClickListener(new MessageSetActivity.OpenClickListener());
		orderToggle = (ToggleButton) findViewById(R.id.tb_dingdan);
		// Tags 1 to 4 tell the shared flagClickListener which flag to submit as changed.
		orderToggle.setTag(1);
		orderToggle.setOnClickListener(flagClickListener);
		payToggle = (ToggleButton) findViewById(R.id.tb_fukuan);
		payToggle.setTag(2);
		// Hidden, but still tagged, wired and set by refreshToggles.
		payToggle.setVisibility(View.GONE);
		payToggle.setOnClickListener(flagClickListener);
		logisticsToggle = (ToggleButton) findViewById(R.id.tb_wuliu);
		logisticsToggle.setTag(3);
		logisticsToggle.setOnClickListener(flagClickListener);
		sysToggle = (ToggleButton) findViewById(R.id.tb_xitong);
		sysToggle.setTag(4);
		sysToggle.setOnClickListener(flagClickListener);
	}

	private void initData() {
		requestSettings();
	}

	/** 设置 界面选项的监听器 */
	private class OpenClickListener implements View.OnClickListener {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.messageset_open:
					openAppSettings();
					break;
			}
		}
	}
	/**
	 * Picks the intent by API level: level 9 and up use the application-details settings action
	 * with a package URI for this app, and level 8 and below name the older InstalledAppDetails
	 * screen and pass the package name as an extra.
	 */
	public void openAppSettings() {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		if (!(this instanceof Context)) {
			startActivity(localIntent);
		} else {
			VdsAgent.startActivity(this, localIntent);
		}
	}

	/**
	 * 提交消息开关标记
	 *
	 * @param flagType
	 * @param orderMsgFlag
	 * @param payMsgFlag
	 * @param logisticsMsgFlag
	 * @param sysMsgFlag
	 */
	private void submitFlags(String flagType, String orderMsgFlag, String payMsgFlag, String logisticsMsgFlag, String sysMsgFlag) {
		// Results come back through the MessageSetControllerListener methods this activity
		// implements.
		MessageSetController.getInstance(this, this).saveMessageSet(flagType, orderMsgFlag, payMsgFlag, logisticsMsgFlag, sysMsgFlag);
	}

	/**
	 * 请求消息设置
	 */
	private void requestSettings() {
		MessageSetController.getInstance(this, this).getMessageSet();
	}

	@Override
	public void onSettingsLoaded(MessageSetBean msBean) {
		// A null result is ignored, leaving the all-on defaults and the toggles untouched.
		if (msBean != null) {
			messageSetBean = msBean;
			handler.sendEmptyMessage(loadedWhat);
		}
	}

	private void applySettings() {
		if (messageSetBean != null) {
			// Only the exact string "1" means on, and any other value gives false; for example,
			// order "1" and pay "0" check the order toggle and uncheck the pay one.
			orderFlag = messageSetBean.getOrderMsgFlag().equals("1") ? true : false;
			payFlag = messageSetBean.getPayMsgFlag().equals("1") ? true : false;
			logisticsFlag = messageSetBean.getLogisticsMsgFlag().equals("1") ? true : false;
			sysFlag = messageSetBean.getSysMsgFlag().equals("1") ? true : false;
		}
		refreshToggles();
	}

	/**
	 * 刷新选项状态
	 */
	private void refreshToggles() {
		orderToggle.setChecked(orderFlag);
		payToggle.setChecked(payFlag);
		logisticsToggle.setChecked(logisticsFlag);
		sysToggle.setChecked(sysFlag);
	}

	@Override
	protected void onDestroy() {
		// Queued messages are dropped before the toggles are nulled, so a late load or refresh
		// cannot reach a null view; OkGo then cancels requests tagged with this activity.
		handler.removeCallbacksAndMessages(null);
		clearViews();
		OkGo.getInstance().cancelTag(this);
		super.onDestroy();
	}

	private void clearViews() {
		orderToggle = null;
		payToggle = null;
		logisticsToggle = null;
		sysToggle = null;
		messageSetBean = null;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case loadedWhat:// 载入事件
					applySettings();
					break;
				case refreshWhat:
					refreshToggles();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onFlagSubmitFailed(String errMsg) {
		DialogUtils.showMessageOnly(this, errMsg);
		// Redrawing from the unchanged flag returns the clicked toggle to its state before the
		// click.
		handler.sendEmptyMessage(refreshWhat);
	}

	@Override
	public void onCommonFaied(String errMsg) {
		handler.sendEmptyMessage(refreshWhat);
	}

	/** 标记项开关切换 */
	private View.OnClickListener flagClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// A ToggleButton has already flipped when onClick runs, so isChecked() is the
			// requested value; with all flags on, tapping the order toggle submits "orderMsgFlag",
			// "0", "1", "1", "1".
			int tag = (Integer) v.getTag();
			switch (tag) {
				case 1://订单
					submitFlags("orderMsgFlag", orderToggle.isChecked() ? "1" : "0", payFlag ? "1" : "0", logisticsFlag ? "1" : "0",
							sysFlag ? "1" : "0");
					break;
				case 2://付款
					submitFlags("payMsgFlag", orderFlag ? "1" : "0", payToggle.isChecked() ? "1" : "0", logisticsFlag ? "1" : "0",
							sysFlag ? "1" : "0");
					break;
				case 3://物流
					submitFlags("logisticsMsgFlag", orderFlag ? "1" : "0", payFlag ? "1" : "0", logisticsToggle.isChecked() ? "1" : "0",
							sysFlag ? "1" : "0");
					break;
				case 4://系统
					submitFlags("sysMsgFlag", orderFlag ? "1" : "0", payFlag ? "1" : "0", logisticsFlag ? "1" : "0",
							sysToggle.isChecked() ? "1" : "0");
					break;
			}
		}
	};

	@Override
	public void toggleFlag(String flagType) {
		// Flips only the named field, then always posts a redraw; an unknown flagType flips
		// nothing and just redraws.
		if (flagType.equals("orderMsgFlag")) {
			orderFlag = orderFlag ? false : true;
		} else if (flagType.equals("payMsgFlag")) {
			payFlag = payFlag ? false : true;
		}else if(flagType.equals("logisticsMsgFlag")){
			logisticsFlag = logisticsFlag ? false : true;
		}
		if (flagType.equals("sysMsgFlag")) {
			sysFlag = sysFlag ? false : true;
		}
		handler.sendEmptyMessage(refreshWhat);
	}
}
