/*
 * Verifies the current phone number by SMS before that number is changed. The number arrives as
 * the "phone" argument, is shown masked, and is passed to PhoneController both to request a code
 * and to check the typed code. Requesting a code starts a 60-second countdown: a daemon Timer
 * posts a tick each second to a Handler, which updates the button and resets everything once the
 * count drops below zero. A success result of 2 calls the listener's onNext, so setListener must
 * be called before the user can press Next.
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
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.PhoneController;
import com.telmenex.mobile.controller.listenter.PhoneControllerListener;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.Timer;
import java.util.TimerTask;

public class AuthenticationPageFrame extends LazyFragment implements View.OnClickListener, PhoneControllerListener{
    private EditText codeEdit;
    private TextView phoneView;
    private Button sendCodeButton;
    private Button nextButton;
    /**
     * Message code shared by the timer task and the handler to mark one countdown tick.
     */
    private static int TICK_MESSAGE = 100;
    protected LoadingDialog loadingDialog;

    /**
     * Callbacks for the hosting screen: onNext when this step's check succeeds, and onFinish when
     * the whole flow is done. ChangeBundleFragment reuses this interface.
     */
    public interface PageListener{
        void onNext();
        void onFinish();
    }

    private PageListener listener;
    /**
     * Stays empty when no "phone" argument is given, and maskPhone cannot handle an empty string.
     */
    private String phone = "";

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null && args.containsKey("phone")) {
            phone = args.getString("phone");
        }
    }

    /**
     * Runs when the lazily created view is built; every view field is null until then.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_authentication_page);
        initViews();
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.AuthenticationFragment.getName());
    }

    private void initViews() {
        codeEdit = (EditText)findViewById(R.id.edit_verification_code);
        phoneView = (TextView)findViewById(R.id.tv_phone);
        sendCodeButton = (Button)findViewById(R.id.tv_send_verification_code);
        nextButton = (Button)findViewById(R.id.btn_next);

        phoneView.setText(maskPhone(phone));
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while at least one character of code has been entered.
                if(VdsAgent.trackEditTextSilent(codeEdit).length()>0)
                {
                    nextButton.setEnabled(true);
                }
                else{
                    nextButton.setEnabled(false);
                }

            }
        });
    }
    public static AuthenticationPageFrame newInstance(Bundle args)
    {
        AuthenticationPageFrame fragment = new AuthenticationPageFrame();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }


    /**
     * Keeps the first three characters and everything from index 7 on, replacing indexes 3 to 6
     * with four asterisks: "12345678901" becomes "123****8901". The input needs at least seven
     * characters, or substring throws.
     */
    public String maskPhone(String phone)
    {
        String phoneStr = phone.substring(0, 3) + "****"
                + phone.substring(7, phone.length());
        return phoneStr;
    }

    @Override
    @Instrumented
    public void onClick(View v) {

        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case R.id.btn_next:
                showLoading();
                // Checks the typed code for the stored number under the "hy_resetPhone" purpose.
                // The loading dialog stays up until onStepSuccess or onError hides it.
                PhoneController.getInstance(getActivity(), this).validateVerifyCode(phone, VdsAgent.trackEditTextSilent(codeEdit).toString(), "hy_resetPhone");
                break;
            case  R.id.tv_send_verification_code:
                PhoneController.getInstance(getActivity(), this).sendVerifyCode(phone, "hy_resetPhone");
                // The button stays disabled until resetCountdown runs, so a second countdown
                // cannot be scheduled onto the timer while one is running.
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
                // The first tick comes after one second and then one every second. Ticks run on
                // the timer's thread and only post a message, so the UI is touched on the
                // handler's thread.
                timer.schedule(tt, 1000, 1000);
                break;
        }
    }

    public void setListener(PageListener anInterface)
    {
        listener = anInterface;
    }
    private Timer timer;
    int countdown = 60;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TICK_MESSAGE) {
                // Starting from 60, the ticks show 59s down to 0s. The 61st tick takes countdown
                // to -1, and resetCountdown restores the label, so a full countdown lasts about 61
                // seconds.
                countdown--;
                sendCodeButton.setText(countdown + "s");

                if (countdown < 0) {
                    resetCountdown();
                }
            }
        }

    };
    /**
     * Cancelling the timer also ends its scheduled task. Setting it to null lets the next send
     * create a fresh Timer, since a cancelled one cannot be scheduled again.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops any ticks already queued so none reaches the handler after the fragment is
        // destroyed.
        handler.removeMessages(TICK_MESSAGE);
    }

    @Override
    public void onCommonFaied(String exceptionType) {

    }

    public void showLoading() {
        // Dismisses any dialog still showing before building a new one, so at most one is open and
        // none is left without a reference.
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
    public void onStepSuccess(int smsCode) {
        hideLoading();
        // result 2 moves on to the new-phone step
        if (smsCode == 2) {
            listener.onNext();
            resetCountdown();
        }
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        // Only this exact message re-enables sending at once; after any other error the countdown
        // keeps running.
        if(errorMsg.equals("网络不稳定, 发送验证码失败, 请重试..")) {
            resetCountdown();
        }
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

}
