/*
 * Shows a paged, pull-to-refresh list of objection records fetched through ObjectionController and
 * lets the user revoke one row. A header pull resets pageIndex to 1, and a footer pull advances it
 * while hasMore is set. Each request shows a single loading dialog. The fragment is the
 * controller's listener: onObjectionLoaded merges each page into objections and hands binding to
 * the handler. A revoke tap records selectedIndex before its request so that onWithdrawSuccess can
 * mark that row, and failures close the dialog.
 */
package com.telmenex.mobile.activity.objection.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.objection.BuyersAcceptedAdapter;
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

public class BuyersAcceptedFragment extends LazyFragment implements BuyersAcceptedAdapter.OnRevokeListener,
        ObjectionControllerListener {
    private PullToRefreshListView refreshListView;
    private ListView listView;

    private List<ObjectionBean> objections;

    private BuyersAcceptedAdapter adapter;

    /**
     * Next page to request, starting at 1; a page-1 result always replaces the held rows in
     * onObjectionLoaded.
     */
    private int pageIndex = 1;
    private final int loadMessage = 0x10;
    /**
     * Taken from the last non-empty page; while false, footer pulls send no request.
     */
    private boolean hasMore = false;
    /**
     * Set only while a footer page is in flight, so onCommonFaied knows pageIndex was advanced and
     * must be stepped back.
     */
    private boolean loadingMore = false;

    /**
     * Row whose revoke is pending; set in onRevoke and read in onWithdrawSuccess.
     */
    private int selectedIndex = 0;

    protected LoadingDialog loadingDialog;

    /**
     * Bound to the looper of the thread that creates the fragment; onObjectionLoaded posts
     * loadMessage here, so bindAdapter runs on a later pass of that looper rather than inside the
     * callback.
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

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_buyers_accepted);

        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.BuyersAcceptedFragment.getName());

        refreshListView = (PullToRefreshListView) findViewById(R.id.lvAccepted);
        PullToRefreshHelper.setupPullToRefresh(refreshListView);
        PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);
        // Header pull restarts at page 1. On a footer pull with pageIndex 2 and hasMore true,
        // pageIndex becomes 3 and loadingMore is set; with hasMore false, no request is made and
        // the end-of-data toast shows instead.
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

        // Adapters are set on this inner ListView, not on the pull-to-refresh wrapper.
        listView = refreshListView.getRefreshableView();

        // Loads page 1 when the lazy view is first created.
        loadData();
    }

    // 加载数据
    private void loadData() {
        showLoading();
        // Requests page pageIndex; the answer arrives through this fragment's listener methods.
        ObjectionController.getInstance(getContext(), this).getObjectionList(10, 10, pageIndex);
    }

    // 绑定显示数据
    private void bindAdapter() {
        // The first non-empty page, or the first one after the no-data adapter cleared adapter,
        // creates and sets a new adapter; otherwise the existing adapter gets the merged list.
        if (adapter == null) {
            adapter = new BuyersAcceptedAdapter(getActivity(), objections, BuyersAcceptedFragment.this);
            listView.setAdapter(adapter);
        } else {
            adapter.updateListView(objections);
        }

        finishRefresh();
    }

    /**
     * Closes the dialog and ends the pull animation; used both after binding and for empty
     * results.
     */
    private void finishRefresh() {
        hideLoading();
        CommonUtils.completeRefreshWithMode(refreshListView, true);
    }

    /**
     * Any dialog still open is dismissed first, so loadingDialog holds at most one shown dialog
     * even when requests overlap.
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
     * Nulling the field makes a second call do nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    // 加载失败
    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
        // Only a failed footer page is given back; a failed revoke comes here too.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }

        // Ends the pull animation through the delayed helper rather than completeRefreshWithMode.
        CommonUtils.completeRefreshDelayed(refreshListView);
    }

    // 加载异议单列表
    @Override
    public void onObjectionLoaded(ObjectionBeanList list) {
        // The page has arrived, so any footer load is over before rows are merged.
        loadingMore = false;
        // A header refresh drops the held rows so this page replaces them instead of being
        // appended.
        if (pageIndex == 1) {
            objections = null;
        }

        // hasMore changes only on a non-empty page; an empty or null result, when no rows are held,
        // shows a single no-data row in place of the list adapter.
        if (list != null && list.getData().size() > 0) {
            hasMore = list.isHasMore();

            if (objections == null) {
                objections = list.getData();
            } else {
                objections.addAll(list.getData());
            }

            // Binding is posted, so finishRefresh runs from bindAdapter after the adapter is
            // updated.
            handler.sendEmptyMessage(loadMessage);
        } else {
            finishRefresh();

            // Rows are already held, e.g. after an empty footer page, so they stay on screen.
            if (objections != null) {
                return;
            }

            ArrayList<String> lists = new ArrayList<String>();
            lists.add(getResources().getString(R.string.objection_nodata));

            NoOrderAdapter nOAdapter = new NoOrderAdapter(getActivity(), null, lists,
                    R.layout.include_objection_nodata);
            listView.setAdapter(nOAdapter);
            // Cleared so the next non-empty page makes bindAdapter build and set a fresh adapter
            // in place of the no-data one.
            adapter = null;
        }
    }

    // 撤销成功
    @Override
    public void onWithdrawSuccess() {
        hideLoading();

        DialogUtils.showToastById(getActivity(), R.drawable.icon_fulfil, getString(R.string.undo_success));

        // Marks the row chosen in onRevoke with status "05" and redraws from the local list;
        // nothing is reloaded from the server.
        objections.get(selectedIndex).setComplaintStatus("05");
        adapter.updateListView(objections);
    }

    // 请求失败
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
    public void onRevoke(int index) {
        // Stored before the request because onWithdrawSuccess receives no index.
        selectedIndex = index;

        showLoading();

        // The row is looked up by index in objections, the same list the adapter shows.
        ObjectionController.getInstance(getContext(), this).applyRecallComplaint(objections.get(index).getBuyerComplaintId());
    }
}
