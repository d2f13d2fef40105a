/*
 * Static tip page: onCreate sets the layout, records the page name for analytics and fills the
 * title bar, whose back icon and back area both close the activity.
 */
package com.telmenex.mobile.activity.products.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

public class ChatTipActivity extends BaseActivity {

    /**
     * Reports the click to the analytics agent, then finishes the activity; no result is returned
     * to the caller.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ChatTipActivity.this.finish();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_chattip);

        AnalyticsHelper.setPageName(this, AliasName.ChatTipPage.getName());
        initActionBar();

    }

    /**
     * Looks up views in the layout set by onCreate, so it must run after setLayoutRes.
     */
    private void initActionBar() {
        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setVisibility(View.VISIBLE);
        actionbar_title.setText(getResources().getString(R.string.yj_tip_page_bartitle));
        // 左返回按钮
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        // Both the icon and its container get the same listener, so a tap anywhere in the back
        // area closes the page.
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }
}
