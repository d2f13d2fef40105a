/*
 * Shows a paged, pull-to-refresh list of objection records for the type given in the "Objection"
 * argument and lets the user undo one row. Paging follows the same scheme as the other list
 * fragments: header pulls reload page 1, and footer pulls advance pageIndex and set loadingMore
 * while hasMore holds. onObjectionLoaded posts binding through the handler. onUndo records
 * selectedIndex and picks the controller call from objectionType. onWithdrawSuccess then updates
 * that row in place, again by type, while one loading dialog is kept at a time.
 */
package com.telmenex.mobile.activity.objection.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.objection.NegotiationAdapter;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.controller.ObjectionController;
import com.telmenex.mobile.controller.listenter.objection.ObjectionControllerListener;
import com.telmenex.mobile.entity.objection.ObjectionBean;
import com.telmenex.mobile.entity.objection.ObjectionBeanList;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class NegotiationFragment extends LazyFragment implements NegotiationAdapter.OnUndoListener,
        ObjectionControllerListener {
    /**
     * Replaced in onCreateViewLazy by the "Objection" argument. It chooses the request in onUndo
     * and the row change and message in onWithdrawSuccess, and it is passed to the adapter.
     */
    private int objectionType = 0;

    private PullToRefreshListView refreshListView;
    private ListView listView;

    private NegotiationAdapter adapter;

    private List<ObjectionBean> objections;

    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    private final int loadMessage = 0x10;
    private boolean hasMore = false;
    /**
     * True only while a footer page is in flight; onCommonFaied uses it to give back the advanced
     * pageIndex.
     */
    private boolean loadingMore = false;

    protected LoadingDialog loadingDialog;

    /**
     * Index into objections of the row last tapped; 0 until onUndo sets it.
     */
    private int selectedIndex = 0;

    /**
     * Bound to the creating thread's looper; loadMessage makes it run bindAdapter after
     * onObjectionLoaded returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case loadMessage:
                    bindAdapter();
                    break;
                default:
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Creates and sets the adapter when none is held, e.g. on the first non-empty page or after
     * the no-data adapter; otherwise passes the merged list to the existing one. Either way, it
     * then closes the dialog and ends the pull.
     */
    private void bindAdapter() {
        if (adapter == null) {
            adapter = new NegotiationAdapter(getActivity(), objections, NegotiationFragment.this, objectionType);
            listView.setAdapter(adapter);
        } else {
            adapter.updateListView(objections);
        }

        finishRefresh();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_negotiation);

        // Requires non-null arguments; a missing "Objection" key gives 0, which matches neither
        // branch in onUndo.
        objectionType = getArguments().getInt("Objection");

        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.BuyersNegotiationFragment.getName());

        refreshListView = (PullToRefreshListView) findViewById(R.id.lvNegotiation);
        PullToRefreshHelper.setupPullToRefresh(refreshListView);
        PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);
        // On a footer pull at pageIndex 1 with hasMore true, pageIndex becomes 2 and loadingMore
        // is set before loading; with hasMore false, the pull just ends with the end-of-data
        // toast.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);
                if (refreshView.isHeaderShown()) {
                    pageIndex = 1;
                    loadData();
                } else {
                    if (hasMore) {
                        pageIndex++;
                        loadingMore = true;
                        loadData();
                    } else {
                        CommonUtils.completeRefreshWithMode(refreshListView, false);
                        DialogUtils.showToastDefault(getActivity(), getString(R.string.end_data_content));
                    }
                }
            }
        });

        // Adapters go on this inner ListView, not on the wrapper.
        listView = refreshListView.getRefreshableView();

        loadData();
    }

    // 加载数据
    private void loadData() {
        showLoading();
        // Answers come back to this fragment's listener methods.
        ObjectionController.getInstance(getContext(), this).getObjectionList(20, objectionType, pageIndex);
    }

    /**
     * Any dialog still open is dismissed first, so at most one dialog is held.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = LoadingDialog.buildLoadingDialog(getActivity());
        loadingDialog.show();
    }

    /**
     * Nulling the field makes a repeat call do nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void finishRefresh() {
        hideLoading();
        CommonUtils.completeRefreshWithMode(refreshListView, true);
    }

    // 加载失败
    @Override
    public void onCommonFaied(String errorMsg) {
        // Closes whichever dialog the failed request opened, whether a page load or an undo.
        hideLoading();

        // Only a failed footer page is given back; a failed undo comes here too.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }

        CommonUtils.completeRefreshDelayed(refreshListView);
    }

    // 加载异议单列表
    @Override
    public void onObjectionLoaded(ObjectionBeanList list) {
        // The page has arrived, so any footer load is over.
        loadingMore = false;
        // Page 1 replaces the held rows instead of appending to them.
        if (pageIndex == 1) {
            objections = null;
        }

        // hasMore changes only on a non-empty page; otherwise, when no rows are held, a one-row
        // no-data adapter replaces the list adapter.
        if (list != null && list.getData().size() > 0) {
            hasMore = list.isHasMore();

            if (objections == null) {
                objections = list.getData();
            } else {
                objections.addAll(list.getData());
            }

            // Posted so bindAdapter runs on the handler's looper and then calls finishRefresh.
            handler.sendEmptyMessage(loadMessage);
        } else {
            finishRefresh();

            // Rows already shown, e.g. after an empty footer page, stay as they are.
            if (objections != null) {
                return;
            }

            ArrayList<String> lists = new ArrayList<String>();
            lists.add(getResources().getString(R.string.objection_nodata));

            NoOrderAdapter nOAdapter = new NoOrderAdapter(getActivity(), null, lists,
                    R.layout.include_objection_nodata);
            listView.setAdapter(nOAdapter);
            // Cleared so the next non-empty page sets a new NegotiationAdapter rather than
            // updating one that is no longer shown.
            adapter = null;
        }
    }

    @Override
    public void onWithdrawSuccess() {
        hideLoading();

        String msg = getString(R.string.undo_success);

        // Type 20 is the case onUndo sends through withdrawComplaint: the row's canApply is set to
        // 0 and the application message shows. Other types mark the row with status "05" and show
        // the undo message.
        if (objectionType == 20) {
            msg = getString(R.string.application_success);
            objections.get(selectedIndex).setCanApply(0);
        } else {
            objections.get(selectedIndex).setComplaintStatus("05");
        }

        DialogUtils.showToastById(getActivity(), R.drawable.icon_fulfil, msg);

        // Redraws from the locally changed list; nothing is reloaded.
        adapter.updateListView(objections);
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        hideLoading();
        // Clears loadingMore without touching pageIndex, so a later onCommonFaied does not step
        // pageIndex back.
        loadingMore = false;

        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onWithdrawFailed() {
        hideLoading();

        DialogUtils.showToastById(getActivity(), R.drawable.icon_failure, getString(R.string.undo_failure));
    }

    @Override
    public void onUndo(int index) {
        // Kept for onWithdrawSuccess, which updates objections.get(selectedIndex) rather than
        // receiving an index.
        selectedIndex = index;

        showLoading();

        // Type 10 sends applyRecallComplaint and type 20 sends withdrawComplaint, each with the
        // tapped row's buyer complaint id.
        if (objectionType == 10) {
            ObjectionController.getInstance(getContext(), this).applyRecallComplaint(objections.get(index).getBuyerComplaintId());
        } else if (objectionType == 20) {
            ObjectionController.getInstance(getContext(), this).withdrawComplaint(objections.get(index).getBuyerComplaintId());
        }
    }
}
