/*
 * Binds a new phone number once the old one has been verified. The user types the new number,
 * requests an SMS code for it through PhoneController, then submits the number and code to
 * replaceMobilePhone. A success result of 3 saves the number in SHGTCookie and calls the
 * listener's onNext and then onFinish. Sending starts the same 60-second countdown as the
 * verification step, with a daemon Timer posting a tick each second to a Handler. The timer field
 * also marks whether a countdown is running, and the phone watcher reads it.
 */
package com.telmenex.mobile.activity.settings.frame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.PhoneController;
import com.telmenex.mobile.controller.listenter.PhoneControllerListener;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeBundleFragment  extends LazyFragment implements View.OnClickListener, PhoneControllerListener{
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView phoneLabel;
    private Button bundleButton;
    private Button sendCodeButton;
    private LinearLayout successLayout;
    private AuthenticationPageFrame.PageListener listener;
    private static int TICK_MESSAGE = 100;
    protected LoadingDialog loadingDialog;
    /**
     * Holds the number captured at the last send click; this value, not the field's current text,
     * is what gets saved on success.
     */
    private String phone = "";
    private Timer timer;
    /**
     * Seconds left on the send button; resetCountdown sets it back to 60.
     */
    int countdown = 60;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_change_bundle_phone);
        initViews();
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.ReplaceMobilePhoneFragment.getName());
    }

    public void initViews()
    {
        phoneEdit = (EditText)findViewById(R.id.edit_phoneNumber);
        bundleButton = (Button)findViewById(R.id.btn_bundle);
        sendCodeButton = (Button)findViewById(R.id.tv_send_verification_code);
        codeEdit = (EditText)findViewById(R.id.edit_verification_code);

        phoneLabel = (TextView)findViewById(R.id.tv_phoneNumber);
        successLayout = (LinearLayout)findViewById(R.id.lin_bundle_success);
        bundleButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Send is enabled only for an entry of exactly 11 characters, and only when no
                // countdown timer exists, so editing the number during a countdown cannot
                // re-enable it.
                if (VdsAgent.trackEditTextSilent(phoneEdit).length() == 11) {
                    sendCodeButton.setEnabled(timer == null);
                } else {
                    sendCodeButton.setEnabled(false);
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bind is enabled by any non-empty code; the number's format is checked only when
                // Bind is clicked.
                if(VdsAgent.trackEditTextSilent(codeEdit).length()>0)
                {
                    bundleButton.setEnabled(true);
                }
                else{
                    bundleButton.setEnabled(false);
                }
            }
        });

    }

    public static ChangeBundleFragment newInstance(Bundle args)
    {
        ChangeBundleFragment fragment = new ChangeBundleFragment();
        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    public void setListener(AuthenticationPageFrame.PageListener anInterface)
    {
        listener = anInterface;
    }

    @Override
    @Instrumented
    public void onClick(View v) {

        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case  R.id.tv_send_verification_code:
                // The number is captured before the format check, so an invalid entry still
                // replaces the stored number even though no code is sent.
                phone = VdsAgent.trackEditTextSilent(phoneEdit).toString();
                if (!CommonUtils.isMobileNumber(VdsAgent.trackEditTextSilent(phoneEdit).toString())) {
                    DialogUtils.showMessageOnly(getActivity(), "请输入正确的手机格式!");
                    return;
                }
                // Requests a code for the new number under the "hy_resetNewPhone" purpose, the
                // same purpose used when binding.
                PhoneController.getInstance(getActivity(), this).sendVerifyCode(VdsAgent.trackEditTextSilent(phoneEdit).toString(), "hy_resetNewPhone");
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText("60s");
                if (timer == null) {
                    timer = new Timer(true);
                }
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(TICK_MESSAGE);
                    }
                };
                // Ticks start after one second and then repeat every second on the timer thread,
                // which only posts to the handler.
                timer.schedule(tt, 1000, 1000);
                break;
            case R.id.btn_bundle:
                if (!CommonUtils.isMobileNumber(VdsAgent.trackEditTextSilent(phoneEdit).toString())) {
                    DialogUtils.showMessageOnly(getActivity(), "请输入正确的手机格式!");
                    // Focus returns to the number field so the user can correct it.
                    phoneEdit.requestFocus();
                    return;
                }
                showLoading();
                // The loading dialog stays up until onStepSuccess or onError hides it.
                PhoneController.getInstance(getActivity(), this).replaceMobilePhone(VdsAgent.trackEditTextSilent(phoneEdit).toString(), VdsAgent.trackEditTextSilent(codeEdit).toString(), "hy_resetNewPhone");
                break;


        }
    }
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.buildLoadingDialog(getActivity());
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onCommonFaied(String exceptionType) {

    }

    @Override
    public void onStepSuccess(int smsCode) {
        hideLoading();
        // result 3 stores the new phone and ends the flow
        if (smsCode == 3) {
            SHGTCookie.getInstance().setMobile(phone);
            listener.onNext();
            listener.onFinish();
        }
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        // Only this exact message ends the countdown early; after any other error the countdown
        // keeps running and Send stays disabled.
        if(errorMsg.equals("网络不稳定, 发送验证码失败, 请重试..")) {
            resetCountdown();
        }
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onDestroy() {
        // The timer and any pending ticks are cleared before super.onDestroy, so no tick reaches
        // the handler once the fragment is torn down.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(TICK_MESSAGE);
        super.onDestroy();
    }

    /**
     * Cancelling the timer also ends its scheduled task. Setting timer to null lets the phone
     * watcher enable Send again and lets the next send build a fresh Timer, since a cancelled one
     * cannot be reused.
     */
    private void resetCountdown() {
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
        countdown = 60;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Built with the default constructor, so it runs on the thread that creates the fragment,
     * which is the thread that owns its views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TICK_MESSAGE) {
                // The ticks show 59s down to 0s. At -1 the reset replaces the text, so a full
                // countdown spans about 61 ticks.
                countdown--;
                sendCodeButton.setText(countdown + "s");

                if (countdown < 0) {
                    resetCountdown();
                }
            }
        }

    };

}
