/*
 * Shows a paged, pull-to-refresh list of claim rows for the objection type passed in the
 * "Objection" argument, loaded through ObjectionController with this fragment as listener. Header
 * pulls reload page 1, and footer pulls request the next page while hasMore holds. Each request
 * shows one loading dialog. onObjectionLoaded merges the page into claims and posts binding to the
 * handler, or shows a one-row no-data adapter when nothing is held. Rows here are read only, and
 * the withdraw callbacks are empty.
 */
package com.telmenex.mobile.activity.objection.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.objection.ClaimsAdapter;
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

// 理赔列表
public class ClaimsFragment extends LazyFragment implements ObjectionControllerListener {
    /**
     * Defaults to 10 until onCreateViewLazy replaces it with the "Objection" argument; it is
     * passed to each request and to the adapter.
     */
    private int objectionType = 10;

    private PullToRefreshListView refreshListView;
    private ListView listView;


    private ClaimsAdapter adapter;

    /**
     * Rows shown; null before the first non-empty page and again whenever a page-1 result arrives.
     */
    private List<ObjectionBean> claims;

    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    private final int loadMessage = 0x10;
    /**
     * Taken from the last non-empty page; while false, footer pulls make no request.
     */
    private boolean hasMore = false;

    protected LoadingDialog loadingDialog;


    /**
     * Runs bindAdapter on the creating thread's looper when onObjectionLoaded posts loadMessage.
     */
    private Handler handler= new  Handler(){
        @Override
        public  void  handleMessage(Message msg){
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

        setContentView(R.layout.fragment_claims);

        // getArguments() must be non-null; a missing "Objection" key reads as 0.
        objectionType = getArguments().getInt("Objection");

        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.BuyersClaimsFragment.getName());

        refreshListView = (PullToRefreshListView) findViewById(R.id.lvClaims);
        PullToRefreshHelper.setupPullToRefresh(refreshListView);
        PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);
        // On a footer pull at pageIndex 1 with hasMore true, page 2 is requested; with hasMore
        // false, the pull only ends and the end-of-data toast shows. No loadingMore flag is kept
        // here.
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
                        loadData();
                    } else {
                        CommonUtils.completeRefreshWithMode(refreshListView, false);
                        DialogUtils.showToastDefault(getActivity(), getString(R.string.end_data_content));
                    }
                }
            }
        });

        // Adapters are set on this inner ListView, not on the wrapper.
        listView = refreshListView.getRefreshableView();



        loadData();
    }

    // 绑定显示数据
    private void bindAdapter(){
        if(adapter == null) {
            // Created on a non-empty page when no claims adapter is shown; later results only
            // replace the adapter's list.
            adapter = new ClaimsAdapter(getActivity(), claims, objectionType);
            listView.setAdapter(adapter);
        }
        else {
            adapter.updateListView(claims);
        }

        finishRefresh();
    }

    // 加载数据
    private void loadData() {
        showLoading();
        // Answers come back to onObjectionLoaded, onCommonFaied or onRequestFailed on this
        // fragment.
        ObjectionController.getInstance(getContext(), this).getObjectionList(30, objectionType, pageIndex);
    }

    /**
     * Dismisses any open dialog before showing a new one, so only one is held.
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
     * Nulling the field makes later calls do nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Closes the dialog and ends the pull animation, both after binding and for empty results.
     */
    private void finishRefresh() {
        hideLoading();
        CommonUtils.completeRefreshWithMode(refreshListView, true);
    }

    // 加载失败
    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();

        // Steps back one page on any failure past page 1. A failed footer load of page 3 leaves
        // pageIndex at 2, so the next footer pull asks for page 3 again; a header reload has
        // already set 1, so it stays.
        if (pageIndex > 1) {
            pageIndex--;
        }

        CommonUtils.completeRefreshDelayed(refreshListView);
    }

    // 加载理赔列表
    @Override
    public void onObjectionLoaded(ObjectionBeanList list) {
        // A page-1 result replaces the held claims instead of appending to them.
        if (pageIndex == 1) {
            claims = null;
        }

        // The emptiness test reads getData(), while the rows kept come from getClaimsList().
        if (list != null && list.getData().size() > 0) {
            hasMore = list.isHasMore();

            if (claims == null) {
                claims = list.getClaimsList();
            } else {
                claims.addAll(list.getClaimsList());
            }

            // Binding is posted to the handler; finishRefresh then runs from bindAdapter.
            handler.sendEmptyMessage(loadMessage);
        } else {
            finishRefresh();

            // Claims are already shown, e.g. after an empty later page, so they are kept.
            if (claims != null) {
                return;
            }

            ArrayList<String> lists = new ArrayList<String>();
            lists.add(getResources().getString(R.string.objection_nodata));

            NoOrderAdapter nOAdapter = new NoOrderAdapter(getActivity(), null, lists,
                    R.layout.include_objection_nodata);
            listView.setAdapter(nOAdapter);
            // Cleared so the next non-empty page makes bindAdapter create and set a ClaimsAdapter
            // again.
            adapter = null;
        }
    }

    /**
     * This fragment never starts a revoke or withdrawal, so this callback and onWithdrawFailed do
     * nothing.
     */
    @Override
    public void onWithdrawSuccess() {

    }

    @Override
    public void onRequestFailed(String errorMsg) {
        // Closes the dialog and shows the message; unlike onCommonFaied, it leaves pageIndex
        // unchanged.
        hideLoading();

        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onWithdrawFailed() {

    }
}
