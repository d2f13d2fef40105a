/*
 * Confirms a new pay password. The user re-enters the password received under SET_PASSWORD_EXTRA,
 * and the save button sends it to PayPasswordController only when both entries match.
 * PasswordEditText reports each edit through onInputChanged, which stores the text and enables
 * saving at six or more characters. The activity adds itself to the application's shared
 * activities list. On success it finishes every activity in that list, so the whole password flow
 * closes together.
 */
package com.telmenex.mobile.activity.settings;

import android.app.Activity;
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
 * 再次输入支付密码
 */
public class PayPwdConfirmActivity extends BaseActivity implements PayPwdControllerListener, PasswordEditText.PasswordCompleteListener {
    /**
     * Intent extra key that loadIntentData reads to get the first entry of the password.
     */
    public static final String SET_PASSWORD_EXTRA = "setpassword";

    private TextView titleView;
    private PasswordEditText pwdEdit;
    private Button saveButton;

    /**
     * First entry, read from the intent; it must be present, because the save handler calls equals
     * on it.
     */
    private String password;
    /**
     * Latest text from the password field, updated on every onInputChanged call.
     */
    private String confirmPassword;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_paypwd_confirm);
        AnalyticsHelper.setPageName(this, AliasName.PayPwdConfirmPage.getName())   ;
        initActionBar();
        initViews();

        loadIntentData();

        // Registration lets onPayPwdSuccess finish this screen together with the other registered
        // screens.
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
        saveButton = null;
    }

    private void initActionBar() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("设置支付密码");

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    private void initViews() {

        pwdEdit = (PasswordEditText) findViewById(R.id.pwd_value);
        pwdEdit.setSecurityEditCompleListener(this);

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
               VdsAgent.onClick(this, v);

               // password comes from SET_PASSWORD_EXTRA, and confirmPassword from the last
               // onInputChanged call.
               if (password.equals(confirmPassword)) {
                   // Every controller callback below calls hideLoading, which pairs with this call.
                   showLoading();
                   // Sends the confirmed password to the server.
                   PayPasswordController.getInstance(PayPwdConfirmActivity.this,PayPwdConfirmActivity.this)
                           .setPayPassword(confirmPassword);

               } else {
                   // On a mismatch, nothing is sent and no loading indicator is shown; the user
                   // only sees the message.
                   DialogUtils.showMessageOnly(PayPwdConfirmActivity.this , "两次密码不一致请重置");
               }
            }
        });
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    private void loadIntentData() {
        Intent intent = getIntent();
        password = intent.getStringExtra(SET_PASSWORD_EXTRA);
    }

    @Override
    public void onPayPwdStatus(int type) {

    }

    @Override
    public void onPayPwdSuccess() {
        hideLoading();
        DialogUtils.showToast(this , "设置密码成功");

        // Finishes each registered activity, including this one; the list itself is not cleared
        // here.
        for (Activity act : SHGTApplication.getInstance().activities) {
            act.finish();
        }
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        hideLoading();
        // The controller's error text is shown exactly as received.
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onInputChanged(int length, String text) {

        // Lengths 0 to 5 keep saving disabled and 6 or more enable it; for example, 5 characters
        // disables the button and 6 enables it. The text is stored either way.
        if (length < 6) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }

        confirmPassword = text;
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Unlike onRequestFailed, this only hides loading and shows no message.
        hideLoading();
    }

}
