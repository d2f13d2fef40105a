/*
 * Confirms receipt of a logistics delivery by SMS verification. The user types a mobile number,
 * requests a code, enters it and confirms it against the print batch code of the MyLogistic passed
 * in the launching intent. Two text watchers copy the inputs into the mobile and verifyCode fields
 * and enable or disable the send and confirm buttons. Sending starts a 60-second countdown driven
 * by a Handler that posts itself once a second. PhoneController callbacks end the loading state
 * and report results. On success, delivery tabs are flagged for refresh in application state and
 * the screen finishes with result code 1.
 */
package com.telmenex.mobile.activity.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.telmenex.mobile.controller.listenter.RegisterControllerListener;
import com.telmenex.mobile.entity.order.MyLogistic;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

public class DeliveryConfirmActivity extends BaseActivity implements View.OnClickListener,PhoneControllerListener,RegisterControllerListener{

    Resources resources;
    static String CLASS_PATH = "com/telmenex/mobile/activity/settings/DeliveryConfirmActivity";

    // 标题栏
    private TextView titleView;

    /**
     * Sent with both the code request and the validation call, so the server pairs the code with
     * this flow.
     */
    private final String businessType = "wl_receive";
    /**
     * Set only when the field holds a number that passes CommonUtils.isMobileNumber, so it keeps
     * the last valid number after the text becomes invalid.
     */
    String mobile = "";
    String verifyCode = "";
    private EditText mobileInput;
    private EditText verifyCodeInput;
    private Button sendVerifyButton;
    private Button confirmButton;
    private CheckBox rulesCheckBox;
    private MyLogistic logistic;

    public static final String EXTRA_MY_LOGISTIC = "mMyLogistic";

    private final int MSG_COUNTDOWN = 0x01;
    private final int COUNTDOWN_SECONDS = 60;
    /**
     * Reset to COUNTDOWN_SECONDS on every send click and decremented once per handled tick.
     */
    int countdown = COUNTDOWN_SECONDS;

