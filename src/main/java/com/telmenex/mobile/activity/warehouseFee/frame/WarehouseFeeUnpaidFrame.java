/*
 * Shows one tab of unpaid warehouse storage fees as a paged, pull-to-refresh list. The user ticks
 * rows, sees the summed amount and starts an online payment for the ticked rows. Lifecycle
 * callbacks read the tab arguments and post messages to a handler; the controller answers through
 * onFeeListLoaded or the failure callbacks, which store state and post again. The handler merges
 * each page into allFees, copies it into displayFees and rebinds the adapter, whose position-keyed
 * selection map drives the total, the select-all box and the payment bean. pageNo, hasMore and
 * loadingMore are shared by the refresh listener, the merge step and the failure path.
 */
package com.telmenex.mobile.activity.warehouseFee.frame;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.warehousefee.WareFeeUnpaidAdapter;
import com.telmenex.mobile.controller.WarehouseFeeController;
import com.telmenex.mobile.controller.listenter.WarehouseFeeControllerListener;
import com.telmenex.mobile.controller.listenter.warehousefee.IFeeListener;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.entity.warehouseFee.FeeBean;
import com.telmenex.mobile.entity.warehouseFee.FeeList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.FeeFromConverter;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;

/**
 * 待付款的仓租费
 */
public class WarehouseFeeUnpaidFrame extends LazyFragment implements WarehouseFeeControllerListener, IFeeListener {

    // view

    private RelativeLayout    bottomLayout;

    /**
     * Its checked state is recomputed after each row tick, and clicking it selects or clears every
     * displayed row.
     */
    private CheckBox          selectAllBox;

    private TextView          totalAmountView;
    private Button            payButton;

    protected LoadingDialog   loadingDialog;

    /**
     * Read from the arguments; it picks the fee status through WarehouseFeeStatus.fromId and is
     * the key looked up in the application's refresh-tab maps.
     */
    private int               tabIndex;

    private PullToRefreshListView refreshListView;
    private ListView          listView;

    // data
    private String            feeType;
    /**
     * Derived from feeType by FeeFromConverter and sent with every request, while feeType itself
     * goes to the adapter and the payment bean.
     */
    private String            roleType;
    /**
     * Page to request next, starting at 1; header pulls and reloads reset it to 1, footer pulls
     * add one, and a failed footer load takes that one back.
     */
    private int               pageNo              = 1;
    /**
     * Copied from the last loaded page; it decides whether a footer pull asks for another page or
     * only shows the end-of-data toast.
     */
    private boolean           hasMore             = false;
    /**
     * True only between a footer-pull request and its result or failure, telling applyFeeList to
     * append instead of replace.
     */
    private boolean           loadingMore = false;
    private WarehouseFeeStatus status;

    /**
     * Latest page from the controller, consumed by applyFeeList when MSG_SHOW_LIST runs.
     */
    private FeeList            feeList;
    private ArrayList<FeeBean> allFees;      // 当前登陆账号下所有仓租费
    /**
     * Cleared and refilled in place by copyVisibleFees, so an adapter built on this same list sees
     * new rows after notifyDataSetChanged.
     */
    private ArrayList<FeeBean> displayFees;    // 当前账号下正在显示的仓租费


    /**
     * Set to null while the no-data adapter is bound; its getSelected map holds positions into
     * displayFees.
     */
    private WareFeeUnpaidAdapter adapter;

    // data -- variable
    private final int         MSG_SHOW_LIST       = 0x3001;
    private final int         MSG_REFRESH_PAGE    = 0x3002;
    private final int         MSG_UPDATE_CHECKED  = 0x3003;
    private final int         MSG_RELOAD          = 0x3004;

