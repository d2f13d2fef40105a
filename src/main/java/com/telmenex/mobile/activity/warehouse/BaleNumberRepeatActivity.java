/*
 * Lists packages whose bale numbers repeat, received in the intent under repeatPackageExtra, with
 * a tip naming the first package's code. onCreate sets the layout and title, reads the extras and,
 * if the list is non-empty, posts a refresh so the adapter and tip are filled from messageHandler.
 */
package com.telmenex.mobile.activity.warehouse;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.warehouse.BaleNumberRepeatAdapter;
import com.telmenex.mobile.entity.photoupload.PackageBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

import java.util.ArrayList;

/**
 * 包条码重复数组
 */
public class BaleNumberRepeatActivity extends BaseActivity {
	private BaleNumberRepeatAdapter adapter;
	private ArrayList<PackageBean> packageBeans;
	private ListView listView;
	private TextView repeatTipView;
	private final int MSG_REFRESH_LIST = 8961;
	private boolean prevPageRefresh = true;
	private SpannableString tipText = null;
	/**
	 * Intent extra key for the ArrayList of PackageBean parcelables.
	 */
	public final static String repeatPackageExtra = "repeat_pacakage_bean_flag";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.bale_number_repeat);
		//页面统计
		AnalyticsHelper.setPageName(this, AliasName.BaleNumberRepeatPage.getName());

		ActionBarHelper actionBarHelper = new ActionBarHelper(this, this);
		// 标题
		actionBarHelper.setupTitleBar(getString(R.string.bale_number_repeat));

		initViews();
		packageBeans = getIntent().getParcelableArrayListExtra(repeatPackageExtra);
		// Defaults to true when the extra is absent.
		prevPageRefresh = getIntent().getBooleanExtra("capter_pacakge_prev_page_refresh", true);
		// A null or empty list posts nothing and leaves the list and tip empty. refreshRepeatList
		// reads element 0, so it must only run on a non-empty list.
		if (packageBeans != null && packageBeans.size() > 0) {
			messageHandler.sendEmptyMessage(MSG_REFRESH_LIST);
		}
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH_LIST: {
					refreshRepeatList();
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * Creates the adapter on the first call and passes the list to updateLists on later calls.
	 */
	private void refreshRepeatList() {
		if (adapter == null) {
			adapter = new BaleNumberRepeatAdapter(this, packageBeans);
			listView.setAdapter(adapter);
		} else {
			adapter.updateLists(packageBeans);
		}
		String str = getString(R.string.bale_number_repeat_choose, packageBeans.get(0).getPackCode());
		tipText = new SpannableString(str);
		// Colours characters from index 3 up to, but not including, the first 有 in the formatted
		// tip, so the text must contain 有 at or after index 3. For example, with 有 at index 10,
		// characters 3 to 9 are coloured.
		tipText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3399ff")), 3, str.indexOf("有"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		repeatTipView.setText(tipText);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_bale_number_repeat);
		listView.setFocusable(false);
		repeatTipView = (TextView) findViewById(R.id.tv_repeat_content);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending refresh before the views it would touch are cleared.
		messageHandler.removeCallbacksAndMessages(null);
		releaseViews();
		super.onDestroy();
	}

	private void releaseViews() {
		adapter = null;
		packageBeans = null;
		listView = null;
		repeatTipView = null;
		tipText = null;
	}
}
