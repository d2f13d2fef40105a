/*
 * Shows the article notice list in pages with pull-to-refresh and a mark-all-read button. Each
 * resume and each header pull requests page 1 through NewsController, and a footer pull requests
 * the next page while hasMore is set. The fields reloadFlag, isRefreshing and isLoadingMore record
 * which kind of request is pending, so onListLoaded knows whether to replace or extend
 * articleList. Results are posted to the handler, whose showList either fills the ArticalAdapter
 * or swaps in a one-row empty placeholder. Failures run resetLoadState to clear the pending kind
 * and stop the refresh animation.
 */
package com.telmenex.mobile.activity.systemNotice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.news.ArticalAdapter;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.controller.NewsController;
import com.telmenex.mobile.controller.NoticeController;
import com.telmenex.mobile.controller.listenter.NewsControllerListener;
import com.telmenex.mobile.controller.listenter.NoticeControllerListener;
import com.telmenex.mobile.entity.news.ArticleDetail;
import com.telmenex.mobile.entity.news.ArticleList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.NoticeBadgeManager;
import com.telmenex.mobile.framework.utility.PullToRefreshHelper;

import java.util.ArrayList;

/**
 * 通知列表
 */
public class NoticeActivity extends BaseActivity implements NewsControllerListener, NoticeControllerListener {

	private Button allReadButton;
	private ListView listView;
	private PullToRefreshListView pullRefreshList;
	private ArticleList articleList;
	private ArticalAdapter adapter;

	/**
	 * Handler code that makes showList redraw from articleList.
	 */
	private final int refreshWhat = 0x0011;

	/**
	 * One-based number of the page last requested.
	 */
	private int pageIndex = 1;
	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private boolean reloadFlag = false;
	/**
	 * Whether the last response reported further pages; footer pulls only request another page
	 * while this is true.
	 */
	private boolean hasMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		AnalyticsHelper.setPageName(this, AliasName.NoticePage.getName());

