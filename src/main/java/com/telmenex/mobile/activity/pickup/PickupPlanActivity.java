/*
 * Shows the user's pickup plans in a pull-to-refresh list fetched through PickupController, lets
 * rows be ticked one by one or with a check-all box, and submits the ticked rows as JSON to create
 * logistics orders. The first load runs in onCreate with an empty request bean, the filter dialog
 * replaces that bean through onFilterConfirmed, and every refresh resends the stored bean. Results
 * arrive through the PickupControllerListener callbacks: a loaded list is stored in pickupPlans
 * and pushed to the adapter by a handler message, which also recomputes the totals line.
 * Submitting disables the order button until a result or failure callback re-enables it, then a
 * dialog offers to reload or to open DeliveryActivity.
 */
package com.telmenex.mobile.activity.pickup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.Image;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.adapter.pickup.ItemClickListener;
import com.telmenex.mobile.adapter.pickup.PickupPlanAdapter;
import com.telmenex.mobile.controller.PickupController;
import com.telmenex.mobile.controller.listenter.PickupControllerListener;
import com.telmenex.mobile.controller.listenter.pickup.IPickupFilterConfirmListener;
import com.telmenex.mobile.entity.pickup.PickupPlanBean;
import com.telmenex.mobile.entity.pickup.PickupPlanBeanList;
import com.telmenex.mobile.entity.pickup.PickupPlanRequestBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交货计划
 *
 */

public class PickupPlanActivity extends BaseActivity implements View.OnClickListener,OnRefreshListener, ItemClickListener<Image> ,PickupControllerListener,IPickupFilterConfirmListener {

	static String classPath = "com/telmenex/mobile/activity/pickup/PickupPlanActivity";
	private IRecyclerView recyclerView;
	private RelativeLayout noDataMask;
	private CheckBox checkAllBox;
	private Button orderButton;
	private TextView totalText;
	private TextView messageText;
	/**
	 * Rows from the last successful load, shared by the adapter, the totals, check-all and
	 * submission; each load replaces the reference and showEmptyView clears it in place.
	 */
	private List<PickupPlanBean> pickupPlans;
	private PickupPlanAdapter planAdapter;
	/**
	 * Filter of the last request; refreshPlans resends it and the filter dialog receives it as its
	 * starting state.
	 */
	private PickupPlanRequestBean requestBean;
	/**
	 * The what value the handler reacts to; any other message is ignored.
	 */
	private final int refreshMessageCode=1;	
	
	
	/**
	 * Appends ten synthetic beans to pickupPlans, so that list must already exist; string building
	 * goes left to right, so for i=2 the shop sign is "DX146W2" and the pack code is 6+12-63 =
	 * "-45WE".
	 */
	private void fillTestData() {
		PickupPlanBean pickupPlanBean;
		for (int i = 1; i <= 10; i++) {
			pickupPlanBean = new PickupPlanBean();
			pickupPlanBean.setCan_pick_pieces("3"+i);
			pickupPlanBean.setCan_pick_weight(i+200);
			pickupPlanBean.setManufacturer("大兴安岭"+i+"号仓库");
			pickupPlanBean.setProvider_short_name("百式"+i+"号钢厂");
			pickupPlanBean.setShop_sign("DX"+i*7+i*3+"W"+i);
			pickupPlanBean.setSpec(i*3+"*"+i*7);
			pickupPlanBean.setProduct_type_name("超级金属"+i+"型");
			pickupPlanBean.setPack_code(i*3+12-63+"WE");
			pickupPlanBean.setWarehouse_name("大兴安岭"+i+"号仓库");
			pickupPlanBean.setPack_type(i%5==0?"10":"20");
			pickupPlanBean.setStock_flag(i%3==0?"11":"12");
			pickupPlanBean.setSale_mode_flag(i%3==0?"1":"0");
			pickupPlans.add(pickupPlanBean);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initActionBar and initViews look up views, so they run after the layout is set.
		setLayoutRes(R.layout.activity_pickup_plan);
		// 埋点配置
		AnalyticsHelper.setPageName(this, AliasName.PickupPage.getName());
		
		initActionBar();
		initViews();
		// The empty bean also becomes requestBean, so later refreshes repeat this unfiltered
		// query.
		requestPickupPlans(new PickupPlanRequestBean());
	}

	/**
	 * A null bean sends nothing and leaves requestBean unchanged; the three code lists are joined
	 * into comma strings before the controller call.
	 */
	private void requestPickupPlans(PickupPlanRequestBean bean) {
		
		if (bean !=null) {
			requestBean = bean;
			String product_type_codes = joinCodes(bean.getProduct_type_codes());
			String warehouse_codes = joinCodes(bean.getWarehouse_codes());
			String stack_flags = joinCodes(bean.getStack_flags());
			
			PickupController.getInstance(this, this)
					.getPackagePickupPlan(product_type_codes, warehouse_codes, bean.getThickness_min(),bean.getThickness_max(),stack_flags);
		}
	}
	
	/**
	 * Returns "" for null or an empty list; ["A","B"] gives "A,B,", then the trailing comma is
	 * deleted to "A,B"; the length check keeps the delete from failing on an empty buffer.
	 */
	public String joinCodes(List<String> l){
		StringBuffer sb = new StringBuffer();
		if (l == null) {
			return "";
		}
		for (String e : l){
			sb.append(e);
			sb.append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	
	protected void initActionBar() {
		TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(R.string.home_btn_plan);
		TextView actionbar_right = (TextView) findViewById(R.id.actionbar_right);
		actionbar_right.setVisibility(View.VISIBLE);
		actionbar_right.setText(R.string.text_btn_search_screen);
		// The right-hand action bar text opens the filter dialog.
		actionbar_right.setOnClickListener(filterClickListener);
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);	
		actionbar_iv_back.setOnClickListener(finishClickListener);
		actionbar_back.setOnClickListener(finishClickListener);
	}
	
	/**
	 * Empties the same list object the adapter holds, then shows the no-data mask with a tappable
	 * message that reloads using the current filter.
	 */
	private void showEmptyView(){
		if (pickupPlans != null) {
			pickupPlans.clear();
			planAdapter.setItems(pickupPlans);
		}
		noDataMask.setVisibility(View.VISIBLE);
		messageText.setMovementMethod(LinkMovementMethod.getInstance());
		String msgStr = "暂无数据，点击刷新";
		SpannableString msp = new SpannableString(msgStr);
		// The span covers the last four characters, the "tap to refresh" part, which is underlined
		// and coloured; the click listener, though, is on the whole TextView.
		msp.setSpan(new UnderlineSpan(), msgStr.length()-4, msgStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4998d1")), msgStr.length()-4, msgStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageText.setText(msp);
		messageText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				refreshPlans();
				
			}
		});
	}
	
	