    /**
     * Each tick decrements, shows the count and reposts itself after 1000 ms. Trace: a click shows
     * 60; at 1 s it shows 59; at 59 s it shows 1; the tick at 60 s sees 1 and re-enables the
     * button. Sending is therefore blocked for about 60 seconds.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        @SuppressLint("ResourceAsColor")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    if(countdown == 1){
                        // 倒计时已经结束，可以再次发送短信验证码
                        sendVerifyButton.setEnabled(true);
                        sendVerifyButton.setText(resources.getString(R.string.register_autncode_send_again_2));
                        sendVerifyButton.setTextColor(resources.getColor(R.color.actionbar_bg));
                        // With no tick pending, hasMessages in MobileTextWatcher turns false
                        // again, so typing a valid number can also enable the button.
                        countdownHandler.removeMessages(MSG_COUNTDOWN);
                        break;
                    }
                    countdown --;
                    sendVerifyButton.setText(resources.getString(R.string.register_autncode_send_again,countdown));
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            // The case has no break after reposting, so it continues into default and hands the
            // message to the base Handler.
            default:
                super.handleMessage(msg);
            break;
        }
        }
    };
    /**
     * Used by both action-bar back views; unlike the hardware back key, it finishes without
     * setting a result.
     */
    View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };
    /**
     * Holds 1 or 0 from the rules checkbox and is sent with the validation request.
     */
    private int rulesAccepted;

    /*
     * (non-Javadoc)
     * @see com.telmenex.mobile.framework.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_delivery_affirm);
        AnalyticsHelper.setPageName(this,AliasName.RegisterPhone.getName());
        // Must be assigned before initActionBar, which reads it for the title text.
        resources = getResources();
        initActionBar();
        initViews();
        // The extra may be missing, leaving logistic null; confirm clicks are then ignored.
        loadLogistic();
    }

    private void loadLogistic() {
        logistic = getIntent().getParcelableExtra(EXTRA_MY_LOGISTIC);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        // Drops pending ticks so the handler stops touching sendVerifyButton once releaseViews
        // nulls it.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        releaseViews();
    }

    private void releaseViews() {
        mobileInput = null;
        verifyCodeInput = null;
        titleView = null;
        sendVerifyButton = null;
        confirmButton = null;
        rulesCheckBox = null;
    }

    private void initActionBar(){
        LinearLayout actionbarBack = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbarBackButton = (ImageButton) findViewById(R.id.actionbar_iv_back);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        actionbarBack.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        titleView.setText(resources.getString(R.string.delivery_affirm_verify));
        actionbarBackButton.setOnClickListener(finishClickListener);
        actionbarBack.setOnClickListener(finishClickListener);
    }
    private void initViews() {
        mobileInput = (EditText) findViewById(R.id.et_register_mobile);
        mobileInput.addTextChangedListener(new MobileTextWatcher());
        verifyCodeInput = (EditText) findViewById(R.id.et_verify);
        verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher());
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        rulesCheckBox = (CheckBox) findViewById(R.id.cb_rules);
        sendVerifyButton = (Button) findViewById(R.id.bt_send_verify);
        sendVerifyButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Needs a logistic with a non-null, non-empty print batch code; otherwise the
                // click does nothing. It sends the values the watchers stored, not a fresh read of
                // the inputs.
                if(logistic!=null&&logistic.getPrintBatchCode()!=null&&!logistic.getPrintBatchCode().equals("")){
                    confirmDelivery(verifyCode,mobile,logistic.getPrintBatchCode());
                }
                break;
            case R.id.bt_send_verify:
                // Greying and disabling the button before the request blocks further clicks, so
                // only one tick chain runs at a time.
                countdown = COUNTDOWN_SECONDS;
                sendVerifyButton.setTextColor(resources.getColor(R.color.detail_gray));
                sendVerifyButton.setText(resources.getString(R.string.register_autncode_send_again,countdown));
                sendVerifyButton.setEnabled(false);
                // The first tick is due one second later, matching the count of 60 already shown.
                countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                sendVerifyCode(mobile);
                break;

            default:
                break;
        }
    }

    public void sendVerifyCode(String mobile) {
        // Passes this activity as the listener, so results return through onStepSuccess,
        // onCommonFaied or onError.
        PhoneController.getInstance(this, this).sendVerifyCodeAnonymous(mobile,businessType);
    }

    public void confirmDelivery(String verifyCode,String mobile,String billCode) {
        // Every result callback calls hideLoading to end the loading state started here.
        showLoading();
        // The checkbox is read at confirm time, not when it is toggled.
        if(rulesCheckBox.isChecked()){
            rulesAccepted = 1;
        }else{
            rulesAccepted = 0;
        }
        PhoneController.getInstance(this, this).validateBillVerifyCode(verifyCode,mobile,businessType,billCode,rulesAccepted);
    }

    @Override
    public void onMobileChecked(String info) {
        // Only ends the loading state; no message is shown.
        hideLoading();
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
        // Failures are shown as a message dialog here, while onError uses a toast.
        DialogUtils.showMessageOnly(this,errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        DialogUtils.showToast(this, errorMsg);
    }

    /**
     * Required by RegisterControllerListener; it has no effect on this screen.
     */
    @Override
    public void onRegisterSuccess(String tCode) {
    }

    private class MobileTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // The text is re-read from mobileInput on each change rather than taken from s.
            if(CommonUtils.isMobileNumber(VdsAgent.trackEditTextSilent(mobileInput)+"")){
                mobile = VdsAgent.trackEditTextSilent(mobileInput)+"";
                // While a countdown tick is pending, a valid number leaves the button disabled.
                if(!countdownHandler.hasMessages(MSG_COUNTDOWN)){
                    sendVerifyButton.setEnabled(true);
                    sendVerifyButton.setTextColor(resources.getColor(R.color.actionbar_bg));
                }
            }else{
                // The toast appears only at 11 characters, so partial input is not flagged while
                // the user is still typing.
                if((VdsAgent.trackEditTextSilent(mobileInput)+"").length()==11){
                    DialogUtils.showToast(DeliveryConfirmActivity.this, "手机号码输入错误");
                }
                sendVerifyButton.setEnabled(false);
                sendVerifyButton.setTextColor(resources.getColor(R.color.detail_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    private class VerifyCodeTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // An empty code disables confirm. A non-empty code is stored and enables confirm only
            // when the mobile field is non-empty; otherwise the button keeps its state. Later
            // edits to the mobile field do not re-run this check.
            if((""+VdsAgent.trackEditTextSilent(verifyCodeInput)).equals("")){
                confirmButton.setEnabled(false);

            }else{
                if(!(""+VdsAgent.trackEditTextSilent(mobileInput)).equals("")){
                    verifyCode = VdsAgent.trackEditTextSilent(verifyCodeInput)+"";
                    confirmButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the key reaches the base class, which handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void finishWithResult() {
        Intent data = new Intent();
        // 设置结果，并进行传送
        this.setResult(1, data);
        this.finish();
    }

    @Override
    public void onStepSuccess(int flag) {
        // flag 1 means the code was sent and flag 2 means the delivery was confirmed. Only flag 2
        // follows showLoading, so only it calls hideLoading.
        if(flag==1){
            DialogUtils.showToast(this, "验证码发送成功..");
        }else if(flag==2){
            hideLoading();
            DialogUtils.showToast(this, "收货确认成功");
            // Resets the current tab in application-wide state. The following calls flag the All,
            // Unentrust and WaitingConfirm tabs and the delivery list for refresh.
            SHGTApplication.getInstance().clearCurrentTab();
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.All.getId(), DeliveryStatus.All.getId());
            SHGTApplication.getInstance().setRefreshDelivery(true);
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.Unentrust.getId(), DeliveryStatus.Unentrust.getId());
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.WaitingConfirm.getId(), DeliveryStatus.WaitingConfirm.getId());
            finishWithResult();
        }
    }
}
