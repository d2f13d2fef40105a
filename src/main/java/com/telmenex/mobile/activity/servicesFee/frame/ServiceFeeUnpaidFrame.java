/*
 * Shows the unpaid service-fee tab: a paged pull-to-refresh list where rows can be selected, with
 * a running total and a pay button that opens OnlinePayActivity. Selection is kept in
 * adapter.getSelected(), a map keyed by row position in shownBeans. Select-all, the total and the
 * payment request all look rows up by that position, so pull-down and dirty-tab reloads clear the
 * map first. Data flows from the controller callback to MSG_SHOW_LIST, then updateFeeList merges
 * the response into feeBeans. rebuildShownList copies feeBeans into shownBeans, and updateListView
 * picks the real or the no-data adapter and shows or hides the bottom bar. The adapter reports
 * check changes through onFeeRefresh, which resyncs the select-all box and the total.
 */
package com.telmenex.mobile.activity.servicesFee.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.servicefee.ServiceFeeUnpaidAdapter;
import com.telmenex.mobile.controller.ServiceFeeController;
import com.telmenex.mobile.controller.listenter.ServiceFeeControllerListener;
import com.telmenex.mobile.controller.listenter.warehousefee.IFeeListener;
import com.telmenex.mobile.entity.ServiceFee.ServiceFeeBean;
import com.telmenex.mobile.entity.ServiceFee.ServiceFeeList;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.ServiceFeeStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;

public class ServiceFeeUnpaidFrame extends LazyFragment implements ServiceFeeControllerListener, IFeeListener {

    /**
     * The bottom bar holds the select-all box, the total and the pay button; updateListView hides
     * it when there are no rows.
     */
    private RelativeLayout bottomBar;
    private CheckBox selectAllBox;
    private TextView totalAmountView;
    private Button payButton;

    private int tabIndex;
    private PullToRefreshListView pullListView;
    private ListView listView;

    private ServiceFeeUnpaidAdapter adapter;
    private ServiceFeeList feeList;
    private ArrayList<ServiceFeeBean> feeBeans;
    private ArrayList<ServiceFeeBean> shownBeans;
    protected LoadingDialog loadingDialog;

    /**
     * Message codes for the handler below; they only need to differ from one another within this
     * handler.
     */
    private final int MSG_SHOW_LIST = 0x3001;
    private final int MSG_UPDATE_SUMMARY = 0x3002;
    private final int MSG_UPDATE_CHECKBOX = 0x3003;
    private final int MSG_LOAD_DATA = 0x3004;
    private final int MSG_ACTION_DONE = 0x3005;

    private boolean refreshPending = false;
    private boolean loadingMore = false;
    private boolean checkAllPending = false;