		initViews();
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.prs_notice_details);
		PullToRefreshHelper.setupPullToRefresh(pullRefreshList);
		PullToRefreshHelper.setLastUpdateTime(this, pullRefreshList);
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				PullToRefreshHelper.setLastUpdateTime(NoticeActivity.this, pullRefreshList);
				// A header pull restarts at page 1, and a footer pull moves to the next page or,
				// with no more pages, stops the animation and shows an end-of-data toast; for
				// example, after page 2 with hasMore true, a footer pull requests page 3.
				if (refreshView.isHeaderShown()) {
					isRefreshing = true;
					pageIndex = 1;
					loadData();
				} else {
					if (hasMore) {
						isLoadingMore = true;
						pageIndex++;
						loadData();
					} else {
						finishRefresh();
						DialogUtils.showToast(NoticeActivity.this, getString(R.string.end_data_content));
					}
				}
			}
		});
		listView = pullRefreshList.getRefreshableView();
	}

	private void initViews() {
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);

		allReadButton = (Button) findViewById(R.id.btn_all_read);
		allReadButton.setOnClickListener(new AllReadClickListener());
		// Decided once from the login state at creation and not rechecked on resume.
		updateReadAllVisibility();
	}

	/**
	 * 根据登录状态判断是否显示全部已读按钮
	 */
	private void updateReadAllVisibility() {
		if (CommonUtils.isLoggedIn()) {
			allReadButton.setVisibility(View.VISIBLE);
		} else {
			allReadButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// Reloading on every resume brings back page 1 and, once it arrives, replaces any further
		// pages loaded earlier.
		reload();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The badge check runs while state is intact; pending messages are then dropped so
		// showList cannot touch nulled views, and OkGo cancels requests tagged with this activity.
		clearBuyerBadgeIfCountZero();
		handler.removeCallbacksAndMessages(null);
		clearViews();
		OkGo.getInstance().cancelTag(this);
		super.onDestroy();
	}

	private void clearViews() {
		listView = null;
		pullRefreshList = null;
		articleList = null;
		adapter = null;
		allReadButton = null;
	}

	private void clearBuyerBadgeIfCountZero() {
		// A zero articleCount clears the buyer badge when the screen closes. onAllArticlesRead sets
		// it to zero.
		if (SHGTApplication.getInstance().articleCount == 0) {
			NoticeBadgeManager.clearBuyerBadge(NoticeActivity.this);
		}
	}

	/**
	 * 重新加载数据；第一次进入或重新进入时默认调用
	 */
	public void reload() {
		reloadFlag = true;
		pageIndex = 1;
		loadData();
	}

	private void loadData() {
		showLoading();
		// Counts are requested only on a first load or a pull-to-refresh, never for further pages,
		// and requestCounts skips them when not logged in.
		if (reloadFlag || isRefreshing) {
			requestCounts();
		}
		NewsController.getInstance(this, this).getArticleList(pageIndex);
	}

	/**
	 * 标记所有文章已读
	 */
	private void markAllRead() {
		NewsController.getInstance(this, this).markAllArticlesRead();
	}

	/**
	 * 从接口获取各项目消息记录
	 */
	private void requestCounts() {
		if (CommonUtils.isLoggedIn()) {
			NoticeController.getInstance(this, this).requestCounts();
		}
	}

	/**
	 * 消息列表 界面填充
	 */
	private void showList() {
		if (articleList == null || articleList.getLists() == null || articleList.getLists().size() <= 0) {
			// An empty or missing list also clears hasMore, so footer pulls stop asking for pages.
			hasMore = false;
			showEmptyView();
		} else {
			if (adapter == null) {
				adapter = new ArticalAdapter(this, articleList.getLists());
				listView.setAdapter(adapter);
			} else {
				adapter.updateListView(articleList.getLists());
			}
		}
		// The pull widget's animation is ended, then finishRefresh hides the loading indicator and
		// sets the pull mode from hasMore.
		pullRefreshList.onRefreshComplete();
		finishRefresh();
	}

	/**
	 * 显示空消息列表提示文字
	 */
	private void showEmptyView() {
		ArrayList<String> lists = new ArrayList<String>();
		lists.add(getString(R.string.statistics_nodata));
		if (pullRefreshList != null && pullRefreshList.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
			// The placeholder only allows pulling down, so an empty list can still be refreshed
			// but not paged.
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		NoOrderAdapter mAdapter = new NoOrderAdapter(NoticeActivity.this, null, lists, R.layout.include_statistics_nodata);
		listView.setAdapter(mAdapter);
		// Clearing the field makes the next non-empty result build a fresh ArticalAdapter, since
		// the ListView now holds the placeholder.
		adapter = null;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case refreshWhat:
					showList();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void refreshCounts() {
	}

	@Override
	public void onError(final String errMsg) {
		resetLoadState();
		DialogUtils.showMessageOnly(NoticeActivity.this, errMsg);
	}

	@Override
	public void onListLoaded(ArticleList list) {
		hideLoading();
		// Taken from every response, whatever kind of request it answers.
		hasMore = list.isHasMore();// 保存是否还有更多条目的参数
		if (reloadFlag) {
			articleList = list;
			reloadFlag = false;
		}
		if (isRefreshing) {
			articleList = list;
			isRefreshing = false;
		}
		if (isLoadingMore) {
			if (list != null && list.getLists() != null && list.getLists().size() > 0) {
				// Load-more extends the list already shown; an empty next page adds nothing but
				// still updates hasMore.
				articleList.getLists().addAll(list.getLists());
			}
			isLoadingMore = false;
		}
		handler.sendEmptyMessage(refreshWhat);
	}

	@Override
	public void onDetailLoaded(ArticleDetail detail) {
	}

	@Override
	public void onAllArticlesRead() {
		// Resets articleCount and the buyer badge, then loads page 1 again.
		SHGTApplication.getInstance().articleCount = 0;
		NoticeBadgeManager.clearBuyerBadge(this);
		reload();
	}

	@Override
	public void onCommonFaied(String errMsg) {
		resetLoadState();
	}

	/**
	 * 结束刷新状态
	 */
	private void finishRefresh() {
		hideLoading();
		CommonUtils.completeRefreshWithMode(pullRefreshList, hasMore);
	}

	/**
	 * 重设读取状态，清除“加载中ing”状态，标示可重新读取数据
	 */
	private void resetLoadState() {
		reloadFlag = false;
		if (isLoadingMore) {
			// A failed next-page request steps the page back, so the next footer pull asks for the
			// same page; for example, page 2 is shown, a pull sets 3, and the failure returns it
			// to 2.
			pageIndex--;
		}
		isLoadingMore = false;
		isRefreshing = false;
		finishRefresh();
	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			finish();
		}
	};


	/** 全部已读点击事件 */
	class AllReadClickListener implements View.OnClickListener {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.btn_all_read:
					markAllRead();
					break;
			}
		}
	}

}
