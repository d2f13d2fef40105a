/*
 * Lets the user refresh their position and pick a nearby place name for it. On creation it shows
 * the application's stored address and that address's place names, each through a handler message.
 * The reset button starts the location helper; its callback stores the fix and posts a message,
 * and handleLocation processes it. A successful fix builds a new AddressBean, saves it as the
 * application's current location and reloads the list, while failures only show a toast. The list
 * adapter receives this activity as its return listener, so choosing an entry calls
 * onReturnResult, which writes the chosen text into the stored address and closes the screen.
 */
package com.telmenex.mobile.activity.warehouse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.warehouse.AddressAdpater;
import com.telmenex.mobile.controller.listenter.maps.IReturnListener;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.LocationHelper;

import java.util.ArrayList;

/**
 * 重新获取位置
 */
public class ResetPositionActivity extends BaseActivity implements BDLocationListener, OnGetPoiSearchResultListener, IReturnListener {
	private final String TAG = ResetPositionActivity.class.getSimpleName();
	private final int MSG_REFRESH_POI = 0x2100;
	private final int MSG_SHOW_ADDRESS = 0x2101;
	private final int MSG_LOCATION_RESULT = 0x2102;

	static String CLASS_PATH = "com/telmenex/mobile/activity/warehouse/ResetPositionActivity";

	private TextView resetButton;
	private TextView currentPositionText;
	private ListView listView;
	private AddressAdpater adapter;
	private ArrayList<String> poiNames;
	private AddressBean currentAddress;
	private int scanSpan = 1000;
	// 定位相关
	private LocationHelper locator;
	private BDLocation bdLocation;

	View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	View.OnClickListener resetListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Shows the loader and a waiting message; onReceiveLocation hides the loader once a
			// fix arrives.
			ResetPositionActivity.this.showLoading();
			currentPositionText.setText(getString(R.string.location_waiting));
			if (locator != null) {
				locator.start();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_resetposition);

		initTitleBar();
		initViews();
		initLocation();
		loadData();
		AnalyticsHelper.setPageName(this, AliasName.ResetPositionPage.getName());
	}

	private void initTitleBar() {
		TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(getString(R.string.resetposition_title));

		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(finishListener);
		actionbar_back.setOnClickListener(finishListener);
	}

	private void initLocation() {
		// The locator is created only when the application reports that the map key check passed;
		// otherwise locator stays null and the reset button starts nothing.
		if (SHGTApplication.getInstance().isBaiduKeySuccess()) {
			AppLogger.debug(TAG, "start init map info");
			if (locator == null) {
				locator = new LocationHelper(this, this);
			}
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lvAddresses);
		resetButton = (TextView) findViewById(R.id.tvResetPosition);
		currentPositionText = (TextView) findViewById(R.id.tvCurrentPosition);
		resetButton.setOnClickListener(resetListener);
	}

	private void loadData() {
		currentAddress = SHGTApplication.getInstance().getCurrentLocation();
		// Both steps go through the handler, so they run after onCreate returns, address first.
		handler.sendEmptyMessage(MSG_SHOW_ADDRESS);
		handler.sendEmptyMessage(MSG_REFRESH_POI);
	}

	private void showCurrentAddress() {
		if(currentAddress != null) {
			currentPositionText.setText(currentAddress.getAddress());
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH_POI: {
					refreshPoiList();
					break;
				}
				case MSG_SHOW_ADDRESS: {
					showCurrentAddress();
					break;
				}
				case MSG_LOCATION_RESULT: {
					handleLocation();
					break;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pending messages are dropped before the locator and fields are released, so no queued
		// step runs on nulled fields.
		handler.removeCallbacksAndMessages(null);
		releaseLocator();
		releaseFields();
		super.onDestroy();
	}

	private void releaseFields() {
		resetButton = null;
		currentPositionText = null;
		listView = null;
		adapter = null;
		poiNames = null;
		currentAddress = null;
		locator = null;
		bdLocation = null;
	}

	private void stopLocation() {
		if (locator != null)
			locator.stop();
	}

	private void releaseLocator() {
		stopLocation();
		locator = null;
		bdLocation = null;
	}

	private void handleLocation() {
		// The locator is stopped on every fix, so one tap of the reset button yields one update.
		stopLocation();

		if (bdLocation != null) {
			// The raw fix is handed to the helper before its type is checked.
			locator.updateLocation(bdLocation);
			//定位结果回调
			//定位成功
			if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
					|| bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
					|| bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
				AddressBean bean = new AddressBean();
				// Coordinates pass through String and parseFloat, so they are kept at float
				// precision.
				bean.setLatitude(Float.parseFloat(String.valueOf(bdLocation.getLatitude())));
				bean.setLongitude(Float.parseFloat(String.valueOf(bdLocation.getLongitude())));
				bean.setAddress(bdLocation.getLocationDescribe());
				bean.setCityName(bdLocation.getCity());
				ArrayList<String> poiLists = new ArrayList<>();
				// Only the place names are kept; a missing or empty POI list gives an empty list.
				if(bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty()) {
					for(int i = 0; i < bdLocation.getPoiList().size(); i++) {
						poiLists.add(bdLocation.getPoiList().get(i).getName());
					}
				}
				bean.setPoiLists(poiLists);
				currentAddress = bean;
				showCurrentAddress();
				// Saving the new bean to the application matters because loadPoiList reads from
				// there, not from currentAddress.
				SHGTApplication.getInstance().setCurrentLocation(bean);
				refreshPoiList();
			} else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {//定位权限不足
				DialogUtils.showToast(this, getString(R.string.map_location_pessmission));
			} else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException
					|| bdLocation.getLocType() == BDLocation.TypeOffLineLocationFail
					|| bdLocation.getLocType() == BDLocation.TypeOffLineLocationNetworkFail
					|| bdLocation.getLocType() == BDLocation.TypeServerError) {//网络或服务器错误
				DialogUtils.showToast(this, getString(R.string.network_unavailable));
			}
		}
	}

	private void onLocationIgnored() {}

	private void loadPoiList() {
		// Starts as an empty list, so the adapter never receives null; the stored bean's list is
		// used only when it has entries.
		poiNames = new ArrayList<>();
		if(SHGTApplication.getInstance().getCurrentLocation() != null) {
			AddressBean bean = SHGTApplication.getInstance().getCurrentLocation();
			if (bean.getPoiLists() != null && !bean.getPoiLists().isEmpty()) {
				poiNames = bean.getPoiLists();
			}
		}
	}

	private void refreshPoiList() {
		loadPoiList();
		// The adapter is created once and then fed each new list.
		if(adapter == null) {
			adapter = new AddressAdpater(this, poiNames, this);
			listView.setAdapter(adapter);
		} else {
			adapter.updateListView(poiNames);
		}
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		VdsAgent.onReceiveLocation(this, bdLocation);
		// Only the latest fix is kept; it is processed later on the handler's thread rather than
		// inside this callback.
		this.bdLocation = bdLocation;
		handler.sendEmptyMessage(MSG_LOCATION_RESULT);
		this.hideLoading();
	}

	/**
	 * POI search results are not used; the place names come from the location fix instead.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

	}

	@Override
	public void onReturnResult(String result) {
		// The chosen name replaces the address text of the application's current location, and
		// then the screen closes.
		SHGTApplication.getInstance().getCurrentLocation().setAddress(result);
		finish();
	}
}
