/*
 * Verifies identity with an SMS code before opening PayPwdSetActivity. Tapping the send link
 * starts a 60-second PhoneCodeTimer and asks PhoneController to send a code to the stored mobile
 * number, tagged with businessKey. While the timer runs, it hides the link and shows the seconds
 * left. A TextWatcher passes each edit to updateCodeState, which stores the code and enables next
 * at six characters. Next shows loading and asks PhoneController to validate the code.
 * onStepSuccess with type 2 stops the timer and opens PayPwdSetActivity, while onError shows the
 * message and resets the input.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.PhoneController;
import com.telmenex.mobile.controller.listenter.PhoneControllerListener;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.InputMethodUtils;

/**
 * 手机验证码身份验证
 */
public class PayPwdIdentifyPhoneActivity extends BaseActivity implements PhoneControllerListener {

    static String classPath = "com/telmenex/mobile/activity/settings/PayPwdIdentifyPhoneActivity";

    private TextView titleView;
    private TextView phoneText;
    private TextView sendCodeText;
    private TextView countdownText;
    private EditText codeEdit;
    /**
     * Read once in initViews; both the send and the validate calls use this cached value.
     */
    private String phone;
    private String verifyCode;
    private PhoneCodeTimer timer;
    /**
     * Passed with both the send and the validate calls.
     */
    private String businessKey = "trading_set_pay_password"; //交易设置支付密码

    private Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_paypwd_identify_phone);
        AnalyticsHelper.setPageName(this, AliasName.PayPwdIdentifyPhonePage.getName())   ;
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

        // stop the countdown so it does not touch the released views
        if (timer != null) {
            timer.cancel();
        }

        titleView = null;
        phoneText = null;
        sendCodeText = null;
        countdownText = null;
        codeEdit = null;
        // The timer is nulled only after the cancel above, so no tick can run against the nulled
        // views.
        timer = null;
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

        // Counts down 60,000 ms in 1,000 ms steps, so onTick runs about once a second for a
        // minute.
        timer = new PhoneCodeTimer(60*1000, 1000);

        phone = SHGTCookie.getInstance().getMobile();
        phoneText = (TextView) findViewById(R.id.tv_phone);
        phoneText.setText(phone);

        countdownText = (TextView) findViewById(R.id.tv_time);

        sendCodeText = (TextView) findViewById(R.id.tv_send_phonecode);
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                String mobile = SHGTCookie.getInstance().getMobile();

                // With an empty stored mobile, the user only sees a message; the timer is not
                // started and no request is sent.
                if (mobile.equals("")) {
                    DialogUtils.showMessageOnly(PayPwdIdentifyPhoneActivity.this , "没有设置手机号, 请到平台维护");
                } else {
                    // The countdown starts before the send request and does not depend on its
                    // outcome.
                    timer.start();
                    PhoneController.getInstance(PayPwdIdentifyPhoneActivity.this, PayPwdIdentifyPhoneActivity.this)
                            .sendVerifyCode(phone,businessKey);
                }

            }
        });

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Pairs with the hideLoading call in each controller callback.
                showLoading();

                // verifyCode holds the latest trimmed text from the code field, as stored by
                // updateCodeState.
                PhoneController.getInstance(PayPwdIdentifyPhoneActivity.this, PayPwdIdentifyPhoneActivity.this)
                        .validateVerifyCode(phone,verifyCode,businessKey);

            }
        });


        codeEdit = (EditText) findViewById(R.id.et_valideCode);
        codeEdit.addTextChangedListener(textWatcher);
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    StringBuilder codeBuilder = new StringBuilder();
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means spaces around the code do not count toward the six characters.
            String value = s.toString().trim();
            updateCodeState(value.length(),value);
        }
    };

    private void updateCodeState(int length ,String text) {

        verifyCode = text;

        if (length < 6) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }

        // The keyboard is toggled only when the length is exactly 6. For example, typing a sixth
        // digit toggles it, typing a seventh does not, and deleting one and retyping it toggles it
        // again.
        if (length == 6) {
            InputMethodUtils.toggleKeyboard(this);
        }
    }

    @Override
    public void onStepSuccess(int type) {

        hideLoading();

        // Type 1 does nothing beyond hiding loading; only type 2 moves the flow on.
        if (type == 1) {
        } else if (type == 2) {

            timer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly here to bring
            // back the send link and hide the countdown.
            timer.onFinish();

            Intent intent = new Intent(PayPwdIdentifyPhoneActivity.this, PayPwdSetActivity.class);
            if (!(this instanceof Context)) {
                startActivity(intent);
            } else {
                VdsAgent.startActivity(this, intent);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {

        hideLoading();
        //显示错误信息
        DialogUtils.showMessageWithButtonListener(this, errorMsg, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);

                dialog.dismiss();
                // Clearing the text runs the TextWatcher, which sets verifyCode to an empty
                // string.
                codeEdit.setText("");
                nextButton.setEnabled(false);
            }
        });
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Only hides loading; no message is shown and the input is left as it is.
        hideLoading();
    }


    /**
     * This is a non-static inner class, so onTick and onFinish can reach the activity's
     * sendCodeText and countdownText directly.
     */
    public class PhoneCodeTimer extends CountDownTimer {

        public PhoneCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            sendCodeText.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);

            // Integer division rounds down; for example, 42,700 ms left shows "42".
            countdownText.setText(String.format("%d", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {

            sendCodeText.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
        }
    }
}
