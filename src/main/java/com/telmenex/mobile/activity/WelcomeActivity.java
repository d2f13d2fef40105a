/*
 * Splash screen that sets the status bar color and analytics page name, then after one second
 * opens either the guide screen on first launch or the main tab screen, finishing itself in both
 * cases. routeNext reads the first-launch flag and posts a delayed message, and messageHandler
 * turns that message into openGuide or openMainTab. onResume and onPause forward the lifecycle to
 * JPushInterface.
 */
package com.telmenex.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.widget.StatusBarHelper;

public class WelcomeActivity extends Activity {
	/**
	 * Message codes posted by routeNext and dispatched by messageHandler.
	 */
	private final int guideMessage = 1; // 显示引导页面
	private final int mainMessage = 2; // 显示主页面
	boolean firstIn = false; // 是否首次进入
	/**
	 * Both routes wait this long in milliseconds before the next screen opens.
	 */
	private final long delayMillis = 1000; // 停留1000毫秒
	static String classPath = "com/telmenex/mobile/activity/WelcomeActivity";
	/**
	 * 消息处理对象
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case guideMessage:
				openGuide();
				break;

			case mainMessage:
				openMainTab();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setColor(this, 0);
		setContentView(R.layout.activity_welcome);
        AnalyticsHelper.setPageName(this, AliasName.WelcomePage.getName());
		routeNext();
	}
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
	/**
	 * 页面路由
	 */
	private void routeNext() {
		// The stored first-launch flag decides which message is posted; both use the same delay.
		firstIn = SHGTCookie.getInstance().isFirstIn();

		if (!firstIn) {
			messageHandler.sendEmptyMessageDelayed(mainMessage, delayMillis);
		} else {
			messageHandler.sendEmptyMessageDelayed(guideMessage, delayMillis);
		}
	}

	/**
	 * 打开主页
	 */
	private void openMainTab() {
		Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
		// An Activity is always a Context, so this launch goes through VdsAgent.startActivity.
		if (!(this instanceof Context)) {
			startActivity(intent);
		} else {
			VdsAgent.startActivity(this, intent);
		}
		// Finishing removes the splash from the back stack, so pressing back on the next screen
		// does not return here.
		finish();
	}

	/**
	 * 打开引导页
	 */
	private void openGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		if (!(this instanceof Context)) {
			startActivity(intent);
		} else {
			VdsAgent.startActivity(this, intent);
		}
		finish();
	}

}
