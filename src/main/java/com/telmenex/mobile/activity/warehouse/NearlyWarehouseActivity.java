/*
 * Shows places near the user's current position on a map above a collapsible list. Creation reads
 * the stored current location, then queues one handler message to draw it on the map and another
 * to request nearby addresses. The controller answers through onResult, which replaces the address
 * list and queues a list refresh and a marker refresh on the same handler. Each marker stores its
 * list index, so tapping it opens a label and scrolls the list to that row. The list panel
 * switches between one row and up to maxVisibleItems rows, from the down button or a downward
 * fling, and the map is resized to the height left above it.
 */
package com.telmenex.mobile.activity.warehouse;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.warehouse.NearlyWarehouseAdpater;
import com.telmenex.mobile.controller.NearbyWarehouseController;
import com.telmenex.mobile.controller.listenter.MyLocationListener;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.entity.warehouse.AddressList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.MapZoomHelper;
import com.telmenex.mobile.usercontrols.animation.ListHeightAnimation;

import java.util.ArrayList;

/**
 * 附近的仓库
 */
public class NearlyWarehouseActivity extends BaseActivity implements MyLocationListener {

	/**
	 * Handler message codes, one per refresh step, so each step runs later from the handler's
	 * queue instead of inside the caller.
	 */
	private final int MSG_UPDATE_LIST = 0x2000;
	private final int MSG_UPDATE_MARKERS = 0x2001;
	private final int MSG_QUERY_NEARBY = 0x2002;
	private final int MSG_LOCATE_SELF = 0x2003;
	/**
	 * Intent extra key for the search category; a missing or empty value falls back to
	 * "warehouses" in initData.
	 */
	public final static String SEARCH_FOR_EXTRA = "nearlywarehouse_search_for";

	private ListView listView;
	private NearlyWarehouseAdpater adapter;
	private ArrayList<AddressBean> addresses;
	private String searchFor;

	// 地图
	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	/**
	 * Stays true until showMyLocation first centres the map; later calls only update the location
	 * data.
	 */
	private boolean firstLocate = true;
	/**
	 * Current position taken from the application; its coordinates feed the nearby query, and its
	 * radius is overwritten by each non-empty result's radius.
	 */
	private AddressBean location;

	private LinearLayout bottomPanel;
	/**
	 * Row count for the expanded panel; whenever the adapter holds fewer rows, it is lowered to
	 * that count before sizing.
	 */
	private int maxVisibleItems = 3;
	/**
	 * Screen height minus the action bar, set once in initMap; setMapHeight gives the map this
	 * value minus the panel height.
	 */
	private int mapHeight = 0;
	private GestureDetector gestureDetector;
	private ImageButton downButton;
	/**
	 * Makes the first updateListHeight size the panel fully open without animation; later calls
	 * toggle between open and closed.
	 */
	private boolean firstLayout = true;

