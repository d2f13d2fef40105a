/*
 * Shows the detail card for one warehouse found by name. The search text arrives in the launching
 * intent under TAG, and initData passes it to WarehouseSearchController, which answers through the
 * WarehouseSearchControllerListener callbacks below. A successful answer replaces resultList and
 * posts MSG_SEARCH_DONE. The handler then filters up to five name matches into displayList and
 * binds only the first match into the views. Taps on the bound card open navigation, a phone
 * picker, an SMS share, the capacity dialog, or a favourite toggle whose result returns through
 * onFavoriteChanged. onDestroy nulls the shared fields, so search callbacks that arrive afterwards
 * return early.
 */
package com.telmenex.mobile.activity.warehouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.dialog.WarehouseCapacityDialog;
import com.telmenex.mobile.adapter.warehouse.WarehouseSearchResultActivityTimeAdapter;
import com.telmenex.mobile.controller.WarehouseSearchController;
import com.telmenex.mobile.controller.listenter.WarehouseSearchControllerListener;
import com.telmenex.mobile.entity.dialog.ItemBean;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBean;
import com.telmenex.mobile.entity.settings.WarehouseSearchResultBeanList;
import com.telmenex.mobile.entity.settings.WarehouseSearchWorkHoursBean;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.entity.warehouse.AutoCompleteSearchTextList;
import com.telmenex.mobile.entity.warehouse.FilterQueryWarehouseBeanList;
import com.telmenex.mobile.entity.warehouse.WarehouseCapacity;
import com.telmenex.mobile.entity.warehouse.WarehouseCondition;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBeanList;
import com.telmenex.mobile.entity.warehouse.WarehousePackageBeanList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PhoneUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.StringHelper;
import com.telmenex.mobile.usercontrols.dialog.CustomListDialog;
import com.telmenex.mobile.usercontrols.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseSearchResultActivity extends BaseActivity implements View.OnClickListener,
        WarehouseSearchControllerListener {
    static String CLASS_PATH = "com/telmenex/mobile/activity/warehouse/WarehouseSearchResultActivity";
    public static final String TAG = "WarehouseSearchResultActivity";
    private RelativeLayout rlDeliveryOrderTimeRight, rlOutTimeRight;
    private CustomListDialog contactDialog;
    private Resources resources;
    /**
     * Full result list from the last non-empty search answer. It starts as an empty list from
     * initResultList, so it is non-null until clearReferences runs.
     */
    private List<WarehouseSearchResultBean> resultList;
    private WarehouseSearchResultActivityTimeAdapter orderTimeAdapter;
    private WarehouseSearchResultActivityTimeAdapter outTimeAdapter;
    private MyListView orderTimeList;
    private MyListView outTimeList;
    /**
     * Name matches picked from resultList, at most maxDisplayCount of them. Only index 0 is shown,
     * navigated to and favourited. It is created empty by the first filterWarehouses call and
     * later cleared and refilled in place.
     */
    private ArrayList<WarehouseSearchResultBean> displayList;
	/**
	 * The bean last bound by bindResult, used for sharing. It stays null until a result is bound.
	 */
	private WarehouseSearchResultBean selectedResult;
	/**
	 * Capacity icons built for the bound result and handed to the capacity dialog. It is rebuilt
	 * on each bind and is null before the first one.
	 */
	private ArrayList<WarehouseCapacity> capacityList;
    // 加工能力:1代表有
    private String processingFlag;
    // 云寄标识:1代表有
    private String yjFlag;
    // 云购标识
    private String ygFlag;
    // 在线融资
    private String gfFlag;
    // 订单融资
    private String orderFlag;
    // 是否验证1:是
    private String validationType;
    // 验灯 1：有
    private String transferFlag;
    //显示电话号码的集合
  	private ArrayList<String> contactPhones = new ArrayList<String>();
  	/**
  	 * Dialog rows rebuilt from contactPhones each time the contact picker opens.
  	 */
  	private ArrayList<ItemBean> contactItems = new ArrayList<ItemBean>();;
  	/**
  	 * Upper bound on how many name matches filterWarehouses copies into displayList.
  	 */
  	private int maxDisplayCount = 5;
    LinearLayout layoutDetailInfo;
    TextView tvWarehouseName;
    RelativeLayout rlAddress;
    TextView tvWarehouseAddress;
    RelativeLayout rlWarehouseContact;
    TextView tvWarehouseContact;
    TextView tvWarehouseExtra1;
    TextView tvWarehouseExtra2;
    TextView tvWarehouseExtra3;
    TextView tvWarehouseExtra4;
    TextView tvDeviceCount;
    TextView tvUnitName;
    TextView tvVariety;

    ImageView imageCollection;
    TextView tvWeight;
    LinearLayout actionbarRight;
    LinearLayout actionbarShare;
    ImageView imageShare;
    RelativeLayout rlWarehouseCapacity;
    LinearLayout linWarehouseCapacity; // 仓库能力
    private TextView tvActionbarTitle;
    /**
     * Search key from the intent. It is read again by the handler, so the filter uses the same
     * text that was sent to the server.
     */
    private String searchText = "";
    /**
     * Current favourite state. bindResult sets it from the bean, and onFavoriteChanged sets it
     * from the server before the handler redraws the icon.
     */
    private boolean favorite = false;
    /**
     * Message codes for the handler below; they only need to be distinct from each other.
     */
    private final int MSG_SEARCH_DONE = 16;
    private final int MSG_FAVORITE_CHANGED = 17;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH_DONE:
                    filterWarehouses(WarehouseSearchResultActivity.this.searchText);
                    bindResult(displayList);
                    break;
                case MSG_FAVORITE_CHANGED:
                    SHGTApplication.getInstance().setFavoriteChanged(true);
                    if (favorite) {
                        imageCollection.setImageResource(R.drawable.icon_shoucangwhite_selected);
                        DialogUtils.showToast(WarehouseSearchResultActivity.this, "收藏成功");
                    } else {
                        imageCollection.setImageResource(R.drawable.icon_shoucangwhite);
                        DialogUtils.showToast(WarehouseSearchResultActivity.this, "取消收藏");
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_warehouse_search_result);
        resources = getResources();
        // initData may start the search before initViews has found the views. This is fine because
        // results reach the views only through a queued handler message.
        initData();
        initActionBar();
        initViews();
        AnalyticsHelper.setPageName(this, AliasName.WarehouseSearchResultPage.getName());
    }

    /**
     * Nulls the fields first, so a late onSearchResultLoaded sees displayList null and returns. It
     * then cancels any OkGo requests tagged with this activity.
     */
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Drops references to views, lists and the dialog. displayList becomes null here, and the
     * search callback checks for that to detect a destroyed screen.
     */
    private void clearReferences() {
        tvActionbarTitle = null;
        layoutDetailInfo = null;
        tvWarehouseName = null;
        rlAddress = null;
        tvWarehouseAddress = null;
        selectedResult = null;
        rlWarehouseContact = null;
        tvWarehouseContact = null;
        contactPhones = null;
        rlDeliveryOrderTimeRight = null;
        rlOutTimeRight = null;
        tvWarehouseExtra1 = null;
        tvWarehouseExtra2 = null;
        tvWarehouseExtra3 = null;
        tvWarehouseExtra4 = null;
        tvDeviceCount = null;
        tvUnitName = null;
        tvVariety = null;
        imageCollection = null;
        tvWeight = null;
        contactItems = null;
        contactDialog = null;
        resources = null;
        resultList = null;
        displayList = null;
        orderTimeAdapter = null;
        orderTimeList = null;
        outTimeList = null;
        orderTimeAdapter = null;
        outTimeAdapter = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
        tvActionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        tvActionbarTitle.setVisibility(View.VISIBLE);
        tvActionbarTitle.setText(getString(R.string.warehouse_detail_title));
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initViews() {
        layoutDetailInfo = (LinearLayout) findViewById(R.id.ll_detail_info);
        tvWarehouseName = (TextView) findViewById(R.id.tv_warehouse_name);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        rlAddress.setOnClickListener(this);
        tvWarehouseAddress = (TextView) findViewById(R.id.tv_warehouse_address);
        rlWarehouseContact = (RelativeLayout) findViewById(R.id.rl_warehouse_contact);
        rlWarehouseContact.setOnClickListener(this);
        tvWarehouseContact = (TextView) findViewById(R.id.tv_warehouse_contact);
        rlDeliveryOrderTimeRight = (RelativeLayout) findViewById(R.id.rl_delivery_order_time_right);
        rlOutTimeRight = (RelativeLayout) findViewById(R.id.rl_warehouse_out_time_right);
        orderTimeList = (MyListView)findViewById(R.id.lvOrderTime);
        outTimeList = (MyListView)findViewById(R.id.lvOutTime);
        tvDeviceCount = (TextView) findViewById(R.id.tv_warehouse_device_count_show);
        tvUnitName = (TextView) findViewById(R.id.tv_warehouse_unit_name_show);
        tvVariety = (TextView) findViewById(R.id.tv_warehouse_variety_show);
        imageCollection = (ImageView) findViewById(R.id.image_collection);
        imageCollection.setOnClickListener(this);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        actionbarRight = (LinearLayout) findViewById(R.id.actionbar_right);
        actionbarRight.setOnClickListener(this);
        actionbarShare = (LinearLayout) findViewById(R.id.actionbar_share);
        actionbarShare.setOnClickListener(this);
        imageShare = (ImageView) findViewById(R.id.image_share);
        imageShare.setOnClickListener(this);
        rlWarehouseCapacity = (RelativeLayout) findViewById(R.id.rl_warehouse_capacity);
        rlWarehouseCapacity.setOnClickListener(this);
        linWarehouseCapacity = (LinearLayout) findViewById(R.id.lin_warehouse_capacity);
    }

    /**
     * Builds the empty lists, then starts a request only when the intent carries text under TAG.
     * Without that extra the screen stays empty.
     */
    private void initData() {
        initResultList();
        // Passing null is fine here because displayList is still null, so this call only creates
        // the list and never reads the key.
        filterWarehouses(null);

        searchText = getIntent().getStringExtra(TAG);
        if (searchText != null) {
            searchWarehouses(searchText);
        }
    }

    /**
     * Turns the flags copied by bindResult into icons: processing, either cloud-shipping flag,
     * either financing flag, validation, and light check. Each flag must be non-null because
     * equals is called on it. For example, processing "1", yg "1" and all others "0" gives two
     * icons: processing and cloud shipping.
     */
    private void initCapacityIcons() {
    	capacityList = new ArrayList<WarehouseCapacity>();
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// Adds a 34-pixel right margin between neighbouring icons.
    	params.setMargins(0, 0, 34, 0);
    	//加工
    	if(processingFlag.equals("1")){
    		WarehouseCapacity capacity = new WarehouseCapacity();
    		capacity.setResId(R.drawable.jiagong);
			capacity.setMsg("仓库支持加工");
    		capacityList.add(capacity);
    	}
    	//云寄
    	if(yjFlag.equals("1")||ygFlag.equals("1")){
    		WarehouseCapacity capacity = new WarehouseCapacity();
    		capacity.setResId(R.drawable.yunji);
			capacity.setMsg("仓库支持云寄云购业务");
    		capacityList.add(capacity);
    	}
    	//融资
    	if(gfFlag.equals("1")||orderFlag.equals("1")){
    		WarehouseCapacity capacity = new WarehouseCapacity();
    		capacity.setMsg("仓库支持融资业务");
    		capacity.setResId(R.drawable.rongzi);
    		capacityList.add(capacity);
    	}
    	//验证一体机
    	if(validationType.equals("1")){
    		WarehouseCapacity capacity = new WarehouseCapacity();
    		capacity.setMsg("仓库有一体机");
    		capacity.setResId(R.drawable.yitiji);
    		capacityList.add(capacity);
    	}
    	if(transferFlag.equals("1")){
    		WarehouseCapacity capacity = new WarehouseCapacity();
    		capacity.setMsg("仓库有验灯能力");
    		capacity.setResId(R.drawable.blue);
    		capacityList.add(capacity);
    	}
    	// Icons are appended to linWarehouseCapacity in the order the list was built.
    	for(int i=0;i<capacityList.size();i++){
    		ImageView imageView = new ImageView(this);
    		imageView.setImageResource(capacityList.get(i).getResId());
    		imageView.setLayoutParams(params);
    		linWarehouseCapacity.addView(imageView);
    	}
    	// With no capacities the whole capacity row is hidden, so its click cannot open an empty
    	// dialog.
    	if(capacityList==null||capacityList.size()==0){
    		rlWarehouseCapacity.setVisibility(View.GONE);
    	}
    }
    
    private void initResultList() {
        int size = 10;
        // The 10 is only the starting capacity; the list is replaced wholesale by the server list
        // on success.
        resultList = new ArrayList<WarehouseSearchResultBean>(size);
    }

    private void searchWarehouses(String key) {
        showLoading();

        WarehouseSearchController.getInstance(this, this).searchWarehouses(key, "warehouses");
    }

    /**
     * After the first call, which only creates displayList, each call clears it and keeps, in
     * resultList order, entries whose name contains the trimmed key. It stops at the fifth match.
     * For example, with 8 matching names only the first 5 are kept, and a key of " A " matches on
     * "A". An empty key leaves displayList empty. A non-null key is required on these later calls.
     */
    private void filterWarehouses(String key) {
        if (displayList == null) {
            displayList = new ArrayList<WarehouseSearchResultBean>();
        } else {
            displayList.clear();
            if (!key.equals("")) {
                int count = 0;
                for (int i = 0; i < resultList.size(); i++) {
                    if (count < maxDisplayCount) {
                        if (resultList.get(i).getWarehouseName().contains(key.trim())) {
                            displayList.add(resultList.get(i));
                            count++;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private void bindResult(ArrayList<WarehouseSearchResultBean> displayData) {
        if (displayData != null && displayData.size() > 0) {
            WarehouseSearchResultBean bean = displayData.get(0);
            layoutDetailInfo.setVisibility(View.VISIBLE);
            // The name is shortened by StringHelper.truncateNormal before trimming.
            String warehouseName = StringHelper.truncateNormal(bean.getWarehouseName());
            tvWarehouseName.setText(warehouseName.trim());
            tvWarehouseAddress.setText(resources.getString(R.string.mine_warehouse_info_address, bean.getAddress()).trim());
            selectedResult = bean;
            processingFlag = bean.getProcessingAblityFlag();
            yjFlag = bean.getIsYjFlag();
            ygFlag = bean.getIsYgFlag();
            gfFlag = bean.getIsGfFlag();
            orderFlag = bean.getIsOrderFlag();
            validationType = bean.getValidationType();
            transferFlag = bean.getTransferFlag();
            // Must run after the flag assignments above, because initCapacityIcons reads those
            // fields.
            initCapacityIcons();
            String phones = bean.getContactPhone();
            // The label shows the raw phone string, while contactPhones gets the split pieces used
            // by the call picker.
            tvWarehouseContact.setText(bean.getContactName() + "  " + phones);
            if(!contactPhones.isEmpty()){
            	contactPhones.clear();
            }
            contactPhones.addAll(splitPhones(phones));
            rlDeliveryOrderTimeRight.setVisibility(View.VISIBLE);
            rlOutTimeRight.setVisibility(View.VISIBLE);
            ArrayList<WarehouseSearchWorkHoursBean> listTimes = bean.getWorkTimeBean();
            if(listTimes!=null && listTimes.size()>0){
            	//对工作时间list分组
            	Map<String,ArrayList<WarehouseSearchWorkHoursBean>> timesMap = new HashMap<String, ArrayList<WarehouseSearchWorkHoursBean>>();
            	for(WarehouseSearchWorkHoursBean item : listTimes){
            		ArrayList<WarehouseSearchWorkHoursBean> timeList = timesMap.get(item.getServiceType());
            		if(timeList==null){
            			timeList = new ArrayList<WarehouseSearchWorkHoursBean>();
            			timeList.add(item);
            			timesMap.put(item.getServiceType(), timeList);
            		}
            		else
            		{
            			timeList.add(item);
            		}
            	}
	            
	            // The order adapter is created or updated even when no type "1" rows exist, in
	            // which case it receives null.
	            if(orderTimeAdapter==null){
					orderTimeAdapter = new WarehouseSearchResultActivityTimeAdapter(this, timesMap.get("1"));
					orderTimeList.setAdapter(orderTimeAdapter);
	            }
				else{
					orderTimeAdapter.updateListView(timesMap.get("1"));
				}
	            // The out-time adapter is touched only when type "2" rows exist. Otherwise the
	            // out-time list keeps what it last showed.
	            if(outTimeAdapter==null && timesMap.get("2")!=null){
					outTimeAdapter = new WarehouseSearchResultActivityTimeAdapter(this, timesMap.get("2"));
					outTimeList.setAdapter(outTimeAdapter);
	            }
	            else if(timesMap.get("2")!=null){
	            	//判断集合不为空时才更新
	            	outTimeAdapter.updateListView(timesMap.get("2"));
	            }
            }
            // Concatenating with an empty string turns the count into text for setText.
            tvDeviceCount.setText("" + bean.getProcessingMshCount());
            tvUnitName.setText(bean.getProcessingAblity());
            tvVariety.setText(bean.getProcessingProductname());
            // Favourite state comes from the bean on each bind, so the icon matches the server at
            // load time.
            favorite = bean.isFavorite();
            if (favorite) {
                imageCollection.setImageResource(R.drawable.icon_shoucangwhite_selected);
            } else {
                imageCollection.setImageResource(R.drawable.icon_shoucangwhite);
            }
            // Formats piece count and weight, with the weight first passed through
            // PriceFormatter.formatWeight, into the warehouse_details_weight string.
            tvWeight.setText(resources.getString(R.string.warehouse_details_weight, bean.getPiece(),
                    PriceFormatter.formatWeight(bean.getWeight())));

        } else {
            rlDeliveryOrderTimeRight.setVisibility(View.GONE);
            rlOutTimeRight.setVisibility(View.GONE);
        }
    }

    /**
     * Splits a free-text phone field into separate numbers for the call picker. Blank pieces are
     * dropped and the rest are trimmed. For example, "12,34 / 56" splits into "12","34","","","56"
     * and returns ["12","34","56"].
     */
    private ArrayList<String> splitPhones(String phones) {
    	ArrayList<String> phoneSet = new ArrayList<String>();
    	ArrayList<String> strSet = new  ArrayList<String>();
		int k = 0;
		// Separators are ^ , . space ' ` ; 、 | / and backslash, each escaped where it is a regex
		// metacharacter.
		String patternStr = "\\^|,|\\.| |'|`|;|、|\\||/|\\\\";
		String arr[] = phones.split(patternStr);
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].trim().equals("")) {
				continue;
			}
			// Each non-blank piece is also printed to standard output.
			System.out.println(arr[i]);
			strSet.add(arr[i].trim());
			k++;
		}
		// When no piece survives, the whole trimmed input becomes the single entry. For example,
		// ",," splits to an empty array and yields [",,"].
		if (k == 0) {
			phoneSet.add(phones.trim());
		} else if (k > 0) {
			for (int i = 0; i < strSet.size(); i++) {
				phoneSet.add(strSet.get(i).trim());
			}
		}
		return phoneSet;
	}

	/**
	 * Opens the SMS composer through PhoneUtils.sendSms with the phoneNumber value defined here
	 * and a body listing the warehouse. A null bean, as happens before any result is bound, sends
	 * an empty body.
	 */
	public void shareWarehouse(WarehouseSearchResultBean resultBean) {
        String phoneNumber = "";
        String content = "";
        if (resultBean != null) {
            String contactName = resultBean.getContactName();
            String contactPhone = resultBean.getContactPhone();
            String warehousName = resultBean.getWarehouseName();
            String address = resultBean.getAddress();
            // The phone line repeats contact name and raw phone string just as the contact label
            // shows them.
            content = String.format(
                    "仓库名称 ：%s\n仓库地址 ：%s\n仓库电话 ：%s %s",
                    warehousName, address, contactName, contactPhone);
        }
        PhoneUtils.sendSms(this, phoneNumber, content);
    }

    @Override
    public void onClick(View v) {
        // Each branch acts on the bound result, so most taps depend on a successful search having
        // filled displayList or selectedResult.
        switch (v.getId()) {
            /**
             * 打开地址导航
             */
            case R.id.rl_address:
                openAddressGuide();
                break;
            case R.id.rl_warehouse_contact:
            	showContactDialog();
                break;
            case R.id.actionbar_right:
            case R.id.image_collection:
            	// Does nothing without a bound result; the new favourite state comes back through
            	// onFavoriteChanged.
            	if (!displayList.isEmpty()) {
            		collectWarehouse(displayList.get(0).getWarehouseCode());
            	}
                break;
            case R.id.actionbar_share:
            case R.id.image_share:
                shareWarehouse(selectedResult);
                break;
            case R.id.rl_warehouse_capacity:
            	// The dialog receives capacityList as built by the last bind.
            	WarehouseCapacityDialog dialog = WarehouseCapacityDialog.newInstance(capacityList);
            	FragmentManager fm = getSupportFragmentManager();
            	dialog.show(fm, "warehouse_capacity");
            	break;
        }
    }
    
    /**
     * Rebuilds the picker rows from the latest split phones. Each row's id is its index in
     * contactPhones. The returned dialog is kept so that the item listener can dismiss it.
     */
    private void showContactDialog() {
    	if(contactItems.size()>0){
    		contactItems.clear();
    	}
    	for(int i=0;i<contactPhones.size();i++){
			ItemBean item = new ItemBean(i, contactPhones.get(i),
					R.color.actionbar_bg, 20);
			contactItems.add(item);
		}
    	contactDialog = DialogUtils.showListDialog(this, contactItems, itemClickListener);
	}

	/**
	 * Reads the chosen ItemBean from the tag of the row's tvDialogText view, so it relies on the
	 * list dialog having set that tag. It then calls that number and dismisses the picker.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			View textView = view
					.findViewById(R.id.tvDialogText);
			ItemBean bean = (ItemBean) textView.getTag();
			PhoneUtils.callPhone(WarehouseSearchResultActivity.this, bean.getItemName());
			// Clearing contactDialog after dismissal stops a second tap from dismissing a stale
			// dialog.
			if (contactDialog != null && contactDialog.isShowing()) {
				contactDialog.dismiss();
				contactDialog = null;
			}
		}
	};

    /**
     * 打开地址导航
     */
    private void openAddressGuide() {
        // Navigates to displayList's first entry, so it needs a bound result. Coordinates are cast
        // to float before being stored in the AddressBean passed to AddressGuideActivity.
        AddressBean locationAddress = new AddressBean();
        locationAddress.setLatitude((float) displayList.get(0).getLatitude());
        locationAddress.setLongitude((float) displayList.get(0).getLongtitude());
        locationAddress.setName(displayList.get(0).getWarehouseName());
        locationAddress.setAddress(displayList.get(0).getAddress());
        Intent intent = new Intent(WarehouseSearchResultActivity.this, AddressGuideActivity.class);
        intent.putExtra(AddressGuideActivity.locationAddressKey, locationAddress);
        startActivity(intent);
    }

    /**
     * Shows the loading state and asks the controller to flip the favourite. Exactly one of
     * onFavoriteChanged, onFavoriteFailed or onCommonFaied is expected to hide the loading state.
     */
    private void collectWarehouse(String warehouseCode) {
        showLoading();

        WarehouseSearchController.getInstance(this, this).toggleFavoriteWarehouse(warehouseCode);
    }

    @Override
    public void onSearchResultLoaded(WarehouseSearchResultBeanList netResult) {
        // A null displayList means clearReferences has run, so the answer is dropped before it
        // touches views or lists.
        if (displayList == null) {
            return;
        }
        // Each callback calls hideLoading to pair with the showLoading made before the request.
        hideLoading();
        // Only a non-empty list replaces resultList and triggers filtering and binding. An empty
        // or missing list keeps the previous results and shows a toast.
        if (netResult.getLists() != null && netResult.getLists().size() > 0) {
            resultList = netResult.getLists();
            handler.sendEmptyMessage(MSG_SEARCH_DONE);
        } else {
            DialogUtils.showToast(this, "没有找到数据");
        }
        // Safe to call size here because resultList is either the new server list or the empty
        // list from initResultList.
        AppLogger.debug("search.debug", " netDbData.size():" + resultList.size());
    }

    @Override
    public void onPackagesLoaded(WarehousePackageBeanList netResult) {

    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        hideLoading();
        this.favorite = isFavorite;
        handler.sendEmptyMessage(MSG_FAVORITE_CHANGED);
    }

    @Override
    public void onSearchFailed(String msg) {
        hideLoading();
        DialogUtils.showMessageOnly(WarehouseSearchResultActivity.this, msg);
    }

    @Override
    public void onPackagesFailed(String msg) {

    }

    @Override
    public void onFavoriteFailed(String msg) {
        hideLoading();
        DialogUtils.showMessageOnly(WarehouseSearchResultActivity.this, msg);
    }

    @Override
    public void onWarehouseListLoaded(WarehouseInfoCardBeanList list) {

    }

    @Override
    public void onWarehouseListFailed(String msg) {

    }

    @Override
    public void onInfoCardResult(WarehouseInfoCardBeanList list) {

    }

    @Override
    public void onInfoCardFailed(String msg) {

    }

    @Override
    public void onAutoCompleteLoaded(AutoCompleteSearchTextList list) {

    }

    @Override
    public void onAutoCompleteFailed(String msg) {

    }

    @Override
    public void onConditionLoaded(WarehouseCondition msg) {

    }

    @Override
    public void onFilterResult(FilterQueryWarehouseBeanList list) {

    }

    @Override
    public void onFilterFailed(String msg) {

    }

    @Override
    public void onCommonFaied(final String error) {
        hideLoading();
    }
}
