/*
 * Takes a new six-digit payment password and passes it on to the confirmation screen. onCreate
 * inflates the layout, sets up the title bar and registers this activity as the completion
 * listener of the PasswordEditText. It then adds itself to the application's activity list. The
 * field reports every change through onInputChanged, and when the length reaches 6 the entered
 * string is sent to PayPwdConfirmActivity as an extra.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.PasswordEditText;

/**
 * 设置支付密码界面
 * 
 */
public class PayPwdSetActivity extends BaseActivity implements PasswordEditText.PasswordCompleteListener {
    static String className = "com/telmenex/mobile/activity/settings/PayPwdSetActivity";

    private TextView titleView;

    private PasswordEditText pwdEdit;

    /**
     * Holds the latest text reported by the password field; every input change overwrites it,
     * deletions included.
     */
    private String pwdValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_paypwd_set);

        AnalyticsHelper.setPageName(PayPwdSetActivity.this, AliasName.PayPwdSetPage.getName());

        initActionBar();

        initPwdEdit();

        SHGTApplication.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        clearViews();
        super.onDestroy();
    }

    private void clearViews() {
        titleView = null;
        pwdEdit = null;
    }

    /**
     * 顶部标题栏
     */
    private void initActionBar() {

        titleView = (TextView)findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("设置支付密码");

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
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

    /**
     * 初始化密码输入框
     */
    private void initPwdEdit() {

        pwdEdit = (PasswordEditText) findViewById(R.id.pwd_value);
        // This registration is what makes onInputChanged fire; without it the screen never moves
        // on to confirmation.
        pwdEdit.setSecurityEditCompleListener(this);

    }

    @Override
    public void onInputChanged(int mPasswordLength, String mSrc) {

        pwdValue = mSrc;

        // Only a length of exactly 6 starts the confirm screen; shorter input only updates
        // pwdValue. If the field reports 6 again after an edit, another confirm screen is started.
        if (mPasswordLength == 6) {

            Intent mIntent = new Intent(PayPwdSetActivity.this, PayPwdConfirmActivity.class);
            // The password is sent under PayPwdConfirmActivity's SET_PASSWORD_EXTRA key, so both
            // screens must use that same constant.
            mIntent.putExtra(PayPwdConfirmActivity.SET_PASSWORD_EXTRA, pwdValue);
            if (!(this instanceof Context)) {
                startActivity(mIntent);
            } else {
                VdsAgent.startActivity(this, mIntent);
            }
        }
    }
}
