/*
 * One page of the fee pager. It builds its view lazily and lists fees for a single status and
 * role. Pulling down reloads page 1, and pulling up appends the next page while the server reports
 * more. Requests go through WarehouseFeeController with this fragment as listener. onFeeListLoaded
 * stores the FeeList and posts MSG_SHOW_DATA, so the list is updated in handleFeeList on the
 * handler's thread. The fields page, loadingMore and hasMore carry the paging state from the pull
 * callback through success or failure. Application-wide refresh-tab maps can mark this tab as
 * stale, and each start of the fragment checks them.
 */
package com.telmenex.mobile.activity.warehouseFee.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.warehousefee.WareFeeAdapter;
import com.telmenex.mobile.controller.WarehouseFeeController;
import com.telmenex.mobile.controller.listenter.WarehouseFeeControllerListener;
import com.telmenex.mobile.controller.listenter.warehousefee.IFeeListener;
import com.telmenex.mobile.entity.warehouseFee.FeeBean;
import com.telmenex.mobile.entity.warehouseFee.FeeList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.FeeFromConverter;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;

public class WarehouseFeeFrame extends LazyFragment implements
		WarehouseFeeControllerListener, IFeeListener {

	/**
	 * At most one dialog is kept, because showLoading dismisses the old dialog before building a
	 * new one.
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * Read from the arguments. It gives the status and is also the key looked up in the
	 * application's refresh-tab maps.
	 */
	private int tabId;
	private String type;
	private WarehouseFeeStatus status;
	private String feeType;

	private ListView listView;
	private PullToRefreshListView refreshListView;
	private WareFeeAdapter adapter;

	/**
	 * The latest response. When a load outside of load-more returns no rows, it is replaced by an
	 * empty FeeList.
	 */
	private FeeList feeList;

    /**
     * The list the adapter holds. updateAdapter refills this same instance from pendingFeeBeans.
     */
    private ArrayList<FeeBean> feeBeans;
	/**
	 * All rows loaded so far. A fresh load sets it to the response's own list, and load-more
	 * appends to that list.
	 */
	private ArrayList<FeeBean> pendingFeeBeans;

    private final int MSG_SHOW_DATA = 0x3001;
    private final int MSG_REFRESH = 0x3002;

	/**
	 * True only from a pull-up until its response or failure. It decides between appending and
	 * replacing, and whether a failure rolls back page.
	 */
	private boolean loadingMore = false;

	/**
	 * The 1-based page number sent with the next request.
	 */
	private int page = 1;
	/**
	 * Taken from the last response. It allows pull-up and is passed to the refresh completion.
	 */
	private boolean hasMore = false;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frame_order_item);
        initViews();
		readArguments();
        AnalyticsHelper.trackWarehouseFeeTab(getActivity(), this, type, tabId);
	}

	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_orders);

		PullToRefreshHelper.setupPullToRefresh(refreshListView);
		PullToRefreshHelper.setLastUpdateTime(getActivity(), refreshListView);

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						PullToRefreshHelper.setLastUpdateTime(getActivity(),
                                refreshListView);
						// Pull-down goes back to page 1 and requests without the loading dialog.
						if (refreshView.isHeaderShown()) {
							page = 1;
							requestPage();
						} else {
							// loadingMore is set before the increment so that a failure can undo
							// it, for example page 2 goes to 3 and a failure brings it back to 2.
							if (hasMore) {
								loadingMore = true;
								page++;
								requestPage();
							} else {
								finishRefresh();
                                DialogUtils.showToast(getActivity(), getString(R.string.end_data_content));
							}
						}
					}
				});

		listView = refreshListView.getRefreshableView();
	}

	private void readArguments() {
		tabId = getArguments().getInt("intent_int_tab");
		type = getArguments().getString("intent_int_type");

		status = WarehouseFeeStatus.fromId(tabId);
		feeType = FeeFromConverter.roleToFeeFrom(type);

		// On first creation feeList is still null, so MSG_SHOW_DATA shows the no-data placeholder
		// in pull-down-only mode. MSG_REFRESH, queued after it, then shows the dialog and requests
		// page 1.
		handler.sendEmptyMessage(MSG_SHOW_DATA);
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
	}

	@Override
	protected void onFragmentStartLazy() {
		super.onFragmentStartLazy();
		refreshIfCacheCleared();
	}

	private void refreshIfCacheCleared() {
		// type must be non-null. Buyer pages check the second refresh map, and the others check
		// the third. A mark for this tabId is removed before reloading, so each mark causes one
		// reload.
		if (type.equals("buyer")) {
			if (SHGTApplication.getInstance().getSecondRefreshTabs() != null
                    && SHGTApplication.getInstance().getSecondRefreshTabs().size() > 0) {
				if (SHGTApplication.getInstance().getSecondRefreshTabs()
						.containsKey(tabId)) {
					SHGTApplication.getInstance().getSecondRefreshTabs()
							.remove(tabId);
					reloadData();
				}
			}
		} else {
			if (SHGTApplication.getInstance().getThirdRefreshTabs() != null
                    && SHGTApplication.getInstance().getThirdRefreshTabs().size() > 0)
				if (SHGTApplication.getInstance().getThirdRefreshTabs()
						.containsKey(tabId)) {
					SHGTApplication.getInstance().getThirdRefreshTabs()
							.remove(tabId);
					reloadData();
				}
		}
	}

	/**
	 * Starts again from page 1. The request and dialog are posted to the handler instead of
	 * running directly.
	 */
	public void reloadData() {
		page = 1;
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	private void showAndRequest() {
		showLoading();
		requestPage();
	}

    /**
     * Sends the status code, fee type and page number. The result arrives in onFeeListLoaded,
     * onRequestFailed or onCommonFaied.
     */
    private void requestPage() {
		WarehouseFeeController.getInstance(getActivity(), this)
				.requestLadingBills(status.getCode(), feeType, page);
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		SHGTApplication.getInstance().clearRefreshTabs();
	}

	private void updateAdapter() {
        if (feeBeans == null) {
            feeBeans = new ArrayList<>();
        }
        feeBeans.clear();
        if(pendingFeeBeans != null) {
            for (int i = 0; i < pendingFeeBeans.size(); i++) {
                feeBeans.add(pendingFeeBeans.get(i));
            }
        }

        // The adapter is created lazily, and again after the no-data branch sets it to null, so
        // real data replaces the placeholder adapter on the list.
        if (adapter == null) {
            adapter = new WareFeeAdapter(getActivity(), this, type, feeBeans);
            listView.setAdapter(adapter);
        } else {
            adapter.updateListView(feeBeans);
        }
	}

	/**
	 * The no-argument constructor binds the handler to the looper of the thread that creates this
	 * fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_DATA:
				handleFeeList();
				break;

            case MSG_REFRESH:
				showAndRequest();
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
	};

	private void handleFeeList() {
		// A non-empty result enables pull-up. For example, 20 rows on page 1 followed by 20 on
		// page 2 show 40 rows.
		if(feeList != null && feeList.getLists() != null && feeList.getLists().size() > 0) {
            if(refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

			if (loadingMore) {
				pendingFeeBeans.addAll(feeList.getLists());
				loadingMore = false;
			} else {
				pendingFeeBeans = feeList.getLists();
			}

			updateAdapter();
		}else {
            // An empty first page or refresh clears the rows, shows the placeholder and allows
            // only pull-down. An empty load-more only clears the flag and keeps the rows already
            // shown.
            if(!loadingMore) {
                feeList = new FeeList();
                feeList.setLists(new ArrayList<>());

                if (adapter != null) {
                    adapter.updateListView(feeList.getLists());
                }

                ArrayList<String> lists = new ArrayList<>();
                lists.add(getString(R.string.statistics_nodata));

                if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                NoOrderAdapter nOAdapter = new NoOrderAdapter(getActivity(),
                        null, lists, R.layout.include_statistics_nodata);
                listView.setAdapter(nOAdapter);
                adapter = null;

            }else {
                loadingMore = false;
            }
		}

        // Runs on both paths, so the dialog is hidden and the pull state completes with the
        // current hasMore.
        finishRefresh();
	}

	private void finishRefresh() {
		hideLoading();
		CommonUtils.completeRefreshWithMode(refreshListView, hasMore);
	}

	private void resetLoadingState() {
		// Rolls back a load-more page increment, so the next pull-up asks for the same page again.
		if (loadingMore) {
			page--;
		}
		loadingMore = false;
		finishRefresh();
	}

	@Override
	public void invalidateTabCache() {

	}

	@Override
	public void showLoading() {
		// Closes any dialog that is already open before showing a new one.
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
	public void onRequestFailed(String errorMsg) {
		resetLoadingState();
        DialogUtils.showToast(getActivity(), errorMsg);
	}

	@Override
	public void onFeeListLoaded(FeeList bean) {
		feeList = bean;
		hasMore = feeList.isHasMore();
        handler.sendEmptyMessage(MSG_SHOW_DATA);
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		resetLoadingState();
	}

	@Override
	public void onFeeRefresh() {

	}

}
