/*
 * Shows a read-only list of goods handed over by the calling screen. onCreate sets the layout,
 * wires the back controls, finds the list view and reads the "shoppackages" parcelable list from
 * the intent. It then posts a message to its own handler, so the list is filled by
 * refreshGoodsList on a later main-loop pass rather than inside onCreate. The adapter is built on
 * the first refresh and only notified on later ones, and onDestroy drops the list, adapter and
 * view references.
 */
package com.telmenex.mobile.activity.products.cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.products.CardDetailAdpater;
import com.telmenex.mobile.entity.product.GoodsBeanForShopCart;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

import java.util.ArrayList;

public class CardDetailActivity extends BaseActivity {

    /**
     * Message code that loadGoods sends and the handler matches to trigger refreshGoodsList.
     */
    private final int refreshMessage = 0x10;
    private ListView listView;
    private CardDetailAdpater goodsAdapter;
    private ArrayList<GoodsBeanForShopCart> goodsList = null;

    /**
     * Shared by the title-bar back icon and the area around it; both report the click to the
     * analytics agent and then close this screen.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            CardDetailActivity.this.finish();

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refreshMessage:
                    refreshGoodsList();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initActionBar and initListView, because both look up views in this
        // layout.
        setLayoutRes(R.layout.activity_carddetails);

        AnalyticsHelper.setPageName(this, AliasName.CardDetailPage.getName());
        initActionBar();
        initListView();
        loadGoods();
    }

    @Override
    protected void onDestroy() {
        // With goodsList cleared, a refresh message still queued after destruction finds a null
        // list and does nothing.
        clearViews();
        super.onDestroy();
    }

    /**
     * 清除资源
     */
    private void clearViews() {
        listView = null;
        goodsAdapter = null;
        goodsList = null;
    }

    private void initActionBar() {
        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setVisibility(View.VISIBLE);
        actionbar_title.setText(getResources().getString(R.string.yj_detail_title));
        // 左返回按钮
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    private void initListView() {
        // 查找商品列表View
        listView = (ListView) findViewById(R.id.lvDetails);
    }

    /**
     * 加载商品数据
     */
    private void loadGoods() {
        // 获取上一个Activity传过来的数据
        goodsList = getIntent().getParcelableArrayListExtra("shoppackages");

        // 发送刷新指令
        handler.sendEmptyMessage(refreshMessage);
    }

    /**
     * 刷新商品列表显示
     */
    private void refreshGoodsList() {
        // A null or empty list leaves the ListView without an adapter, so nothing is shown.
        if (goodsList != null && goodsList.size() > 0) {
            if (goodsAdapter == null) {
                // The first refresh binds a new adapter; any later refresh only asks the existing
                // adapter to redraw.
                goodsAdapter = new CardDetailAdpater(this, goodsList);
                listView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

}
