/*
 * Shows the outcome of a payment whose PaySignBean arrives as an intent extra. On creation the
 * bean is read and dispatchResult picks the path: with no bean the error view is shown, and with
 * pay type "3" the bean's result is sent to PayThirdCheckController. The four listener callbacks
 * store a status code in resultStatus and post MSG_UPDATE_STATUS. The handler then calls
 * updateStatusView, which sets the loading animation, the text, the retry link and the title bar's
 * right button. The retry link runs dispatchResult again.
 */
package com.telmenex.mobile.activity.pays;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.PayThirdCheckController;
import com.telmenex.mobile.controller.listenter.PayThirdCheckControllerListener;
import com.telmenex.mobile.entity.pays.PaySignBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.libs.usercontrols.loading.ProgressSimpleLoading;

/**
 * 支付结果页面
 */
public class PayResultActivity extends BaseActivity implements PayThirdCheckControllerListener {

    /**
     * Status codes read by updateStatusView; PAY_ERROR matches none of its cases and so takes the
     * default branch.
     */
    private interface PayStatus {
        // 请求出错或缺少支付信息
        int PAY_ERROR = -99;
        // 支付成功
        int PAY_SUCCESS = 1;
        // 支付失败
        int PAY_FAILED = -1;
        // 等待支付结果
        int PAY_WAITING = 0;
        // 支付结果未知
        int PAY_UNKNOWN = -2;
    }

    private PaySignBean payInfo;

    private ProgressSimpleLoading loadingView;
    private TextView contentView;
    private TextView networkDescView;
    private ActionBarHelper titleBar;
    /**
     * Text for the PAY_UNKNOWN view, set by onPayUnknown before that update is posted.
     */
    private String errorText;

    private final int MSG_UPDATE_STATUS = 32769;
    private final int MSG_SUBMIT_CHECK = 32770;

    /**
     * Holds the last status a callback reported. The handler reads it when the message is handled,
     * not when it was sent, so two quick callbacks both render the later status.
     */
    private int resultStatus = PayStatus.PAY_WAITING;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity, and all view changes go through handleMessage.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_STATUS:
                    updateStatusView(resultStatus);
                    break;
                case MSG_SUBMIT_CHECK:
                    submitPayCheck();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_pay_result);
        AnalyticsHelper.setPageName(this, AliasName.PayResultPage.getName());

        titleBar = new ActionBarHelper(this, this);
        titleBar.setupTitleAndRightButton(getString(R.string.result_title), getString(R.string.btn_completed));

        initViews();
        loadIntentData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For the back key this returns false without calling super.onKeyDown, so the base
                // class never handles that key.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped before the views are nulled, so handleMessage cannot run
        // updateStatusView on null fields afterwards.
        handler.removeCallbacksAndMessages(null);
        clearFields();
        super.onDestroy();
        // Cancels OkGo requests that were registered with this activity as their tag.
        OkGo.getInstance().cancelTag(this);
    }

    private void clearFields() {
        payInfo = null;

        loadingView = null;
        contentView = null;
        networkDescView = null;
        errorText = null;
        titleBar = null;
    }

    private void initViews() {
        loadingView = (ProgressSimpleLoading) findViewById(R.id.pslLoading);
        contentView = (TextView) findViewById(R.id.tvContent);
        networkDescView = (TextView) findViewById(R.id.tvNetworkDesc);
        networkDescView.setText(getString(R.string.network_notnet_click));

        networkDescView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disables the completion button and retries the whole dispatch; this link is
                // visible only in updateStatusView's default branch.
                titleBar.setRightButtonEnabled(false);
                dispatchResult();
            }
        });
    }

    private void loadIntentData() {
        // May be null when the extra is missing, which dispatchResult turns into PAY_ERROR.
        payInfo = getIntent().getParcelableExtra("intent_payresult_bean");
        dispatchResult();
    }

    private void dispatchResult() {
        if (payInfo != null) {
            // Only pay type "3" is submitted; getPayType must return non-null, since equals is
            // called on its result.
            if (payInfo.getPayType().equals("3")) {
                // 向服务器提交支付结果
                handler.sendEmptyMessage(MSG_SUBMIT_CHECK);
            }
        } else {
            // For a missing bean, resultStatus becomes -99, and updateStatusView's default branch
            // shows the failed animation and the retry link.
            resultStatus = PayStatus.PAY_ERROR;
            handler.sendEmptyMessage(MSG_UPDATE_STATUS);
        }
    }

    private void submitPayCheck() {
        // 先正常显示加载动画
        updateStatusView(PayStatus.PAY_WAITING);

        // This activity, which implements the controller's listener interface, is passed as both
        // arguments.
        PayThirdCheckController
                .getInstance(this, this)
                .postAlipayResult(payInfo.getResultInfo(), payInfo.getResultStatus(), payInfo.getCommandNo(),
                        payInfo.getEncryptApplicationId(), payInfo.getTotalAmount(), payInfo.getOrderCodes());
    }

    private void updateStatusView(int status) {
        switch (status) {
            case PayStatus.PAY_FAILED:
                loadingView.failed();
                contentView.setText(getString(R.string.online_pay_failed_info));
                contentView.setVisibility(View.VISIBLE);
                networkDescView.setVisibility(View.GONE);
                titleBar.setRightButtonEnabled(true);
                break;
            case PayStatus.PAY_WAITING:
                loadingView.startLoading();
                contentView.setText(getString(R.string.result_waiting));
                contentView.setVisibility(View.VISIBLE);
                networkDescView.setVisibility(View.GONE);
                titleBar.setRightButtonEnabled(false);
                break;
            case PayStatus.PAY_SUCCESS:
                loadingView.success();
                contentView.setText(getString(R.string.online_pay_success_info));
                contentView.setVisibility(View.VISIBLE);
                networkDescView.setVisibility(View.GONE);
                titleBar.setRightButtonEnabled(true);
                break;
            case PayStatus.PAY_UNKNOWN:
                loadingView.unknowed();
                contentView.setText(errorText);
                contentView.setVisibility(View.VISIBLE);
                networkDescView.setVisibility(View.GONE);
                titleBar.setRightButtonEnabled(true);
                break;
            default:
                // Reached by PAY_ERROR and by any unlisted code: the content text is hidden and
                // the network retry link is shown in its place.
                loadingView.failed();
                contentView.setVisibility(View.GONE);
                networkDescView.setVisibility(View.VISIBLE);
                titleBar.setRightButtonEnabled(true);
                break;
        }
    }

    @Override
    public void onPaySuccess(String msg) {
        resultStatus = PayStatus.PAY_SUCCESS;
        handler.sendEmptyMessage(MSG_UPDATE_STATUS);
    }

    @Override
    public void onPayFailed(String errorMsg) {
        resultStatus = PayStatus.PAY_FAILED;
        handler.sendEmptyMessage(MSG_UPDATE_STATUS);
    }

    @Override
    public void onPayUnknown(String errorMsg) {
        resultStatus = PayStatus.PAY_UNKNOWN;
        // Stored before posting, so the handler finds it when it renders the unknown state.
        errorText = errorMsg;
        handler.sendEmptyMessage(MSG_UPDATE_STATUS);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Request errors take the same path as a missing bean and end in the retry view.
        resultStatus = PayStatus.PAY_ERROR;
        handler.sendEmptyMessage(MSG_UPDATE_STATUS);
    }
}
