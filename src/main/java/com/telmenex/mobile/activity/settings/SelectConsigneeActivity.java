/*
 * Shows the contacts loaded by the delivery-person controller in a pull-to-refresh list and
 * returns the chosen one as a MyLogistic result. onCreate wires the views and starts a load. The
 * controller answers through onContactInfo, which stores the list and posts a message so the
 * handler runs showContacts. showContacts fills or updates the adapter and re-marks the contact
 * passed in the launching intent. The sure button copies the adapter's selected row into a new
 * MyLogistic under the same "mMyLogisticInfo" key and finishes with RESULT_OK. Deleting a contact
 * reloads the list once the controller reports success.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.order.SelectConsigneeAdapter;
import com.telmenex.mobile.controller.DeliveryPersonController;
import com.telmenex.mobile.controller.listenter.ProviderControllerListener;
import com.telmenex.mobile.entity.order.ContactBean;
import com.telmenex.mobile.entity.order.ContactList;
import com.telmenex.mobile.entity.order.DefaultPickerBean;
import com.telmenex.mobile.entity.order.MyLogistic;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.util.ArrayList;

public class SelectConsigneeActivity extends BaseActivity implements
		android.view.View.OnClickListener, ProviderControllerListener {

	static String classPath = "com/telmenex/mobile/activity/settings/SelectConsigneeActivity";

	private TextView consigneeTitleView, sureButton;
	private SelectConsigneeAdapter adapter;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private ContactList contactList;
	private String contactId;
	private String contactName, contactMobile, contactNo;
	private MyLogistic logistic;
	/**
	 * A header pull sets pullRefreshing and reloadContacts sets loadRequested. onContactInfo keeps
	 * the returned list only while one of them is true and then clears it, and onFailed clears
	 * both.
	 */
	private boolean pullRefreshing = false;
	private boolean loadRequested = false;
	private final int refreshWhat = 0x11;
	/**
	 * Defers showContacts to a message on the main looper. onDestroy removes pending messages so
	 * this cannot run after the views are set to null.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case refreshWhat:
					showContacts();
					break;
				default:
					break;
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * Closes the screen without calling setResult, so the caller gets no selection back.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			SelectConsigneeActivity.this.finish();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_select_consignee);
		AnalyticsHelper.setPageName(this, AliasName.SelectConsignee.getName());
		initViews();

		pullListView = (PullToRefreshListView) findViewById(R.id.listview_select_consignee);
		// 设置模式为下拉刷新
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新"); // 设置释放刷新的提示的文字
		// Stamps the header with the current time before the first pull.
		updateRefreshTime();
		// 设置下拉监听事件
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						updateRefreshTime();
						// Only a pull on the header starts a load, and the mode set above allows
						// only that direction.
						if (refreshView.isHeaderShown()) {
							pullRefreshing = true;
							requestContacts();
						}
					}
				});
		listView = pullListView.getRefreshableView();
		// Uses reloadContacts rather than requestContacts so that loadRequested is true and the
		// first response is stored.
		reloadContacts();
	}

	/**
	 * 显示联系人数据
	 */
	private void showContacts() {
		// A null list, a null inner list and zero entries all count as empty.
		if (contactList == null || contactList.getLists() == null
				|| contactList.getLists().size() <= 0) {
			showEmptyView();
			// The placeholder adapter has replaced it on the ListView, so dropping it makes the
			// next non-empty load build a fresh SelectConsigneeAdapter.
			adapter = null;
			sureButton.setVisibility(View.GONE);
		} else {
			sureButton.setVisibility(View.VISIBLE);
			// The adapter is created on the first non-empty load after the placeholder. Later loads
			// pass the new list to the same adapter.
			if (adapter == null) {
				adapter = new SelectConsigneeAdapter(this,
						contactList.getLists());
				listView.setAdapter(adapter);
			} else {
				adapter.updateListView(contactList.getLists());
			}
		}
		// Runs on both branches. On the empty branch its loop is skipped, so the null adapter is
		// not touched.
		restoreSelection();
		// Stops the pull header's spinner after both first loads and pulls.
		pullListView.onRefreshComplete();
	}

	/**
	 * 联系人为空时，显示空白列表界面
	 */
	private void showEmptyView() {
		// Builds a one-row list holding the no-data text, shown through NoOrderAdapter with the
		// placeholder layout.
		ArrayList<String> lists = new ArrayList<String>();
		lists.add(getString(R.string.statistics_nodata));
		// Keeps pull-from-start on so the user can still pull to reload from the empty state.
		if (pullListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
			pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		NoOrderAdapter nOAdapter = new NoOrderAdapter(this, null, lists,
				R.layout.include_statistics_nodata);
		listView.setAdapter(nOAdapter);
	}

	/**
	 * 刷新列表
	 */
	public void reloadContacts() {
		loadRequested = true;
		requestContacts();
	}

	/**
	 * 请求服务器，获取联系人
	 */
	private void requestContacts() {
		showLoading();
		DeliveryPersonController.getInstance(this, this).loadContactInfo();
	}

	/**
	 * Formats the current time as an abbreviated date and time and sets it as the last-updated
	 * label on both the header and footer loading layouts.
	 */
	private void updateRefreshTime() {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		pullListView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(
				label);
	}

	/**
	 * 删除联系人
	 */
	public void deleteContact(String id) {
		// The controller reports the result through onSuccess, which reloads the list, or through
		// its failure callbacks.
		DeliveryPersonController.getInstance(this, this).deleteContact(id);
	}

	private void initViews() {
		consigneeTitleView = (TextView) findViewById(R.id.consigneetitle);
		consigneeTitleView.setVisibility(View.VISIBLE);
		consigneeTitleView.setText(getString(R.string.mine_select_consignee));
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);
		sureButton = (TextView) findViewById(R.id.actionbar_sure);
		sureButton.setVisibility(View.GONE);
		sureButton.setOnClickListener(this);
	}

	/**
	 * 恢复上次选择
	 */
	private void restoreSelection() {
		// Re-reads the caller's MyLogistic on every showContacts call, so the mark follows the
		// original selection rather than the last tap.
		logistic = getIntent()
				.getParcelableExtra("mMyLogisticInfo");
		int getIndex = -1;
		if (contactList != null && contactList.getLists() != null
				&& contactList.getLists().size() > 0) {
			// A row matches only when both its contact id and mobile equal the passed person id
			// and tel, and the first match wins. For example, personId "7" whose tel matches only
			// row 2 marks states key "2".
			for (int i = 0; i < contactList.getLists().size(); i++) {
				contactId = contactList.getLists().get(i).getContactId();
				contactMobile = contactList.getLists().get(i)
						.getContactMobile();
				// A null person id becomes an empty string, so it can match only a contact whose
				// id is empty.
				if (logistic.getPersonId() == null) {
					logistic.setPersonId("");
				}
				if (logistic.getPersonId() != null
						&& logistic.getPersonId().equals(contactId)) {
					if (logistic.getTel() != null
							&& logistic.getTel().equals(contactMobile)) {
						adapter.states.put(String.valueOf(i), true);
						getIndex = i;
						break;
					}
				}
			}
		}
		if (getIndex > -1) {
			adapter.states.put(String.valueOf(getIndex), true);
		}
	}

	// ----------------------------------controller callbacks start----------------------------------------
	@Override
	public void onContactInfo(ContactList lists) {
		hideLoading();
		if (loadRequested) {
			contactList = lists;
			loadRequested = false;
		}
		if (pullRefreshing) {
			contactList = lists;
			pullRefreshing = false;
		}
		// Sent even when neither flag was set, so the screen is redrawn from whatever contactList
		// already holds.
		handler.sendEmptyMessage(refreshWhat);
	}

	@Override
	public void onSuccess(String msg) {
		hideLoading();
		// Here onSuccess follows a delete, so the list is reloaded to drop the removed contact.
		reloadContacts();
		DialogUtils.showToast(this, msg);
	}

	@Override
	public void onDefaultPickerSuccess(DefaultPickerBean bean) {

	}

	@Override
	public void onFailed(String errorMsg) {
		hideLoading();
		// With both flags cleared, a response arriving after the failure is not stored.
		loadRequested = false;
		pullRefreshing = false;
		// Stops the pull spinner that showContacts would otherwise have stopped.
		pullListView.onRefreshComplete();
		DialogUtils.showMessageOnly(this, errorMsg);
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		// Only hides the loading indicator; the flags and the pull spinner are left as they are.
		hideLoading();
	}

	// ----------------------------------controller callbacks end--------------------------------------------

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		clearFields();
		// Cancels OkGo requests tagged with this activity so no callback arrives after the fields
		// are cleared.
		OkGo.getInstance().cancelTag(this);
		super.onDestroy();
	}

	private void clearFields() {
		consigneeTitleView = null;
		sureButton = null;
		adapter = null;
		pullListView = null;
		listView = null;
		contactList = null;
		contactId = null;
		contactName = null;
		contactMobile = null;
		contactNo = null;
		logistic = null;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.actionbar_sure:
				confirmSelection();
				break;
			default:
				break;
		}
	}

	/**
	 * 确定联系人选择
	 */
	private void confirmSelection() {
		logistic = new MyLogistic();
		// Nothing happens unless a row is selected (adapter.index above -1), so the screen stays
		// open.
		if (contactList != null && contactList.getLists() != null
				&& contactList.getLists().size() > 0 && adapter != null
				&& adapter.index > -1) {
			contactName = contactList.getLists().get(adapter.index)
					.getContactName();
			contactId = contactList.getLists().get(adapter.index).getContactId();
			contactMobile = contactList.getLists().get(adapter.index)
					.getContactMobile();
			contactNo = contactList.getLists().get(adapter.index).getContactNo();
			logistic.setPersonId(contactId);
			logistic.setPersonName(contactName);
			logistic.setTel(contactMobile);
			logistic.setCarNo(contactNo);
			Intent intent = new Intent();
			// Uses the same extra key the intent was launched with, which restoreSelection reads.
			intent.putExtra("mMyLogisticInfo", logistic);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
