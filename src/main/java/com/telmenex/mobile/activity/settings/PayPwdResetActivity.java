/*
 * Shows the screen where the logged-in user chooses how to reset the payment password, then opens
 * one of two follow-up screens. onCreate inflates the layout, wires the back controls and binds
 * both option rows. It then fills the description with the user name from SHGTCookie and adds the
 * activity to the application's activity list. The forget-password row opens
 * PayPwdIdentifyPhoneActivity, and the remember-password row opens PayPwdIdentifyActivity.
 * onDestroy drops the view references and cancels the OkGo requests tagged with this activity.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

/**
 * 修改支付密码界面
 * 
 */
public class PayPwdResetActivity extends BaseActivity {

    private TextView titleView, descView;

    private FrameLayout forgetItem, rememberItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initActionBar and initItemViews, because both look up
        // their views in it.
        setLayoutRes(R.layout.activity_paypwd_reset);

        AnalyticsHelper.setPageName(PayPwdResetActivity.this, AliasName.PayPwdResetPage.getName());

        initActionBar();

        initItemViews();

        // setDescText writes to descView, so it must run after initItemViews has assigned that
        // field; in the other order it would throw a NullPointerException.
        setDescText();

        SHGTApplication.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        clearViews();
        super.onDestroy();
        // Cancels any pending OkGo requests that were tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
    }

    private void clearViews() {
        titleView = null;
        descView = null;
        forgetItem = null;
        rememberItem = null;
    }

    /**
     * 设置当前帐号问题描述
     */
    private void setDescText() {

        // %s is filled with the user name from the cookie; a null name is formatted as the text
        // null.
        descView.setText(String.format("你正在为%s重置支付密码", SHGTCookie.getInstance().getUserName()));

    }

    /**
     * 顶部标题栏
     */
    private void initActionBar() {

        titleView = (TextView)findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("重置支付密码");

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        // The arrow button and the layout around it share one listener, so a tap on either one
        // closes the screen.
        actionbar_iv_back.setOnClickListener(finishListener);
        actionbar_back.setOnClickListener(finishListener);

    }

    View.OnClickListener finishListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            finish();
        }
    };

    private void initItemViews() {

        descView = (TextView) findViewById(R.id.tv_reset_desc);

        forgetItem = (FrameLayout) findViewById(R.id.item_forget_paypwd);
        rememberItem = (FrameLayout) findViewById(R.id.item_remember_paypwd);

        // Each row gets its own listener, but the listener keeps no state; the id of the tapped
        // view decides which screen opens.
        forgetItem.setOnClickListener(new ItemClickListener());
        rememberItem.setOnClickListener(new ItemClickListener());

    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);

            Intent mIntent = null;

            // An id that matches neither row leaves mIntent null, and nothing is started.
            switch (view.getId()) {

                case R.id.item_forget_paypwd:

                    mIntent = new Intent(PayPwdResetActivity.this, PayPwdIdentifyPhoneActivity.class);
                    if (!(PayPwdResetActivity.this instanceof Context)) {
                        startActivity(mIntent);
                    } else {
                        VdsAgent.startActivity(PayPwdResetActivity.this, mIntent);
                    }
                    break;

                case R.id.item_remember_paypwd:

                    mIntent = new Intent(PayPwdResetActivity.this, PayPwdIdentifyActivity.class);
                    if (!(PayPwdResetActivity.this instanceof Context)) {
                        startActivity(mIntent);
                    } else {
                        VdsAgent.startActivity(PayPwdResetActivity.this, mIntent);
                    }
                    break;
            }
        }
    }

}
