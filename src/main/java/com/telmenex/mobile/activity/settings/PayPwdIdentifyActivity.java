/*
 * Checks the user's current pay password before a new one can be set. onInputChanged keeps the
 * latest text and enables the next button at six characters. Tapping next shows loading and asks
 * PayPasswordController to verify the stored text. On success it opens PayPwdSetActivity. A
 * rejected password shows a fixed error, clears the field and disables next, while a general
 * failure only hides loading. The screen joins the application's shared activities list so a later
 * step can close it.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.PayPasswordController;
import com.telmenex.mobile.controller.listenter.PayPwdControllerListener;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.PasswordEditText;

/**
 * 输入支付密码
 */
public class PayPwdIdentifyActivity extends BaseActivity implements PayPwdControllerListener, PasswordEditText.PasswordCompleteListener {

    static String classPath = "com/telmenex/mobile/activity/settings/PayPwdIdentifyActivity";

    private TextView titleView;
    private PasswordEditText pwdEdit;
    private Button nextButton;

    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_paypwd_identify);
        AnalyticsHelper.setPageName(this, AliasName.PayPwdIdentifyPage.getName())   ;
        initActionBar();
        initViews();

        SHGTApplication.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {

        clearViews();

        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    private void clearViews() {
        titleView = null;
        pwdEdit = null;
        nextButton = null;
    }

    private void initActionBar() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("身份验证");

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    private void initViews() {

        pwdEdit = (PasswordEditText) findViewById(R.id.pwd_value);
        pwdEdit.setSecurityEditCompleListener(this);

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Pairs with the hideLoading call in each controller callback.
                showLoading();

                // Verifies the text captured by the last onInputChanged call.
                PayPasswordController.getInstance(PayPwdIdentifyActivity.this,PayPwdIdentifyActivity.this)
                        .verifyPassword(password);

            }
        });
    }

    @Override
    public void onInputChanged(int length, String text) {

        // For example, 5 characters disables next and 6 or more enables it; password is updated on
        // every change regardless of length.
        if (length < 6) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }

        password = text;
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    @Override
    public void onPayPwdStatus(int type) {
        //Nothing
    }

    @Override
    public void onPayPwdSuccess() {
        hideLoading();

        // This screen is not finished here; it stays underneath PayPwdSetActivity.
        Intent intent = new Intent(PayPwdIdentifyActivity.this, PayPwdSetActivity.class);
        if (!(this instanceof Context)) {
            startActivity(intent);
        } else {
            VdsAgent.startActivity(this, intent);
        }
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        hideLoading();
        // errorMsg is ignored, and the fixed resource message is shown instead.
        DialogUtils.showMessageOnly(this , getResources().getString(R.string.pop_pwderror_tip_message));

        // The field is cleared and next disabled, so next cannot be tapped again until
        // onInputChanged reports six characters.
        pwdEdit.clearSecurityEdit();
        nextButton.setEnabled(false);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
    }
}