    /**
     * Every list and bottom-bar update goes through this handler, and messages run in the order
     * they are posted.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LIST:
                    // Merges the stored page into the rows, then rebinds and redraws the list.
                    handleListLoaded();
                    break;
                case MSG_REFRESH_PAGE:
                    // Used after select-all, when rows and the total both need redrawing.
                    updateList();
                    updateTotalAmount();
                    break;
                case MSG_UPDATE_CHECKED:
                    updateSelectAllState();
                    break;
                case MSG_RELOAD:
                    reload();
                    break;
                default:
                    break;
            };
            super.handleMessage(msg);
        };

    };


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Views must exist before initViews looks them up, and initViews must run before
        // readArguments, whose messages touch the list view.
        setContentView(R.layout.frame_unpaid_item);

        initViews();
        readArguments();
        // 自定义埋点
        AnalyticsHelper.trackWarehouseFeeTab(getActivity(), this, feeType, tabIndex);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Reloads page 1 only if another screen has flagged this tab in the application's refresh
        // maps.
        clearCachedOrders();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Drops the application-wide refresh flags once this tab's view is gone.
        SHGTApplication.getInstance().clearRefreshTabs();
    }

    // view

    private void initViews() {
        bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);
        selectAllBox = (CheckBox) findViewById(R.id.cbAll);
        totalAmountView = (TextView) findViewById(R.id.tvTotalAmount);
        totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        totalAmountView.setText(PriceFormatter.buildPriceSpan(getActivity(), 0.0));
        selectAllBox.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // isChecked is read after the click has toggled the box, so it is the new state.
                selectAll(selectAllBox.isChecked());
            }
        });

        payButton = (Button) findViewById(R.id.btnPay);
        payButton.setOnClickListener(payClickListener);
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_orders);

        PullToRefreshHelper.setupPullToRefresh(refreshListView);

        PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);
                // A header pull restarts from page 1 and replaces the rows; a footer pull fetches
                // the next page only while hasMore is true, otherwise it ends the spinner and
                // shows the end-of-data toast.
                if (refreshView.isHeaderShown()) {
                    // loadingMore stays false here, so the result replaces allFees instead of
                    // being appended.
                    pageNo = 1;
                    requestFees();
                } else if (hasMore) {
                    loadingMore = true;
                    pageNo += 1;
                    requestFees();
                } else {
                    stopRefreshing();
                    DialogUtils.showToast(getActivity(), getString(R.string.end_data_content));
                }
            }

        });
        // The inner ListView, which receives both the fee adapter and the no-data adapter.
        listView = refreshListView.getRefreshableView();

    }

    private void readArguments() {
        tabIndex = getArguments().getInt("intent_int_tab");
        feeType = getArguments().getString("intent_int_type");
        status = WarehouseFeeStatus.fromId(tabIndex);
        roleType = FeeFromConverter.roleToFeeFrom(feeType);
        // The first message runs while feeList is still null, so it shows the no-data row and
        // hides the bottom bar; the second shows the loading dialog and requests page 1.
        handler.sendEmptyMessage(MSG_SHOW_LIST);
        handler.sendEmptyMessage(MSG_RELOAD);
    }

    private void reload() {
        showLoading();
        requestFees();
    }

    private void requestFees() {
        // Results return through onFeeListLoaded, onRequestFailed or onCommonFaied on this
        // fragment.
        WarehouseFeeController.getInstance(getActivity(), this).requestLadingBills(status.getCode(), roleType, pageNo);
    }

    private void clearCachedOrders() {
        // Buyer tabs are flagged in the second map and all other types in the third; removing the
        // boxed key first means one flag triggers one reload.
        if (feeType.equals("buyer")) {
            if (SHGTApplication.getInstance().getSecondRefreshTabs() != null
                    && SHGTApplication.getInstance().getSecondRefreshTabs().size() > 0
                    && SHGTApplication.getInstance().getSecondRefreshTabs().containsKey(tabIndex)) {
                SHGTApplication.getInstance().getSecondRefreshTabs().remove(Integer.valueOf(tabIndex));
                reloadFirstPage();
            }
        } else {
            if (SHGTApplication.getInstance().getThirdRefreshTabs() != null
                    && SHGTApplication.getInstance().getThirdRefreshTabs().size() > 0
                    && SHGTApplication.getInstance().getThirdRefreshTabs().containsKey(tabIndex)) {
                SHGTApplication.getInstance().getThirdRefreshTabs().remove(Integer.valueOf(tabIndex));
                reloadFirstPage();
            }
        }
    }

    /**
     * Posting the reload instead of calling it makes it run on the handler after any pending list
     * messages.
     */
    public void reloadFirstPage() {
        pageNo = 1;
        handler.sendEmptyMessage(MSG_RELOAD);
    }


    // 列表 全选或全不选
    private void selectAll(boolean isChecked) {
        // Keys are positions 0 to size-1 in displayFees, matching how computeSelectedAmount and
        // buildPayBean read the map.
        if (isChecked) {
            for (int i = 0; i < displayFees.size(); i++) {
                adapter.getSelected().put(i, i);
            }
        } else {
            adapter.getSelected().clear();
        }
        handler.sendEmptyMessage(MSG_REFRESH_PAGE);
    }


