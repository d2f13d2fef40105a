/*
 * Hosts a React Native screen whose JS module name comes from a fixed bundle description, and tags
 * each launch for analytics. On create it colors the status bar, then reads the intent's "page"
 * extra. Known page names map to analytics page names, and the register page also joins the
 * application's cartActivities list with the other registration screens. The chosen name stays
 * readable through getPageName until onDestroy clears it.
 */
package com.telmenex.mobile.activity.reactnative;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.rn.BaseReactActivity;
import com.telmenex.mobile.framework.rn.ReactBundleInfo;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.widget.StatusBarHelper;

public class ReactNativeActivity extends BaseReactActivity {

	private ReactBundleInfo jsBundle = new ReactBundleInfo("SHGTTradingSeed", "index.android.jsbundle");
	private String pageName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Above KitKat the status bar gets the fixed color value; on KitKat and below it is passed
		// 0.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			StatusBarHelper.setColor(this, 0xFFE8374A);
		} else {
			StatusBarHelper.setColor(this, 0);
		}
		openPage();
	}

	private void openPage() {
		Intent intent = getIntent();
		pageName = intent.getStringExtra("page");
		// A missing "page" extra, or a name matching none of the branches below, leaves the
		// analytics page name unset.
		if (pageName != null) {
			if (pageName.equals("RegisterHomePage")) { //打开注册页
				AnalyticsHelper.setPageName(ReactNativeActivity.this, AliasName.RegisterRNPage.getName());
				SHGTApplication.getInstance().cartActivities.add(ReactNativeActivity.this);
			} else if (pageName.equals("NewsListPage")) { //打开商人头条列表页
				AnalyticsHelper.setPageName(ReactNativeActivity.this, AliasName.RNNewsListPage.getName());
			} else if (pageName.equals("NewsDetail")) { //打开商人头条详情页
				AnalyticsHelper.setPageName(ReactNativeActivity.this, AliasName.RNNewsDetailPage.getName());
			} else if (pageName.equals("TrademarkPage")) {
				String title = intent.getStringExtra("title");
				if (title == null)
					title = "";
				AnalyticsHelper.setPageName(ReactNativeActivity.this, title);
			} else if (pageName.equals("ProcessOrderPage")) { //打开订单跟踪页
				AnalyticsHelper.setPageName(ReactNativeActivity.this, AliasName.RNProcessingOrderPage.getName());
			}
		}
	}

	public String getPageName() {
		return pageName;
	}

	private void clearPageName() {
		pageName = null;
	}

	@Override
	protected String getJsModuleName() {
		return jsBundle.getJsModuleName();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		clearPageName();
		super.onDestroy();
	}

}
