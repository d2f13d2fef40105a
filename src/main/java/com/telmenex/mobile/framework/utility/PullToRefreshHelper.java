/*
 * Sets the pull-to-refresh list's Chinese prompts for the pull-down refresh layout and the pull-up
 * load-more layout, and stamps the last refresh time. Mode is set to BOTH first, so the end proxy
 * reaches the footer layout. It is then narrowed to PULL_FROM_START, which leaves only pull-down
 * active.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;

public class PullToRefreshHelper
{
  public static void setupPullToRefresh(PullToRefreshListView mRefreshListView)
  {
     mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

      ILoadingLayout startLabels = mRefreshListView.getLoadingLayoutProxy(true, false);
      startLabels.setReleaseLabel("松开即刻刷新");
      startLabels.setRefreshingLabel("正在刷新...");
      startLabels.setPullLabel("下拉刷新");

      ILoadingLayout endLabels = mRefreshListView.getLoadingLayoutProxy(false, true);
      endLabels.setReleaseLabel("松开加载更多");
      endLabels.setRefreshingLabel("正在加载...");
      endLabels.setPullLabel("上拉加载");

    mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

  }

  public static void setLastUpdateTime(Context context, PullToRefreshListView mRefreshListView)
  {
    // Without a context no label can be formatted, so the call does nothing.
    if (context == null) return;
    // An abbreviated date and time of the current moment, formatted for the device locale.
    String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    ILoadingLayout startLabels = mRefreshListView.getLoadingLayoutProxy(true, false);
    startLabels.setLastUpdatedLabel(label);
  }
}
