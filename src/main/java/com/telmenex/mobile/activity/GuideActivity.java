package com.telmenex.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

/**
 * 引导页: shown on the first run only. Entering the app marks the first run done, so the welcome
 * page goes straight to the main tabs from then on.
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		AnalyticsHelper.setPageName(this, AliasName.GuidePage.getName());
		findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				SHGTCookie.getInstance().setFirstIn(false);
				startActivity(new Intent(GuideActivity.this, MainTabActivity.class));
				finish();
			}
		});
	}
}
