/*
 * Shows a screen with a title and a web view. On create it inflates the layout, looks up both
 * views and puts a fixed string resource in the title.
 */
package com.telmenex.mobile.activity.settings;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseActivity;

public class ZhiGangYDHSToolsActivity extends BaseActivity {
    private TextView titleView;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhigang_ydhs_tools);
        initViews();
    }

    private void initViews()
    {
        // The title view is found in this activity's own inflated layout under actionbar_title.
        titleView = (TextView)findViewById(R.id.actionbar_title);
        webView = (WebView)findViewById(R.id.ydhs_webview);
        titleView.setText(getResources().getString(R.string.home_btn_yingduhuansuan));

    }
}