    private void applyFeeList() {
        // An empty page after a fresh load clears all rows and allows only pull-from-start; an
        // empty page after a footer pull keeps the rows already shown, so an empty page 3 leaves
        // pages 1 and 2 on screen.
        if (feeList == null || feeList.getLists() == null || feeList.getLists().size() <= 0) {
            if (!loadingMore) {
                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (allFees == null) {
                    allFees = new ArrayList<>();
                }
                allFees.clear();
            } else {
                loadingMore = false;
            }
        } else {
            // A non-empty page enables footer pulls as well, so more pages can be requested.
            if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (loadingMore) {
                allFees.addAll(feeList.getLists());
                loadingMore = false;
            } else {
                // allFees now refers to the page's own list, which later footer pages append to;
                // the old selection is cleared because its positions referred to the replaced
                // rows.
                allFees = feeList.getLists();
                if (adapter != null) {
                    adapter.getSelected().clear();
                    selectAllBox.setChecked(false);
                    updateTotalAmount();
                }
            }
        }
    }

    private void copyVisibleFees() {
        if (displayFees == null) {
            displayFees = new ArrayList<>();
        }
        displayFees.clear();
        if (allFees != null) {
            // Copies every fee, so positions in displayFees equal those in allFees.
            for (int i = 0; i < allFees.size(); i++) {
                displayFees.add(allFees.get(i));
            }
        }
        updateList();
    }

    /**
     * 更新仓租费
     */
    @Override
    public void onFeeRefresh() {
        // Posted rather than run inline, so the select-all box and total update on the handler
        // after the current call returns.
        handler.sendEmptyMessage(MSG_UPDATE_CHECKED);
    }

    /**
     * 计算选中仓租费总额
     * 
     */
    private void updateTotalAmount() {
        double amount = computeSelectedAmount();
        // For example, ticked rows of 12.5 and 7.5 give 20.0 and enable the button, while no
        // ticked rows give 0 and disable it.
        payButton.setEnabled(amount > 0);
        totalAmountView.setText(PriceFormatter.buildPriceSpan(getActivity(), amount));
    }

    private double computeSelectedAmount() {
        double amount = 0;
        if (!(displayFees == null || displayFees.size() <= 0)) {
            for (int i = 0; i < displayFees.size(); i++) {
                // Sums getStorageHandled only for positions present in the selection map.
                if (adapter.getSelected().containsKey(i)) {
                    amount += displayFees.get(i).getStorageHandled();
                }
            }
        }
        return amount;
    }

