/*
 * Lets the user pick a storage site for the product filter, and shows the device's current city
 * next to the list. Loading runs through the handler: MSG_LOAD_REQUEST calls queryProducts,
 * onLinkageLoaded stores the result and posts MSG_LOAD_DONE, and refreshStorageList then builds a
 * "hot" group plus sections keyed by pinyin initial for a 3-column grid and a letter side bar. A
 * side-bar touch or a preselected address sets selectedLetter and posts MSG_SCROLL_TO_LETTER.
 * scrollToPosition and ScrollPositionRestorer share scrollPending and pendingPosition. Location
 * results arrive through onReceiveLocation and are handled in handleLocationResult. The confirm
 * button runs collectSelection and sends the chosen Storage back in a Bundle.
 */
package com.telmenex.mobile.activity.products.filter;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.filter.group.SingleFilterAdapter;
import com.telmenex.mobile.broadcast.MapSDKReceiver;
import com.telmenex.mobile.controller.ProductFilterController;
import com.telmenex.mobile.controller.listenter.IFilterListener;
import com.telmenex.mobile.controller.listenter.ProductNameControllerListener;
import com.telmenex.mobile.controller.listenter.maps.IMapListener;
import com.telmenex.mobile.entity.product.FiltrateBean;
import com.telmenex.mobile.entity.product.ProductLinkageList;
import com.telmenex.mobile.entity.product.Storage;
import com.telmenex.mobile.entity.product.filter.GroupItem;
import com.telmenex.mobile.entity.product.filter.ItemBean;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.LocationHelper;
import com.telmenex.mobile.framework.utility.PinyinUtils;
import com.telmenex.mobile.libs.usercontrols.grid.SectionSpanSizeLookup;
import com.telmenex.mobile.usercontrols.sortlist.SideBar;
import com.telmenex.mobile.usercontrols.sortlist.StringComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StorageFrame extends BaseFilterFrame implements BDLocationListener, FilterActionBar.OnLeftButtonClickListener,
		FilterActionBar.OnRightTextClickListener, ProductNameControllerListener, IMapListener {

	private final String logTag = StorageFrame.class.getSimpleName();

	protected RelativeLayout cityLayout;
	private TextView cityText;
	private TextView locationText;
	
	/**
	 * Set when a location request starts and cleared when its result is handled.
	 */
	private boolean locating = false;

	private FiltrateBean filterBean;
	private Storage selectedStorage;
	private SingleFilterAdapter adapter;
	protected RelativeLayout actionBarTitleLayout;
	Resources resources;

	private TextView dialogText;
	private ProductLinkageList linkageList;
	private boolean permissionDenied = false;
	private IFilterListener filterListener;
	
	private LocationHelper locationHelper;
	private MapSDKReceiver receiver;
	private BDLocation location;
	
	GridLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private SideBar sideBar;
	
	/**
	 * Maps each uppercase initial letter to the storages in that section. letterIndex uses it to
	 * count section sizes, so it must match sectionKeys.
	 */
	Map<String,ArrayList<ItemBean>> storageIndex;
	private String[] sectionKeys;
	private ArrayList<GroupItem> storageGroups;
	private ArrayList<GroupItem> hotGroups;
	private String addressName = "";
	private String addressCode = "";
	private String storeCode = "";
	private String varietyCode = "";
	private String shopSignCode = "";
	/**
	 * Number of grid columns; SectionSpanSizeLookup decides how many of them each adapter position
	 * spans.
	 */
	private final int spanCount = 3;
	//scroll when layout
	private boolean scrollPending = false;
	private int pendingPosition = 0;
	private String selectedLetter;
	/**
	 * bindViews must run before initLocation, which writes to cityText. loadArguments fills the
	 * codes that the MSG_LOAD_REQUEST handler later passes to queryProducts.
	 */
	@Override
	protected void initBody(LayoutInflater inflater, ViewGroup container) {
		inflater.inflate(R.layout.frame_storage, container);
		AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.SearchStorageFragment.getName());
		resources = getActivity().getResources();
		permissionDenied = !SHGTApplication.getInstance().isLocationReady();
		// The SDK broadcast receiver is registered only when location is not ready at start-up;
		// onDestroy unregisters it only if it was registered.
		if(permissionDenied){
			registerMapReceiver();
		}
		bindViews();
		initLocation();
		loadArguments();
		requestStorageListIfNeeded();
	}

	@Override
	protected void initActionBar(FilterActionBar mActionBar) {
		mActionBar.setTitle(this.getString(R.string.filter_storage_title));
		mActionBar.setLeftButton(R.drawable.btn_back_grey, this);
		mActionBar.setRightText(R.string.btn_confirmposition_name, this);
	}

	/**
	 * From each list in the incoming FiltrateBean only the first entry is used. Without arguments,
	 * the codes and the address stay empty strings.
	 */
	private void loadArguments() {
		Bundle b = this.getArguments();
		if (b != null) {
			this.filterBean = b.getParcelable("FILTER_STORAGE_BEAN");
		}

		if(filterBean !=null && filterBean.getFiltrateAddressBeanList()!=null && filterBean.getFiltrateAddressBeanList().size()>0){
			addressName =  filterBean.getFiltrateAddressBeanList().get(0).getAddressName();
			addressCode = filterBean.getFiltrateAddressBeanList().get(0).getAddressCode();
		}
		if(filterBean !=null){
			storeCode = filterBean.getStoreCode();
		}
		if(filterBean !=null && filterBean.getFiltrateShopSignList()!=null && filterBean.getFiltrateShopSignList().size()>0){
			shopSignCode = filterBean.getFiltrateShopSignList().get(0).getCode();
		}
		if(filterBean !=null && filterBean.getFiltrateVerietyBeanList()!=null && filterBean.getFiltrateVerietyBeanList().size()>0){
			varietyCode = filterBean.getFiltrateVerietyBeanList().get(0).getCode();
		}
	}

	/**
	 * The LocationHelper is created once and reused. A city already cached in the application is
	 * shown at once; otherwise a new fix is requested.
	 */
	private void initLocation() {
		if (SHGTApplication.getInstance().isBaiduKeySuccess()) {
			AppLogger.debug(logTag, "start init map info");
			if(locationHelper==null){
				locationHelper = new LocationHelper(getActivity(),this);
			}
			if (SHGTApplication.getInstance().getCurrentLocation()!=null && SHGTApplication.getInstance().getCurrentLocation().getCityName()!=null
					&& !SHGTApplication.getInstance().getCurrentLocation().getCityName().isEmpty()) {
				cityText.setText(String.format("当前：%s", SHGTApplication.getInstance().getCurrentLocation().getCityName()));
			} else {
				requestLocation();
			}
		} else {
			cityText.setText(getString(R.string.map_not_locate));
		}
	}

	/**
	 * cityText shows a waiting message until handleLocationResult replaces it or leaves it as it
	 * is.
	 */
	private void requestLocation() {
		locating = true;
		cityText.setText(getString(R.string.location_waiting));
		if(locationHelper!=null){
			locationHelper.start();
		}
	}

	private void registerMapReceiver(){
		SDKInitializer.initialize(getActivity().getApplicationContext());
		AppLogger.debug("demo.user_registerMapBroad", "Map SDK registerMapBroad");
		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK);
		iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
		// The receiver gets this frame as its IMapListener.
		receiver = new MapSDKReceiver(this);
		getActivity().registerReceiver(receiver, iFilter);
	}
	
	private void bindViews() {
		actionBarTitleLayout = (RelativeLayout) rootView.findViewById(R.id.filter_action_bar_title);
		cityLayout = (RelativeLayout) rootView.findViewById(R.id.locationg_city);
		cityText = (TextView) rootView.findViewById(R.id.storage_city);
		locationText = (TextView) rootView.findViewById(R.id.storage_location);
		locationText.setOnClickListener(locationClickListener);
		sideBar = (SideBar)rootView.findViewById(R.id.sidebar);
		dialogText = (TextView) rootView.findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
		// The restorer completes any scroll that scrollToPosition started toward a row that was
		// off screen.
		recyclerView.addOnScrollListener(new ScrollPositionRestorer());
        // 设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchLetterListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
            	selectedLetter = s;
                handler.sendEmptyMessage(MSG_SCROLL_TO_LETTER);
            }
        });
	}
	/**
	 * Does nothing once the frame is detached from its activity. This relies on linkageList having
	 * been set by onLinkageLoaded.
	 */
	protected void refreshStorageList() {
		if (this.getActivity() != null ) {
			storageGroups = buildGroupedStorages(linkageList.getStorageSite());
			hotGroups = buildHotGroups(linkageList.getHotStorage());
			if (filterBean != null && filterBean.getFiltrateAddressBeanList()!=null && filterBean.getFiltrateAddressBeanList().size()>0
					&& filterBean.getFiltrateAddressBeanList().get(0).getAddressName()!=null
					&& !filterBean.getFiltrateAddressBeanList().get(0).getAddressName().equals("")){
				// Preselection runs before the hot group is added to storageGroups, so its
				// storageGroups loops see only the lettered sections.
				preselectAddress();
			}
			// The hot group takes adapter position 0, which is why scrollToLetter adds an offset
			// for it.
			storageGroups.addAll(0,hotGroups);
			// The adapter and the GridLayoutManager are created only on the first load; later
			// calls reuse them.
			if (adapter == null) {
				adapter = new SingleFilterAdapter(getActivity(), storageGroups);
				recyclerView.setAdapter(adapter);
				layoutManager = new GridLayoutManager(getActivity(), spanCount);
				SectionSpanSizeLookup lookup = new SectionSpanSizeLookup(adapter,layoutManager);
			    layoutManager.setSpanSizeLookup(lookup);
				recyclerView.setLayoutManager(layoutManager);
			}
			if(sectionKeys!=null && sectionKeys.length > 0){
				sideBar.setArrays(sectionKeys);
				if(sideBar.getVisibility()!=View.VISIBLE){
					sideBar.setVisibility(View.VISIBLE);
				}
				// Scrolls to the section in selectedLetter, which preselectAddress may have just
				// set. scrollToLetter returns at once if the letter is still null.
				handler.sendEmptyMessage(MSG_SCROLL_TO_LETTER);
			}else{
				if(sideBar.getVisibility()!=View.GONE){
					sideBar.setVisibility(View.GONE);
				}
			}
			if (filterListener != null) {
				filterListener.onDataLoaded();
			}
		}
	}
	/**
	 * Always returns exactly one group, with id "-1", that holds every hot storage in input order.
	 * An empty input gives one group with an empty list.
	 */
	private ArrayList<GroupItem> buildHotGroups(ArrayList<Storage> lists) {
        ArrayList<GroupItem> mGroupList = new ArrayList<GroupItem>();
        ArrayList<ItemBean> itemDatas;
        
        itemDatas = new ArrayList<ItemBean>();
        for(Storage item: lists){
        	ItemBean bean = new ItemBean(item.getCode(),item.getName());
        	itemDatas.add(bean);
        }

        GroupItem gItem = new GroupItem("-1", "热门存放地", itemDatas);
        mGroupList.add(gItem);
        return mGroupList;
	}
	/**
	 * Rebuilds storageIndex and sectionKeys as side effects. Items keep their input order within a
	 * section, and sections are ordered by StringComparator. For example, storages with head
	 * letters "BJ", "SH" and "BD" give section B with two items and section S with one.
	 */
	private ArrayList<GroupItem> buildGroupedStorages(ArrayList<Storage> lists) {
        ArrayList<GroupItem> mGroupList = new ArrayList<GroupItem>();
        ArrayList<ItemBean> itemDatas;
        storageIndex =  new HashMap<String,ArrayList<ItemBean>>();
        String upper;
        for(Storage item: lists){
        	upper = PinyinUtils.getPinyinHeadLetters(item.getName()).substring(0, 1).toUpperCase();
        	ItemBean bean = new ItemBean(item.getCode(),item.getName());
        	if(!storageIndex.containsKey(upper)){
        		itemDatas = new ArrayList<ItemBean>();
        		itemDatas.add(bean);
                storageIndex.put(upper, itemDatas);
        	}else{
        		storageIndex.get(upper).add(bean);
        	}
        	
        }
        //set group key
		sectionKeys = storageIndex.keySet().toArray(new String[storageIndex.keySet().size()]);
		Arrays.sort(sectionKeys,new StringComparator());
        for (String key: sectionKeys) { 
        	GroupItem gItem = new GroupItem(key, key, storageIndex.get(key));
            mGroupList.add(gItem);
        } 
        return mGroupList;
	}
    
	public void setFilterListener(IFilterListener listener) {
		this.filterListener = listener;
	}
	
	public void requestStorageListIfNeeded() {
		// Loads only once; after a list has arrived, later calls do nothing.
		if(linkageList==null){
			handler.sendEmptyMessage(MSG_LOAD_REQUEST);
		}
	}
	
	public void preselectAddress(){
		if(linkageList!=null && linkageList.getStorageSite()!=null && linkageList.getStorageSite().size()>0){
			// Every hot item whose code equals addressCode is marked selected.
			for(GroupItem groupItem:hotGroups){
				for(ItemBean item:groupItem.getList()){
					if(item.getCode().equals(addressCode)){
						item.setSelected(true);
					}
				}
			}
			for(GroupItem groupItem:hotGroups){
				for(int i=0;i<groupItem.getList().size();i++){
					if(groupItem.getList().get(i).getCode().equals(addressCode)){
						// Moves the match to the front: for [a, b, X, c] with i = 2, add gives [X,
						// a, b, X, c] and remove(3) leaves [X, a, b, c].
						groupItem.getList().add(0, groupItem.getList().get(i));
						groupItem.getList().remove(i+1);
					}
				}
			}
			for(GroupItem groupItem:storageGroups){
				for(ItemBean item:groupItem.getList()){
					if(item.getCode().equals(addressCode)){
						item.setSelected(true);
						// Remembers the section letter of the preselected storage, so that the
						// list scrolls to that section after loading.
						selectedLetter = PinyinUtils.getPinyinHeadLetters(item.getName()).substring(0, 1).toUpperCase();
						for(GroupItem hotGroupItem:hotGroups){
							for(ItemBean hotItem:hotGroupItem.getList()){
								if(hotItem.getCode().equals(addressCode)){
									// The same storage can appear in both the hot group and a
									// section; only its copy in the section stays selected.
									hotItem.setSelected(false);
								}
							}
						}
						
					}
				}
			}
			for(GroupItem groupItem:storageGroups){
				for(int i=0;i<groupItem.getList().size();i++){
					if(groupItem.getList().get(i).getCode().equals(addressCode)){
						groupItem.getList().add(0, groupItem.getList().get(i));
						groupItem.getList().remove(i+1);
					}
				}
			}
		}
	}

	/**
	 * Always replaces selectedStorage with a new Storage. If the adapter has not been created yet,
	 * that Storage is left with no name or code.
	 */
	private void collectSelection() {
		selectedStorage = new Storage();
		if(adapter!=null){
			if(adapter.getSelectedCount()>0){
				if(storageGroups!=null && storageGroups.size()>0){
					for(int i=0;i<storageGroups.size();i++){
						// storageGroups includes the hot group at this point, so every group is
						// searched. When several items are selected, the last one found wins.
						for(ItemBean item:storageGroups.get(i).getList()){
							if(item.isSelected()){
								String selectedName = item.getName();
								String selectedSto = item.getCode();
								// Picking the address that came in the arguments keeps its
								// original name; any other pick takes the item's own name and
								// code.
								if(addressCode!= null && !addressCode.equals("")
										&& addressCode.equals(item.getCode())
										){
									selectedStorage.setCode(addressCode);
									selectedStorage.setName(addressName);
								}else{
									//用户选中其它地址
									selectedStorage = new Storage();
									selectedStorage.setName(selectedName);
									selectedStorage.setCode(selectedSto);
								}
							}
						}
					}
				}
			}else{
				//取消地址筛选
				addressCode = "";
				addressName = "";
				selectedStorage.setName(addressName);
				selectedStorage.setCode(addressCode);
			}
		}
	}
	
	
	private static final int MSG_LOCATION_DONE = 0x2200;
	private static final int MSG_LOAD_DONE = 0x110;
	private static final int MSG_LOAD_REQUEST = 0x11;
	private static final int MSG_SCROLL_TO_LETTER = 0x111;
	/**
	 * Handles every message in the handler's thread, so loading, list refreshes, location handling
	 * and scrolls run one after another.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_REQUEST:
				// Only the store, variety and shop sign codes narrow the query; the other criteria
				// are empty, and the last two flags are "0".
				queryProducts(storeCode, varietyCode, shopSignCode, "", "", "", "", "", "", "", "", "0", "0");
				break;
			case MSG_LOAD_DONE:
				refreshStorageList();
				break;
			case MSG_LOCATION_DONE:
				handleLocationResult();
				break;
			case MSG_SCROLL_TO_LETTER:
				scrollToLetter();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 滚动到指定字母
	 */
	private void scrollToLetter() {
		// selectedLetter comes either from a side-bar touch or from preselectAddress. The check on
		// sectionKeys means that refreshStorageList has already run, so linkageList is set.
		if(sectionKeys!=null && sectionKeys.length>0 && selectedLetter!=null && !selectedLetter.isEmpty()){
			// Worked example: 4 hot storages give hotNum 6. Sections A (3 items) and B (2 items)
			// before target C give letterIndex (3+2)+(2+2) = 9, so pendingPosition is 15.
			int hotNum = linkageList.getHotStorage().size()+2;
			pendingPosition =  letterIndex(selectedLetter)+hotNum;
			scrollToPosition(pendingPosition);
		}
	}
	
	/**
	 * Sums size + 2 for every section that StringComparator orders before key: the position of the
	 * section's header. Returns 0 when no section precedes key.
	 */
	private int letterIndex(String key){
		int count = 0;
		StringComparator comparator = new StringComparator();
		for(String ikey : sectionKeys){
			// A positive result means ikey sorts before key, so only earlier sections are counted.
			// A letter with no section of its own still gets the position where it would fall.
			if(comparator.compareStrings(key, ikey)>0){
				count += storageIndex.get(ikey).size()+2;
			}
		}
		return count;
	}
	/**
	* 滚动RecyclerView到指定位置
	*
	* @param n
	*/
	private void scrollToPosition(int n) {
		int firstItem = layoutManager.findFirstVisibleItemPosition();
	 	int lastItem = layoutManager.findLastVisibleItemPosition();
	 	if (n <= firstItem ){
	 		recyclerView.scrollToPosition(n);
	 	}else if ( n <= lastItem ){
	 		int top = recyclerView.getChildAt(n - firstItem).getTop();
	 		recyclerView.scrollBy(0, top);
	 	}else{
	 		recyclerView.scrollToPosition(n);
	 		scrollPending = true;
	 	}
	}

	/**
	 * Acts on the first scroll event after a pending request, then clears the flag. Later scrolls
	 * made by the user are ignored.
	 */
	class ScrollPositionRestorer extends RecyclerView.OnScrollListener{

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if( StorageFrame.this.scrollPending ){
				StorageFrame.this.scrollPending = false;
				int n = StorageFrame.this.pendingPosition - layoutManager.findFirstVisibleItemPosition();
				// If the target row still has no view on screen, nothing more is done.
				if (n >= 0 && n < recyclerView.getChildCount()) {
					int top = recyclerView.getChildAt(n).getTop();
					recyclerView.scrollBy(0, top);
				}
			}
		}
	}
	
	@Override
	public void onLinkageLoaded(ProductLinkageList lists) {
		hideLoading();
		this.linkageList = lists;
		handler.sendEmptyMessage(MSG_LOAD_DONE);
	}
	@Override
	public void onLoadFailed(String errorMsg) {
		hideLoading();
		DialogUtils.showMessageOnly(getActivity(), errorMsg);
	}
	/**
	 * Ignored once the frame is detached. The controller reports back through onLinkageLoaded,
	 * onLoadFailed or onCommonFaied, and each of them hides the loading indicator.
	 */
	public void queryProducts(String shop,String productCode,String shopSign,String manufacturer,String storageSite,
			String quality,String thick,String width,String weight, String light,String jewel,String flagZhibaoshu,String flagYijia){
		if (this.getActivity() != null ) {
			showLoading();
			ProductFilterController.getInstance(getActivity(), this).searchFilters(shop, productCode, shopSign, manufacturer, storageSite, quality, thick, width, weight, light,jewel, flagZhibaoshu, flagYijia);
		}
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		VdsAgent.onReceiveLocation(this, bdLocation);
		this.location = bdLocation;
		handler.sendEmptyMessage(MSG_LOCATION_DONE);
		hideLoading();
	}
	
	private void showLocationCity(){
		if(location!=null){
			cityText.setText(String.format("当前：%s", location.getCity()));
		}
	}

	private void stopLocating() {
		if(locationHelper!=null){
			locationHelper.stop();
		}
	}
	
	private void releaseLocation() {
		stopLocating();
		locationHelper = null;
		location = null;
	}
	
	@Override
	public void onMapKeyChecked() {
		if(SHGTApplication.getInstance().isBaiduKeySuccess()){
			initLocation();
		}else{
			DialogUtils.showToast(getActivity(), this.getString(R.string.map_location_pessmission));
		}

	}

	/**
	 * Location updates stop after the first result. Only GPS, network and offline fixes update the
	 * city text and the location cached in the application; any other result type changes nothing
	 * further.
	 */
	private void handleLocationResult() {
		locating = false;
		stopLocating();
		if(location != null){
			if(locationHelper!=null){
				locationHelper.updateLocation(location);
			}
			if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
			   AddressBean bean = new AddressBean();
			   // The coordinates are doubles, converted to float through their string form.
			   bean.setLatitude(Float.parseFloat(String.valueOf(location.getLatitude())));
			   bean.setLongitude(Float.parseFloat(String.valueOf(location.getLongitude())));
			   bean.setAddress(location.getLocationDescribe());
			   bean.setCityName(location.getCity());
			   ArrayList<String> poiLists = new ArrayList<String>();
			   if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
				   for (int i = 0; i < location.getPoiList().size(); ++i) {
						poiLists.add(location.getPoiList().get(i).getName());
				   }
			   }
			   bean.setPoiLists(poiLists);
			   showLocationCity();
			   SHGTApplication.getInstance().setCurrentLocation(bean);
			   SHGTApplication.getInstance().setLocationPermissionGranted(true);
			   
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				DialogUtils.showToast(getActivity(), this.getString(R.string.map_location_pessmission));
				SHGTApplication.getInstance().setLocationPermissionGranted(false);
				cityText.setText(getString(R.string.location_null));
			} else if (location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeOffLineLocationFail
				|| location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail || location.getLocType() == BDLocation.TypeServerError) {
				DialogUtils.showToast(getActivity(), this.getString(R.string.network_unavailable));
			}
		}
	}

	View.OnClickListener locationClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// A new fix is requested only when the application reports location as ready.
			if(SHGTApplication.getInstance().isLocationReady()){
				requestLocation();
			}else{
				DialogUtils.showToast(getActivity(), getString(R.string.map_location_pessmission));
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
		}
		releaseLocation();
		clearFields();
		// Cancels the OkGo requests tagged with this frame.
		OkGo.getInstance().cancelTag(this);
	}
	/**
	 * Sets the code and address strings to null rather than empty.
	 */
	private void clearFields() {
		filterBean = null;
		adapter = null;
		resources = null;
		cityText = null;
		locationText = null;
		actionBarTitleLayout = null;
		cityLayout = null;
		dialogText = null;
		filterListener = null;
		locationHelper = null;
		location = null;
		addressName = null;
		addressCode = null;
		storeCode = null;
		varietyCode = null;
		shopSignCode = null;
		recyclerView = null;
		layoutManager = null;
		storageIndex = null;
	}
	@Override
	public void onCommonFaied(String errorMsg) {
		hideLoading();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onLeftClick() {
		dispatchEmptyFilter();
	}

	/**
	 * The result Bundle uses the same "FILTER_STORAGE_BEAN" key as the incoming arguments, but
	 * here it holds the selected Storage rather than a FiltrateBean.
	 */
	@Override
	public void onRightClick() {
		collectSelection();
		Bundle bundle = new Bundle();
		bundle.putString("FILTER_TYPE", "STORAGE");
		bundle.putParcelable("FILTER_STORAGE_BEAN", selectedStorage);
		dispatchFilterResult(bundle);
	}

}