	View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_nearlywarehouse);
		AnalyticsHelper.setPageName(this, AliasName.NearlyWarehousePage.getName());

		// The map SDK is initialized before initViews reaches the MapView in initMap.
		SDKInitializer.initialize(getApplicationContext());

		initTitleBar();
		initViews();
		// initData queues messages that touch the map and the list, so the views must already be
		// bound.
		initData();
	}

	/**
	 * Runs the queued steps in the order they were sent; onResult, for example, sends the list
	 * update before the marker update.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_UPDATE_LIST: {
					refreshList();
					break;
				}
				case MSG_UPDATE_MARKERS: {
					refreshMarkers();
					break;
				}
				case MSG_QUERY_NEARBY: {
					queryNearby();
					break;
				}
				case MSG_LOCATE_SELF: {
					showMyLocation();
					break;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Queued messages are dropped first, so no refresh runs against fields that releaseFields
		// is about to null.
		handler.removeCallbacksAndMessages(null);
		releaseFields();
		super.onDestroy();
		// Cancels network requests tagged with this activity, so their callbacks do not arrive
		// after teardown.
		OkGo.getInstance().cancelTag(this);
	}

	private void releaseFields() {
		searchFor = null;
		listView = null;
		adapter = null;
		addresses = null;
		// The MapView's own destroy runs before the reference is dropped.
		mapView.onDestroy();
		mapView = null;
		baiduMap = null;
		bottomPanel = null;
		downButton = null;
		gestureDetector = null;
		location = null;
	}

	private void initTitleBar() {
		TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(getString(R.string.nearlywh_title));

		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(backListener);
		actionbar_back.setOnClickListener(backListener);
	}

	private void hideMapControls() {
		// The MapView's child at index 1 is hidden only if it is an ImageView or ZoomControls; any
		// other child is left visible.
		View child = mapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
	}

	@SuppressLint("NewApi")
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		// 设置定位初始级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.5f);
		baiduMap.setMapStatus(msu);
		// 设置普通地图
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		// 设置缩放控件
		mapView.showZoomControls(true);
		// 隐藏地图logo
		hideMapControls();

		int actionBarHeight = this.getResources().getDimensionPixelSize(
				R.dimen.actionbar_height);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Height shared by the map and the panel. For example, a 1920 px screen with a 144 px
		// action bar gives 1776; a 350 px panel then leaves 1426 px for the map.
		mapHeight = dm.heightPixels - actionBarHeight;

		// 设置Marker点击
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.drawable.map_tip);
                button.setPadding(10, 2, 10, 5);
                button.setTextColor(Color.parseColor("#FF333333"));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // These extras are written in refreshMarkers: the name for the label and the row
                // index used to scroll the list.
                Bundle b = marker.getExtraInfo();
                String name = (String) b.get("wareHouseName");
                int position = (int) b.get("clickPosition");
                button.setText(name);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        baiduMap.hideInfoWindow();
                    }
                });

                LatLng ll = marker.getPosition();
                // The label is anchored at the marker and offset 56 px upward so it sits above the
                // icon; tapping the label hides it again.
                InfoWindow mInfoWindow = new InfoWindow(button, ll, -56);
                baiduMap.showInfoWindow(mInfoWindow);
                listView.setSelection(position);
                // Returning true marks the marker tap as handled.
                return true;
            }
        });

	}

	private void initViews() {
		initMap();
		listView = (ListView) findViewById(R.id.lvAddresses);
		downButton = (ImageButton) findViewById(R.id.btnDown);
		downButton.setOnClickListener(new DownButtonClickListener());
		bottomPanel = (LinearLayout) findViewById(R.id.layoutBottomPanel);
		// On the bottom panel, a fling whose finger moves more than 400 px downward collapses the
		// list. For example, a fling from raw y 500 to 950 is 450 px and collapses it; shorter or
		// upward flings fall through to the default.
		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1,
										   MotionEvent e2, float velocityX, float velocityY) {
						final float distanceTimeFactor = 400;
						final float totalDy = (e2.getRawY() - e1.getRawY());

						if (totalDy > distanceTimeFactor) {
							slideListPanel(true);
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});

		// Every touch on the panel is passed straight to the fling detector.
		bottomPanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	private void initData() {
		searchFor = getIntent().getStringExtra(SEARCH_FOR_EXTRA);
		if (searchFor == null || searchFor.equals("")) {
			searchFor = "warehouses";
		}
		location = SHGTApplication.getInstance().getCurrentLocation();
		addresses = new ArrayList<AddressBean>();
		showLoading();
		// Locate-self is queued before the query, so the map centres on the user before any
		// results arrive.
		handler.sendEmptyMessage(MSG_LOCATE_SELF);
		handler.sendEmptyMessage(MSG_QUERY_NEARBY);
	}

	private void queryNearby() {
		//搜索附近的仓库
		NearbyWarehouseController.getInstance(this, this).requestNearbyWarehouses(location.getLatitude(), location.getLongitude(), searchFor);
	}

	private void refreshList() {
		// The adapter is created on the first result and reused afterwards; the panel height is
		// then recomputed for the new row count.
		if(adapter == null) {
			adapter = new NearlyWarehouseAdpater(this, addresses, searchFor);
			listView.setAdapter(adapter);
		} else {
			adapter.updateListView(addresses);
		}
		updateListHeight();
	}

	private void showMyLocation() {
		// 获取定位的经纬度
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())//描述精度
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100)//方向，这里写死
				.latitude(location.getLatitude()).longitude(location.getLongitude())
				.build();
		// 设置定位数据
		baiduMap.setMyLocationData(locData);
		// Only the first call moves the camera to the user and switches to following mode; later
		// calls from refreshMarkers just reset the location data after the overlays are cleared.
		if (firstLocate) {
			firstLocate = false;
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(ll);
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		}
	}

	private void refreshMarkers() {
		// All overlays are cleared and the location data is set again before the markers are
		// re-added.
		baiduMap.clear();
		showMyLocation();

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		// extraInfo
		for (int i = 0; i < addresses.size(); i++) {
			AddressBean bean = addresses.get(i);
			Bundle bundle = new Bundle();
			bundle.putString("wareHouseName", bean.getName());
			// Row index that the marker click handler reads to scroll the list.
			bundle.putInt("clickPosition", i);
			LatLng ll = new LatLng(bean.getLatitude(), bean.getLongitude());
			OverlayOptions oo = new MarkerOptions().icon(bd).position(ll).extraInfo(bundle);
			baiduMap.addOverlay(oo);
			builder.include(ll);
		}

		if (addresses != null && addresses.size() > 0) {
			// The zoom level comes from the distance of the last address in the list, passed
			// through MapZoomHelper.
			double distance = addresses.get(addresses.size() - 1).getDistance();
			float zoomLevel = MapZoomHelper.distanceToZoomLevel(distance);
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
		}
	}

	private void setMapHeight(int bottomH) {
		ViewGroup.LayoutParams params = mapView.getLayoutParams();
		// The map takes whatever height the panel leaves; a bottomH of 0 gives it the full
		// mapHeight.
		params.height = this.mapHeight - bottomH;
		mapView.setLayoutParams(params);
	}

	private void updateListHeight() {
		// Toggles the panel. MIN is the collapsed panel height: the down button plus one row minus
		// the margin. If the panel is exactly that height, the list opens to maxVisibleItems rows;
		// otherwise it shrinks to one row. For example, with 120 px rows, a 10 px margin and 3
		// rows, the open list is 350 px and the map loses 350 px; the closed list is 110 px and
		// mapBottomH stays 0.
		if (adapter.getCount() < maxVisibleItems) {
			maxVisibleItems = adapter.getCount();
		}

		int mapBottomH = 0;
		int minHeight = downButton.getHeight();
		int itemHeight = 0;
		final int len = adapter.getCount();
		// Only the first row is measured, including the divider, and every row is assumed to match
		// it; with no rows, itemHeight stays 0.
		for (int i = 0; i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			itemHeight = listItem.getMeasuredHeight() + listView.getDividerHeight();
			break;
		}

		int marginHeight = this.getResources().getDimensionPixelSize(R.dimen.map_item_margin);
		minHeight += itemHeight - marginHeight;

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		final int MIN = minHeight;
		int newHeight = 0;

		// The first call opens the panel to full size directly by setting layout params, with no
		// animation.
		if (firstLayout) {
			firstLayout = false;
			params.height = itemHeight * maxVisibleItems - marginHeight;
			mapBottomH = params.height;
			setMapHeight(mapBottomH);
			listView.setLayoutParams(params);
		} else {
			if (MIN == bottomPanel.getHeight()) {
				newHeight = itemHeight * maxVisibleItems;
				mapBottomH = newHeight - marginHeight;
			} else {
				newHeight = itemHeight;
			}
			newHeight -= marginHeight;
			setMapHeight(mapBottomH);
			animateListHeight(params.height, newHeight);
		}
	}

	/**
	 * Same sizing as updateListHeight, but the caller chooses the direction: down shrinks the list
	 * to one row and gives the map its full height; up opens it to maxVisibleItems rows.
	 */
	private void slideListPanel(boolean isDown) {
		if (adapter.getCount() < maxVisibleItems) {
			maxVisibleItems = adapter.getCount();
		}

		int minHeight = downButton.getHeight();
		int itemHeight = 0;
		final int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			itemHeight = listItem.getMeasuredHeight() + listView.getDividerHeight();
			break;
		}

		int marginHeight = this.getResources().getDimensionPixelSize(R.dimen.map_item_margin);
		int MIN = minHeight + itemHeight - marginHeight;

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int newHeight = 0;
		int mapBottomH = 0;

		if (isDown) {
			newHeight = itemHeight;
		} else {
			newHeight = itemHeight * maxVisibleItems;
			mapBottomH = newHeight - marginHeight;
		}

		newHeight -= marginHeight;

		setMapHeight(mapBottomH);
		animateListHeight(params.height, newHeight);
	}

	private void animateListHeight(final int oldParamHeight, final int newHeight) {
		// ListHeightAnimation receives the list's current layout height and the target height, and
		// runs for 500 ms.
		ListHeightAnimation anim = new ListHeightAnimation(listView);
		anim.setDuration(500);
		anim.setRange(oldParamHeight, newHeight);
		listView.startAnimation(anim);
	}

	class DownButtonClickListener implements View.OnClickListener {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.btnDown: {
					NearlyWarehouseActivity.this.updateListHeight();
					break;
				}
			}
		}
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		this.hideLoading();
	}

	@Override
	public void onResult(AddressList addressList) {
		// Only a non-empty list shows the panel and replaces addresses; its radius is copied into
		// location, which showMyLocation uses as the accuracy. An empty or missing list hides the
		// panel, shows a toast and leaves the old addresses in place.
		if(addressList != null && addressList.getLists() != null && addressList.getLists().size() > 0) {
			bottomPanel.setVisibility(View.VISIBLE);
			addresses = addressList.getLists();
			location.setRadius(addressList.getRadius());
			handler.sendEmptyMessage(MSG_UPDATE_LIST);
			handler.sendEmptyMessage(MSG_UPDATE_MARKERS);
		} else {
			bottomPanel.setVisibility(View.GONE);
			DialogUtils.showToast(NearlyWarehouseActivity.this, getString(R.string.map_nearby_empty));
		}
		// The loading indicator is hidden on both branches.
		this.hideLoading();
	}

	@Override
	public void onError(String errorMsg) {
		this.hideLoading();
		DialogUtils.showToast(this, errorMsg);
	}
}