    private View.OnClickListener payClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The bean travels to OnlinePayActivity under the key "intent_trans_bean".
            OnlineBean oBean = buildPayBean();
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_trans_bean", oBean);
            IntentUtils.startActivity(getActivity(), OnlinePayActivity.class, bundle);
        }
    };

    private OnlineBean buildPayBean() {
        OnlineBean bean = null;
        // With no ticked rows the bean stays null; otherwise each field is a comma-joined list in
        // row order, and every append leaves a trailing comma that substring strips, so ids 7 and
        // 9 become "7,9," and then "7,9".
        if (adapter.getSelected().size() > 0) {
            bean = new OnlineBean();
            StringBuilder strIds = new StringBuilder();
            StringBuilder strWarehouseNames = new StringBuilder();
            StringBuilder strOrderCodes = new StringBuilder();
            StringBuilder strOrderInfo = new StringBuilder();
            // Uses the same sum that the total view shows.
            double amount = computeSelectedAmount();
            if (!(displayFees == null || displayFees.size() <= 0)) {
                for (int i = 0; i < displayFees.size(); i++) {
                    if (adapter.getSelected().containsKey(i)) {
                        strOrderCodes.append(String.format("%s,", displayFees.get(i).getPrintBatchCode()));
                        strIds.append(String.format("%s,", displayFees.get(i).getId()));
                        strWarehouseNames.append(String.format("%s,", displayFees.get(i).getWarehouseName()));
                        strOrderInfo.append(String.format("%s,", displayFees.get(i).getFeeTypeDesc()));
                    }
                }
            }

            bean.setIds(strIds.substring(0, strIds.length() - 1));
            bean.setOrderCodes(strOrderCodes.substring(0, strOrderCodes.length() - 1));

            bean.setAmount(amount);

            bean.setOrderInfoType(strOrderInfo.substring(0, strOrderInfo.length() - 1));

            // Warehouse names become the order info, while fee type descriptions became the order
            // info type above.
            bean.setOrderInfo(strWarehouseNames.substring(0, strWarehouseNames.length() - 1));
            bean.setPayModes("");
            // The payment type is fixed for every warehouse fee payment, with pay modes left
            // empty.
            bean.setPayType("C41");
            bean.setRoleType(feeType); // 区分买家卖家
        }
        return bean;
    }

    private void updateList() {
        // With no rows, the fee adapter is dropped so the next non-empty load builds a fresh one,
        // and a single no-data string is shown instead.
        if (displayFees == null || displayFees.size() <= 0) {
            if (adapter != null) {
                adapter = null;
            }
            ArrayList<String> lists = new ArrayList<>();
            lists.add(getString(R.string.statistics_nodata));
            if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            NoOrderAdapter nOAdapter = new NoOrderAdapter(getActivity(), null, lists, R.layout.include_statistics_nodata);
            listView.setAdapter(nOAdapter);
            setBottomBarHidden(true);
        } else {
            if (adapter == null) {
                adapter = new WareFeeUnpaidAdapter(getActivity(), this, feeType, displayFees);
                listView.setAdapter(adapter);
            } else {
                // The adapter already holds this displayFees instance, so notifying it is enough.
                adapter.notifyDataSetChanged();
            }
            setBottomBarHidden(false);
        }
        // Every path through here ends the pull spinner and dismisses the loading dialog.
        stopRefreshing();
    }


    private void handleListLoaded() {
        applyFeeList();
        copyVisibleFees();
    }


    /**
     * 设置底部栏部分 是否隐藏
     * 
     * @param isHidden
     */
    private void setBottomBarHidden(boolean isHidden) {
        // The cast requires the pull-to-refresh list to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshListView.getLayoutParams();
        if (isHidden) {
            layoutParams.bottomMargin = 0;
            refreshListView.setLayoutParams(layoutParams);// 通知listview重新布局
            bottomLayout.setVisibility(View.GONE);
        } else {
            // 设置listview的底部边距,buttomLayout显示时listview部分遮挡
            layoutParams.bottomMargin = (int) (getActivity().getResources().getDimension(R.dimen.photo_bottom));
            refreshListView.setLayoutParams(layoutParams);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateSelectAllState() {
        // The box is checked only when the selection count reaches the row count, so 3 of 4 leaves
        // it unchecked and 4 of 4 checks it.
        int checkedCount = adapter.getSelected().size();
        if (checkedCount < displayFees.size()) {
            selectAllBox.setChecked(false);
        } else {
            selectAllBox.setChecked(true);
        }
        updateTotalAmount();
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        // Same recovery as other failures, plus a toast with the server message.
        onLoadFailed();
        DialogUtils.showToast(getActivity(), errorMsg);
    }

    private void onLoadFailed() {
        // Clearing loadingMore keeps a later pull-to-refresh result from being appended to the old
        // rows. A failed next-page request steps pageNo back so the same page is asked for again.
        if (loadingMore) {
            pageNo -= 1;
        }
        loadingMore = false;
        // Ends the spinner and dialog whether the failed load was a first page or a footer page.
        stopRefreshing();
    }

    @Override
    public void onFeeListLoaded(FeeList bean) {
        // hasMore is stored at once so the next footer pull sees it, while the list work waits for
        // MSG_SHOW_LIST on the handler.
        feeList = bean;
        hasMore = feeList.isHasMore();
        handler.sendEmptyMessage(MSG_SHOW_LIST);
    }

    @Override
    public void invalidateTabCache() {
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Same recovery as onRequestFailed, without a toast.
        onLoadFailed();
    }

    private void stopRefreshing() {
        hideLoading();
        // hasMore is passed along with the list so CommonUtils.completeRefreshWithMode can finish
        // the refresh state with it.
        CommonUtils.completeRefreshWithMode(refreshListView, hasMore);
    }

    @Override
    public void showLoading() {
        // Any dialog already showing is dismissed first, so only one loading dialog is tracked at
        // a time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.buildLoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Nulling the field makes repeated calls do nothing after the first.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