    /**
     * page is 1-based. hasMore comes from the latest response and allows pull-up to fetch page+1.
     */
    private int page = 1;
    private boolean hasMore = false;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LIST:
                    refreshDisplayList();
                    break;
                case MSG_UPDATE_SUMMARY:
                    // Posted by selectAll. Because updateListView is reused here, a select-all
                    // click also redraws the rows, ends any refresh and hides the dialog, and then
                    // the total is recomputed.
                    updateListView();
                    updatePayButton();
                    break;
                case MSG_UPDATE_CHECKBOX:
                    // Posted by onFeeRefresh when the adapter reports a change.
                    syncSelectAllState();
                    break;
                case MSG_LOAD_DATA:
                    reloadWithLoading();
                    break;
                case MSG_ACTION_DONE:
                    invalidateTabCache();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frame_unpaid_item);
        initViews();
        initData();
    }

    private void initViews() {
        bottomBar = (RelativeLayout) findViewById(R.id.rlBottom);
        selectAllBox = (CheckBox) findViewById(R.id.cbAll);
        totalAmountView = (TextView) findViewById(R.id.tvTotalAmount);
        totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The total starts at 0.0 until a row is selected.
        totalAmountView.setText(PriceFormatter.buildPriceSpan(getActivity(), 0.0));
        selectAllBox.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // isChecked is read after the click has toggled the box, so it is the new state.
                selectAll(selectAllBox.isChecked());
            }
        });
        payButton = (Button) findViewById(R.id.btnPay);
        payButton.setOnClickListener(payClickListener);

        pullListView = (PullToRefreshListView) findViewById(R.id.lv_orders);
        pullListView.setMode(Mode.BOTH);
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");
        pullListView.getLoadingLayoutProxy(true, true).setPullLabel("下拉刷新");
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        updateRefreshTime();
        pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                updateRefreshTime();
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    // Selection keys are positions in a list about to be replaced, so they are
                    // cleared first; syncSelectAllState then unchecks the box and sets the total
                    // to 0.
                    if (adapter != null) {
                        adapter.getSelected().clear();
                        syncSelectAllState();
                    }
                    fetchPage();
                } else {
                    if (hasMore) {
                        loadingMore = true;
                        // Example: on page 2 with hasMore true, this requests page 3;
                        // onRefreshFailed sets page back to 2 if the request fails.
                        page++;
                        fetchPage();
                    } else {
                        finishRefresh();
                        DialogUtils.showToast(getActivity(), getString(R.string.end_data_content));
                    }
                }
            }
        });
        listView = pullListView.getRefreshableView();
    }

    private void initData() {
        tabIndex = getArguments().getInt("intent_int_tab");
        AnalyticsHelper.trackServiceFeeTab(getActivity(), this, tabIndex);
        // The first MSG_SHOW_LIST runs with feeList null: feeBeans becomes empty, the no-data row
        // is shown and the bottom bar is hidden. MSG_LOAD_DATA then fetches page 1 with the dialog
        // shown.
        handler.sendEmptyMessage(MSG_SHOW_LIST);
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void updateRefreshTime() {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        pullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    private OnClickListener payClickListener = new OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            OnlineBean oBean = buildOnlinePayBean();
            // A null request means nothing usable is selected, so the click does nothing.
            if (oBean == null) {
                return;
            }
            Bundle b = new Bundle();
            // The request is handed to the payment screen as a Parcelable under
            // "intent_trans_bean".
            b.putParcelable("intent_trans_bean", oBean);
            IntentUtils.startActivity(getActivity(), OnlinePayActivity.class, b);
        }
    };

    // Collects the selected rows into one comma-joined payment request
    private OnlineBean buildOnlinePayBean() {
        // Stays null when the selection is empty. Returns null when no selected position matches a
        // shown row.
        OnlineBean bean = null;
        if (adapter.getSelected().size() > 0) {
            bean = new OnlineBean();
            StringBuilder strIds = new StringBuilder();
            StringBuilder strWarehouseNames = new StringBuilder();
            StringBuilder strOrderCodes = new StringBuilder();
            StringBuilder strOrderInfo = new StringBuilder();
            // The amount is summed separately by calculateSelectedAmount from the same selection
            // map.
            double amount = calculateSelectedAmount();

            if (shownBeans != null && shownBeans.size() > 0) {
                for (int i = 0; i < shownBeans.size(); i++) {
                    // All four builders walk shownBeans in the same order, so each joined string
                    // lists the same rows in the same sequence. Example: rows 0 and 2 selected
                    // with order codes A and C build "A,C,".
                    if (adapter.getSelected().containsKey(i)) {
                        strOrderCodes.append(String.format("%s,", shownBeans.get(i).getOrderCode()));
                        strIds.append(String.format("%s,", shownBeans.get(i).getOrderId()));
                        strWarehouseNames.append(String.format("%s,", shownBeans.get(i).getProductTypeName()));
                        // The order-info-type entry is the same resource string, repeated once for
                        // each selected row.
                        strOrderInfo.append(String.format("%s,", getResources().getString(R.string.cangfei_service_fee)));
                    }
                }
            }

            if (strIds.length() == 0) {
                return null;
            }
            // Every builder ends with a trailing comma, which substring drops: "A,C," becomes
            // "A,C". All builders grow together, so strIds being non-empty means the others are
            // non-empty too.
            bean.setIds(strIds.substring(0, strIds.length() - 1));
            bean.setOrderCodes(strOrderCodes.substring(0, strOrderCodes.length() - 1));
            bean.setAmount(amount);
            bean.setOrderInfoType(strOrderInfo.substring(0, strOrderInfo.length() - 1));
            bean.setOrderInfo(strWarehouseNames.substring(0, strWarehouseNames.length() - 1));
            // Pay mode and pay type are sent empty.
            bean.setPayModes("");
            bean.setPayType("");
        }
        return bean;
    }

    private void reloadWithLoading() {
        showLoading();
        fetchPage();
    }

    private void finishRefresh() {
        hideLoading();
        // Hides the dialog and lets CommonUtils set the pull mode from hasMore.
        CommonUtils.completeRefreshWithMode(pullListView, hasMore);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        refreshIfCacheDirty();
    }

    private void refreshIfCacheDirty() {
        if (SHGTApplication.getInstance().getRefreshTabs() != null
                && SHGTApplication.getInstance().getRefreshTabs().size() > 0) {
            if (SHGTApplication.getInstance().getRefreshTabs().containsKey(tabIndex)) {
                // The key is removed first, so one mark causes one reload; the stale selection is
                // cleared because the rows will be replaced.
                SHGTApplication.getInstance().getRefreshTabs().remove(tabIndex);
                if (adapter != null) {
                    adapter.getSelected().clear();
                    syncSelectAllState();
                }
                reloadFirstPage();
            }
        }
    }

    public void reloadFirstPage() {
        page = 1;
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void fetchPage() {
        ServiceFeeController.getInstance(getActivity(), this).getLadingBills(tabIndex, page);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Clears the pending marks of every tab. Dropping the adapter also drops its selection
        // map.
        SHGTApplication.getInstance().clearRefreshTabs();
        adapter = null;
        feeList = null;
        feeBeans = null;
        shownBeans = null;
    }

    /**
     * Checking puts every position 0..n-1 into the selection; with 3 rows the keys are 0, 1 and 2.
     * Unchecking empties the selection. The display update is deferred to the handler.
     */
    private void selectAll(boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < shownBeans.size(); i++) {
                adapter.getSelected().put(i, i);
            }
        } else {
            adapter.getSelected().clear();
        }
        handler.sendEmptyMessage(MSG_UPDATE_SUMMARY);
    }

    private void updateFeeList() {
        // Only merges the response into feeBeans; rebuildShownList and updateListView do the
        // display.
        if (feeList != null && feeList.getLists() != null && feeList.getLists().size() > 0) {
            if (pullListView.getMode() != Mode.BOTH) {
                pullListView.setMode(Mode.BOTH);
            }
            if (loadingMore) {
                // Load-more appends into the current list; a refresh takes the response's own list
                // object.
                feeBeans.addAll(feeList.getLists());
                loadingMore = false;
            } else {
                feeBeans = feeList.getLists();
            }
        } else {
            if (!loadingMore) {
                // An empty refresh result turns off pull-up and empties feeBeans, reusing the list
                // if it exists. An empty load-more result keeps the existing rows.
                if (pullListView.getMode() != Mode.PULL_FROM_START) {
                    pullListView.setMode(Mode.PULL_FROM_START);
                }
                if (feeBeans == null) {
                    feeBeans = new ArrayList<ServiceFeeBean>();
                }
                feeBeans.clear();
            } else {
                loadingMore = false;
            }
        }
    }

    private void updatePayButton() {
        double amount = calculateSelectedAmount();
        // The pay button is enabled only for a positive total, so a selection that sums to 0
        // leaves it disabled.
        payButton.setEnabled(amount > 0);
        totalAmountView.setText(PriceFormatter.buildPriceSpan(getActivity(), amount));
    }

    private double calculateSelectedAmount() {
        double amount = 0;
        if (shownBeans != null && shownBeans.size() > 0) {
            for (int i = 0; i < shownBeans.size(); i++) {
                // Sums getAmount over the selected positions. Example: rows with amounts 10.5 and
                // 4.5 selected give 15.0.
                if (adapter.getSelected().containsKey(i)) {
                    amount += shownBeans.get(i).getAmount();
                }
            }
        }
        return amount;
    }

    private void updateListView() {
        if (shownBeans != null && shownBeans.size() > 0) {
            // The adapter is created once, with this fragment as its IFeeListener; later calls
            // only notify it that the data changed.
            if (adapter == null) {
                adapter = new ServiceFeeUnpaidAdapter(getActivity(), this, shownBeans);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            setBottomBarHidden(false);
        } else {
            if (adapter != null) {
                // With no rows, the adapter and its selection map are dropped, so the next
                // non-empty result starts with a new adapter and no selection.
                adapter = null;
            }
            ArrayList<String> lists = new ArrayList<String>();
            lists.add(getString(R.string.statistics_nodata));
            if (pullListView.getMode() != Mode.PULL_FROM_START) {
                pullListView.setMode(Mode.PULL_FROM_START);
            }
            NoOrderAdapter nOAdapter = new NoOrderAdapter(getActivity(), null, lists,
                    R.layout.include_statistics_nodata);
            listView.setAdapter(nOAdapter);
            setBottomBarHidden(true);
        }
        // Called on every path, so each list redraw ends the pull animation and hides the dialog.
        finishRefresh();
    }

    private void refreshDisplayList() {
        updateFeeList();
        rebuildShownList();
    }

    private void rebuildShownList() {
        // shownBeans is created once and then cleared and refilled from feeBeans, so the same list
        // object is used on every pass.
        if (shownBeans == null) {
            shownBeans = new ArrayList<ServiceFeeBean>();
        }
        shownBeans.clear();

        if (feeBeans != null) {
            for (int i = 0; i < feeBeans.size(); i++) {
                shownBeans.add(feeBeans.get(i));
            }
        }
        updateListView();
    }

    private void setBottomBarHidden(boolean isHidden) {
        // The cast requires the list's parent to be a RelativeLayout. The bottom margin reserves
        // the photo_bottom dimension while the bar is visible and is 0 when it is hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullListView.getLayoutParams();
        if (isHidden) {
            layoutParams.bottomMargin = 0;
            pullListView.setLayoutParams(layoutParams);
            bottomBar.setVisibility(View.GONE);
        } else {
            layoutParams.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.photo_bottom);
            pullListView.setLayoutParams(layoutParams);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void syncSelectAllState() {
        int checkedCount = adapter.getSelected().size();
        // The box is checked when the selected count is at least the number of rows: 3 of 3 checks
        // it, 2 of 3 unchecks it.
        if (checkedCount < shownBeans.size()) {
            selectAllBox.setChecked(false);
        } else {
            selectAllBox.setChecked(true);
        }
        // Also refreshes the total and the pay button's enabled state.
        updatePayButton();
    }

    private void onRefreshFailed() {
        if (loadingMore) {
            // Undoes the page++ of a failed load-more before ending the refresh.
            page--;
        }
        loadingMore = false;
        finishRefresh();
    }

    // Marks the other status tabs for reload, then reloads this one
    @Override
    public void invalidateTabCache() {
        // Only the Unpaid tab marks the All, Paided and Billed tabs. Any tab reloads its own first
        // page. This runs through MSG_ACTION_DONE after onActionFailed.
        if (tabIndex == ServiceFeeStatus.Unpaid.getId()) {
            SHGTApplication.getInstance().addRefreshTab(ServiceFeeStatus.All.getId(),
                    ServiceFeeStatus.All.getId());
            SHGTApplication.getInstance().addRefreshTab(ServiceFeeStatus.Paided.getId(),
                    ServiceFeeStatus.Paided.getId());
            SHGTApplication.getInstance().addRefreshTab(ServiceFeeStatus.Billed.getId(),
                    ServiceFeeStatus.Billed.getId());
        }
        reloadFirstPage();
    }

    @Override
    public void showLoading() {
        // Any open dialog is dismissed first, so at most one loading dialog is held.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.buildLoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onFeeRefresh() {
        // The resync is queued on the handler instead of running inside the adapter's callback.
        handler.sendEmptyMessage(MSG_UPDATE_CHECKBOX);
    }

    @Override
    public void onRequestError(String errorMsg) {
        onRefreshFailed();
        DialogUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onListLoaded(ServiceFeeList bean) {
        this.feeList = bean;
        this.hasMore = feeList.isHasMore();
        // Display is deferred to the handler. hasMore is already updated when the list is rebuilt.
        handler.sendEmptyMessage(MSG_SHOW_LIST);
    }

    @Override
    public void onActionFailed(String msg) {
        hideLoading();
        // After a failed action, queues a reload through invalidateTabCache and shows the message
        // as a dialog rather than a toast.
        handler.sendEmptyMessage(MSG_ACTION_DONE);
        DialogUtils.showMessageOnly(getActivity(), msg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Same rollback as onRequestError, but with no message shown.
        onRefreshFailed();
    }
}
