/*
 * Shows one news article. The id from the launching intent is requested through NewsController,
 * with this activity as the listener. onDetailLoaded stores the result and posts a message so that
 * uiHandler marks the article read and then renders it. The title, time and HTML body go into text
 * views and a WebView, and the article's first and last flags decide which of the up and down
 * buttons are enabled. Up and down request the neighbour of the displayed article, pull-to-refresh
 * requests newsId again, and onDestroy drops the view references and cancels OkGo requests tagged
 * with this activity.
 */
package com.telmenex.mobile.activity.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.NewsController;
import com.telmenex.mobile.controller.listenter.NewsControllerListener;
import com.telmenex.mobile.entity.news.ArticleDetail;
import com.telmenex.mobile.entity.news.ArticleList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.NoticeBadgeManager;

import java.net.URL;

public class NewsDetailActivity extends BaseActivity implements
        NewsControllerListener {

    private TextView titleText;
    private TextView timeText;
    private WebView contentView;
    private ScrollView scrollView;

    private PullToRefreshScrollView refreshLayout;

    private ImageButton upButton;
    private ImageButton downButton;

    private TextView noticeText;

    private String newsId;
    private ArticleDetail articleDetail;

    /**
     * Message code that uiHandler turns into markRead plus showDetail; onDetailLoaded is its only
     * sender here.
     */
    private final int showDetailMsg = 0x10;

    /**
     * Set when a pull refresh starts and cleared when a detail or an error arrives.
     */
    private boolean loading = false;

    /**
     * Bound to the looper of the thread that constructs the activity, so rendering runs there.
     * markRead comes before showDetail, and both read the articleDetail that onDetailLoaded just
     * stored.
     */
    private Handler uiHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
            case showDetailMsg:
                markRead();
                showDetail();
                break;
            default:
                break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_newsdetail);
        AnalyticsHelper.setPageName(this, AliasName.NewsDetailPage.getName());
        // Views must be looked up before loadFromIntent, because its request ends in callbacks
        // that touch refreshLayout and the text views.
        initButtons();
        initViews();
        loadFromIntent();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Views are nulled before the superclass teardown; finishRefresh tolerates a null
        // refreshLayout, and cancelTag stops requests tagged with this activity.
        releaseViews();
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews() {
        noticeText = null;
        titleText = null;
        timeText = null;
        contentView = null;
        articleDetail = null;
        refreshLayout = null;
        scrollView = null;
    }

    private void initButtons() {

        noticeText = findViewById(R.id.tv_notice);
        noticeText.setVisibility(View.VISIBLE);
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        // Both the back icon and its container close the activity through the same listener.
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
        upButton = (ImageButton) findViewById(R.id.btn_up);
        upButton.setOnClickListener(new ArticleNavListener());
        downButton = (ImageButton) findViewById(R.id.btn_down);
        downButton.setOnClickListener(new ArticleNavListener());
        // Navigation stays disabled until showDetail sees a loaded article, because the nav
        // listener calls articleDetail.getId().
        upButton.setEnabled(false);
        downButton.setEnabled(false);

    }

    private void initRefresh() {
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
        // Only the top header can be pulled, so each refresh reloads the article rather than
        // loading more content.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView = refreshLayout.getRefreshableView();
        refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");
        // Sets the header's last-updated label before the first pull, which needs refreshLayout
        // assigned above.
        updateRefreshTime();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {

                updateRefreshTime();
                // A request starts only when the top header is showing; the time label is
                // refreshed either way.
                if (refreshView.isHeaderShown()) {
                    loading = true;
                    // Reloads newsId, which only loadFromIntent sets, so after up or down
                    // navigation a refresh fetches the article the activity was opened with.
                    requestDetail();
                }
            }

        });

    }

    private void updateRefreshTime() {
        // Current date and time with all fields abbreviated, formatted by DateUtils for the device
        // locale.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    private void initViews() {
        initRefresh();
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        contentView = (WebView) findViewById(R.id.wv_content);

    }

    private void loadFromIntent() {
        newsId = getIntent().getStringExtra("newsdetailId");
        // Without the extra nothing is requested, and the page stays empty with both navigation
        // buttons disabled.
        if (newsId != null) {
            requestDetail();
        }
    }

    private void requestDetail() {
        showLoading();
        NewsController.getInstance(this, this).requestArticleDetail(newsId);

    }

    private void showDetail() {
        // Null until a detail arrives and again after releaseViews; in that case nothing on screen
        // changes.
        if (articleDetail != null) {
            titleText.setText(articleDetail.getTitle());
            timeText.setText(articleDetail.getTopTime());
            String detail = articleDetail.getContent();
            // Rewrites only that exact inline left margin to zero, e.g. "margin: 0 0 0 40px;"
            // becomes "margin:0;"; any other spelling or spacing is left as is.
            String content = detail.replace("margin: 0 0 0 40px;", "margin:0;");

            contentView.clearCache(true);
            contentView.clearHistory();

            // A new client is installed on every render of a detail.
            contentView.setWebViewClient( new WebViewClient(){

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    // Any certificate error aborts the load instead of proceeding with it.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true makes the WebView skip its own handling; the link is then
                    // loaded in this same view through VdsAgent.loadUrl.
                    if (!(view instanceof WebView)) {
                        view.loadUrl(url);
                    } else {
                        VdsAgent.loadUrl(view, url);
                    }
                    return true;
                }
            });

            //单列布局，使内容自适应屏幕宽度
            contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            contentView.getSettings().setDefaultTextEncodingName("UTF-8");
            contentView.loadData(content, "text/html", "UTF-8");
            contentView.loadData(content, "text/html; charset=UTF-8",null);


            // A flag of 1 means there is no article in that direction, and any other value enables
            // the button. For example, isFirst 0 with isLast 1 leaves only up enabled.
            if (articleDetail.getIsFirst() == 1) {
                upButton.setEnabled(false);
            } else {
                upButton.setEnabled(true);
            }

            if (articleDetail.getIsLast() == 1) {
                downButton.setEnabled(false);
            } else {
                downButton.setEnabled(true);
            }
        }

    }

    /**
     * Drops this article's id from NoticeBadgeManager's unread ids, passing 1 as the second
     * argument; nothing happens before a detail has loaded.
     */
    private void markRead() {

        if (articleDetail != null) {
            NoticeBadgeManager.removeUnreadId(this, 1,
                    articleDetail.getId());
        }

    }

    /**
     * Null input gives null; otherwise BitmapFactory decodes the whole array and returns null for
     * data it cannot decode.
     */
    public Bitmap decodeBitmap(byte[] bytes) {

        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : null;

    }

    @Override
    public void onAllArticlesRead() {

    }

    @Override
    public void onListLoaded(ArticleList lists) {
    }

    /**
     * Common end of every request: hides the loading indicator and collapses the header. The null
     * check covers callbacks arriving after releaseViews.
     */
    private void finishRefresh() {

        hideLoading();

        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * Ends the refresh, then shows the controller's message in a dialog.
     */
    @Override
    public void onError(String errorMsg) {

        loading = false;
        finishRefresh();
        DialogUtils.showMessageOnly(this, errorMsg);

    }

    /**
     * Ends the loading state without showing any dialog.
     */
    @Override
    public void onCommonFaied(String errorMsg) {
        finishRefresh();
    }

    @Override
    public void onDetailLoaded(ArticleDetail detail) {

        articleDetail = detail;
        // Rendering goes through uiHandler, while the refresh header is closed right away without
        // waiting for it.
        uiHandler.sendEmptyMessage(showDetailMsg);
        finishRefresh();
        loading = false;

    }

    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    /**
     * One class serves both buttons and dispatches on the view id. Up asks the controller for the
     * "newer" neighbour of the shown article and down for the "older" one, each showing the
     * loading indicator until onDetailLoaded or an error ends it.
     */
    class ArticleNavListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
            case R.id.btn_up:
                showLoading();
                NewsController.getInstance(NewsDetailActivity.this, NewsDetailActivity.this)
                        .requestArticleDetail(articleDetail.getId(), "newer");
                break;
            case R.id.btn_down:
                showLoading();
                NewsController.getInstance(NewsDetailActivity.this, NewsDetailActivity.this)
                        .requestArticleDetail(articleDetail.getId(), "older");
                break;
            }
        }

    }

    /**
     * Html.ImageGetter that fetches an image URL synchronously on the calling thread. Any failure,
     * including a malformed URL, is logged and yields null.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片
            } catch (Exception e) {
                e.printStackTrace();

                return null;
            }

            // Bounds at the intrinsic size make the image draw at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            return drawable;

        }

    };

}