	private void initViews() {
		FrameLayout fl_content=(FrameLayout)findViewById(R.id.fl_content_activity_pickup);
		recyclerView=(IRecyclerView)fl_content.findViewById(R.id.rv_list_activity_pickup);
		noDataMask=(RelativeLayout)fl_content.findViewById(R.id.rl_nodate_mask_activity_pickup);
		
		RelativeLayout rl_bottom=(RelativeLayout)findViewById(R.id.rl_bottom_activity_pickup);
		checkAllBox=(CheckBox)rl_bottom.findViewById(R.id.cb_checkall);
		checkAllBox.setOnCheckedChangeListener(checkChangeListener);
		
		orderButton=(Button)rl_bottom.findViewById(R.id.btn_pickip_order);
		orderButton.setOnClickListener(this);
		
		totalText = (TextView) rl_bottom.findViewById(R.id.tv_total);
		String totalFormat = getResources().getString(R.string.text_end_pickup);
		// Totals start at zero pieces and zero weight before any data arrives.
		totalText.setText(String.format(totalFormat, 0,0));
		
		
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		planAdapter = new PickupPlanAdapter();
		recyclerView.setIAdapter(planAdapter);
		recyclerView.setOnRefreshListener(this);
		PickupPlanRefreshHeaderView pickupPlanRefreshHeaderView = new PickupPlanRefreshHeaderView(this);
		// The header height of 80 is in pixels, since LayoutParams sizes are raw pixels.
		pickupPlanRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));
		recyclerView.setRefreshHeaderView(pickupPlanRefreshHeaderView);
		// Posted to the view's queue so the refresh indicator is switched on once the list is
		// attached, covering the request started in onCreate.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				recyclerView.setRefreshing(true);
			}
		});
		
		messageText = (TextView) fl_content.findViewById(R.id.tv_message);
		
		
	}

	@Override
	public void onRefresh() {
		refreshPlans();
	}

	@Override
	public void onItemClick(int position, Image item, View view) {
		
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_pickip_order:// 提交订单
			placeOrder();
			break;

		default:
			break;
		}
	}

	/**
	 * The button stays disabled until onPickupOrderResult or onPickupFailed; with nothing ticked
	 * it is re-enabled at once and a toast is shown.
	 */
	private void placeOrder() {
		// 检测checkbox勾选的记录
		orderButton.setEnabled(false);
		List<PickupPlanBean> logisticsList = filterSelected(pickupPlans);
		if (logisticsList != null && logisticsList.size() > 0) {
			String s = JSON.toJSONString(logisticsList);
			PickupController.getInstance(this, this).createPackageLogistics(s);
		} else {
			DialogUtils.showToast(this, "没有选中的单据");
			orderButton.setEnabled(true);
		}
	}
	
	private void refreshPlans(){
		recyclerView.setRefreshing(true);
		requestPickupPlans(requestBean);
	}
	
	/**
	 * Returns null for null or empty input and an empty list when no row is selected, so callers
	 * check both.
	 */
	private List<PickupPlanBean> filterSelected(List<PickupPlanBean> list){
		List<PickupPlanBean> newList=null;
		if (list != null && list.size() > 0) {
			newList = new ArrayList<PickupPlanBean>();
			for (PickupPlanBean e : list) {
				if (e.isSelected())
					newList.add(e);
			}
		}
		return newList;
	}
	
	/**
	 * Left empty so the back key goes only through onKeyDown.
	 */
	@Override
	public void onBackPressed() {
		// 返回键在 onKeyDown 中处理
	}
	
	private CompoundButton.OnCheckedChangeListener checkChangeListener=new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		@Instrumented
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			VdsAgent.onCheckedChanged(this, buttonView, isChecked);
			selectAll(isChecked);
		}
	};
	
	/**
	 * Dismisses the result dialog and reloads with the current filter.
	 */
	DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
			dialog.dismiss();
			refreshPlans();
		}
	};
	
	/**
	 * Opens the delivery list and closes this screen.
	 */
	DialogInterface.OnClickListener deliveryListener = new DialogInterface.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
			Intent intent = new Intent(PickupPlanActivity.this, DeliveryActivity.class);
			PickupPlanActivity activity = PickupPlanActivity.this;
			if (!(activity instanceof Context)) {
				activity.startActivity(intent);
			} else {
				VdsAgent.startActivity(activity, intent);
			}
			PickupPlanActivity.this.finish();
		}
	};
	
	/**
	 * Counts must be null, empty or numeric text; e.g. success "3" and fail "2" give
	 * "已生成3个自提单,生成提单失败2个", start lands just after "失败", and the span colours "2"; with only
	 * success "5" the title is "已生成5个自提单", start is 3 and "5" is coloured.
	 */
	private void showSubmitResult(String fail_info, String success_count, String fail_count) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String successTitleInfo = "";
		String failedTitleInfo = "";
		String findFailedIndex ="失败";
		String findSuccessIndex ="已生成";
		if (success_count!=null && !success_count.isEmpty() && Integer.valueOf(success_count) > 0 ) {
			successTitleInfo = String.format("已生成%s个自提单", success_count);
		}
		
		if (fail_count!=null && !fail_count.isEmpty() && Integer.valueOf(fail_count) > 0 ) {
			failedTitleInfo = String.format("生成提单失败%s个", fail_count);
		}
		
		if (!failedTitleInfo.isEmpty()) {//有失败的
			if (!successTitleInfo.isEmpty()) 
				builder.append(successTitleInfo).append(",");
			
			builder.append(failedTitleInfo);
			int start = builder.toString().indexOf(findFailedIndex)+findFailedIndex.length();
		
		builder.setSpan(new ForegroundColorSpan(0xFF3399FF), start,start+fail_count.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}else if (!successTitleInfo.isEmpty()) {//全是成功的
			builder.append(successTitleInfo);
			int start = builder.toString().indexOf(findSuccessIndex)+findSuccessIndex.length();
			builder.setSpan(new ForegroundColorSpan(0xFF3399FF), start,start+success_count.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		
		// Keeps only ASCII letters, underscore and CJK ideographs, so "编号123失败!" becomes "编号失败".
		String s = fail_info.replaceAll("[^a-zA-Z_\\u4e00-\\u9fa5]", "");
		DialogUtils.showConfirmWithSpannableTitle(this,"",s,"继续提货","前往提单"
				,builder,retryListener,deliveryListener);
		
	}
	
	
	/**
	 * The current filter is handed over as a Parcelable argument; confirming in the dialog calls
	 * back onFilterConfirmed.
	 */
	private void showFilterDialog(){
		PickupFilterDialog dialog = new PickupFilterDialog();
		dialog.setConfirmListener(this);
		Bundle bundle = new Bundle();
		bundle.putParcelable("Pickup_Filter_from_acitivity_bean", requestBean);
		dialog.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		if (!(dialog instanceof DialogFragment)) {
			dialog.show(fm, "mPickupFilterDialog");
		} else {
			VdsAgent.showDialogFragment(dialog, fm, "mPickupFilterDialog");
		}
	}
	
	
	
	
	View.OnClickListener filterClickListener=new View.OnClickListener() {
		
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			showFilterDialog();
		}
	};
	
	View.OnClickListener finishClickListener=new View.OnClickListener() {
		
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回按钮
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onDestroy() {
		// Queued messages are dropped first so none runs against these nulled fields.
		handler.removeCallbacksAndMessages(null);
		// Runs after the handler queue is emptied, so a pending refresh message cannot reach the
		// nulled adapter.
		clearFields();
		super.onDestroy();
		// Cancels pending OkGo requests tagged with this activity.
		OkGo.getInstance().cancelTag(this);
	}

	private void clearFields(){
		recyclerView = null;
		noDataMask = null;
		checkAllBox = null;
		orderButton = null;
		totalText = null;
		pickupPlans = null;
		planAdapter = null;
		requestBean = null;
	}


	/**
	 * Stops the spinner first; a null or empty result shows the empty view, otherwise the list
	 * reference is stored and the adapter update goes through the handler.
	 */
	@Override
	public void onPickupPlansLoaded(PickupPlanBeanList list) {
		recyclerView.setRefreshing(false);
		if (list==null||list.getData()==null||list.getData().size()<=0) {			
			showEmptyView();
		}else{
			noDataMask.setVisibility(View.GONE);
			pickupPlans = list.getData();
			handler.sendEmptyMessage(refreshMessageCode);
		}
		
	}

	/**
	 * Re-enables the order button disabled in placeOrder, then shows the success and failure
	 * summary.
	 */
	@Override
	public void onPickupOrderResult(String result, String fail_info, String success_count, String fail_count) {
		orderButton.setEnabled(true);
		recyclerView.setRefreshing(false);
		showSubmitResult(fail_info, success_count, fail_count);

		
	}

	@Override
	public void onPickupFailed(String errorMsg) {
		DialogUtils.showToast(this, errorMsg);
		orderButton.setEnabled(true);
		recyclerView.setRefreshing(false);
	}

	/**
	 * Created with the activity, so it runs on the thread that builds the activity; it pushes
	 * pickupPlans to the adapter and then recomputes totals against that same list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case refreshMessageCode:
				planAdapter.setItems(pickupPlans);
				refreshTotals();
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Generic controller failures are handled like pickup failures, so the button and spinner are
	 * reset.
	 */
	@Override
	public void onCommonFaied(String errorMsg) {
		onPickupFailed(errorMsg);
	}

	/**
	 * The confirmed bean becomes requestBean and is sent at once.
	 */
	@Override
	public void onFilterConfirmed(PickupPlanRequestBean mPickupPlanRequestBean) {
		requestPickupPlans(mPickupPlanRequestBean);
	}
	
	/**
	 * listitem 联动
	 */
	public void refreshTotals(){
		
		// Only ticked rows count; e.g. two ticked rows with 3 pieces/1.5 and 2 pieces/0.25 give 5
		// pieces and 1.75, formatted to three decimals by PriceFormatter.
		List<PickupPlanBean> logisticsList = filterSelected(pickupPlans);
		int totalPieces = 0;
		double totalWeight = 0.0;
		if (logisticsList != null && logisticsList.size() > 0) {
			for (PickupPlanBean e : logisticsList) {
				totalPieces += e.getDelivery_pieces();
				totalWeight += e.getDelivery_weihgt();
			}
		}
		String totalFormat = getResources().getString(R.string.text_end_pickup);
		totalText.setText(String.format(totalFormat, totalPieces, PriceFormatter.formatAmountThreeDecimals(totalWeight)));
		// With nothing ticked, check-all is cleared; if it was checked, this fires
		// selectAll(false), which re-runs these totals once more before it settles.
		if (totalPieces <= 0 && totalWeight <= 0) {
			checkAllBox.setChecked(false);
		}
	}
	
	/**
	 * A null list resets check-all with its listener detached so the reset does not recurse;
	 * otherwise every row except ITEM_TYPE_NOUSE rows takes the new state, the totals are
	 * recomputed and the list is redrawn.
	 */
	private void selectAll(boolean isSelectAll){
		if (pickupPlans==null) {
			checkAllBox.setOnCheckedChangeListener(null);
			checkAllBox.setChecked(false);
			checkAllBox.setOnCheckedChangeListener(checkChangeListener);
		} else{
			for (PickupPlanBean e : pickupPlans) {
				if (e.getDataType()!=PickupPlanBean.ITEM_TYPE.ITEM_TYPE_NOUSE.ordinal()) {
					e.setSelected(isSelectAll);
				}
			}
			refreshTotals();
			planAdapter.notifyDataSetChanged();
		}
		
	}
}
