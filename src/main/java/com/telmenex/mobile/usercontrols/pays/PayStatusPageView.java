/*
 * Displays payment progress as a loading indicator and one line of text, plus a tappable network
 * hint that asks the listener for onNext. The host drives it by calling doPayResultStatus with a
 * status code. Codes 0 and 2 show waiting messages while loading, 1 means success, -1 means
 * failure with optional detail, -2 is an unclear state, and -3 stops loading and blanks the text.
 * Any other code shows the network hint instead of the text. Child views are looked up in
 * onFinishInflate, so doPayResultStatus must run after that.
 */
package com.telmenex.mobile.usercontrols.pays;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.libs.usercontrols.loading.ProgressSimpleLoading;
import com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener;

import java.lang.ref.WeakReference;

/**
 * 支付状态页面
 */
public class PayStatusPageView extends LinearLayout {

    /**
     * A weak reference, so this view does not keep its context alive on its own; each string
     * lookup calls get() on it.
     */
    private WeakReference<Context> mContext;
    LayoutInflater inflater;

    View contentView;
    private ProgressSimpleLoading pslLoading;
    private TextView tvContent;
    private TextView tvNetworkDesc;

    private IPageConfirmListener mListener;

    public void setListener(IPageConfirmListener mListener) {
        this.mListener = mListener;
    }

    public PayStatusPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(context);
        initWidget();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initWidget() {
        // Inflated in the constructor, before onFinishInflate, so the lookups in initView find
        // these children.
        contentView = inflater.inflate(R.layout.frame_pays_status_view, null);
        LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, lParams);
    }

    private void initView() {
        pslLoading = (ProgressSimpleLoading) findViewById(R.id.pslLoading);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvNetworkDesc = (TextView) findViewById(R.id.tvNetworkDesc);
        tvNetworkDesc.setText(mContext.get().getString(R.string.network_notnet_click));
        // Tapping the hint only forwards onNext; the view does not change its own state.
        tvNetworkDesc.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onNext();
                }
            }
        });
    }

    public void doPayResultStatus(@NonNull int status, @Nullable String message) {
        // Default is listed first but, as in any switch, it is used only when no case matches, for
        // example status 3 or -4.
        switch (status) {
            default://显示网络提示
                pslLoading.failed();
                tvContent.setVisibility(GONE);
                tvNetworkDesc.setVisibility(VISIBLE);
                break;
            case 0://等待支付
                // The check avoids restarting an animation that is already running when moving
                // between 0 and 2.
                if (!pslLoading.isLoading())
                    pslLoading.startLoading();
                tvContent.setText(mContext.get().getString(R.string.pop_pays_page_paywaiting_title) + "...");
                tvContent.setVisibility(VISIBLE);
                tvNetworkDesc.setVisibility(GONE);
                break;
            case 2://校验支付
                if (!pslLoading.isLoading())
                    pslLoading.startLoading();
                tvContent.setText(mContext.get().getString(R.string.pop_pay_check_password_waiting_title) + "...");
                tvContent.setVisibility(VISIBLE);
                tvNetworkDesc.setVisibility(GONE);
                break;
            case 1://校验成功
                pslLoading.success();
                tvContent.setText(mContext.get().getString(R.string.pop_pay_success_msg));
                tvContent.setVisibility(VISIBLE);
                tvNetworkDesc.setVisibility(GONE);
                break;
            case -1://校验失败
                pslLoading.failed();
                String errorTip = mContext.get().getString(R.string.online_pay_failed_info);
                // Detail is appended after "! ", so a message "timeout" gives the base failure
                // text followed by "! timeout". A null or empty message leaves the base text.
                if (message != null && !message.isEmpty()) {
                    errorTip += "! " + message;
                }
                tvContent.setText(errorTip);
                tvContent.setVisibility(VISIBLE);
                tvNetworkDesc.setVisibility(GONE);
                break;
            case -2://不明确状态
                pslLoading.unknowed();
                // A null or empty message keeps whatever text tvContent already showed.
                if (message != null && !message.isEmpty()) {
                    tvContent.setText(message);
                }
                tvContent.setVisibility(VISIBLE);
                tvNetworkDesc.setVisibility(GONE);
                break;
            case -3://停止加载并清空提示
                // The text is cleared, but tvContent is left visible rather than hidden.
                if (pslLoading.isLoading())
                    pslLoading.stopLoading();
                tvContent.setText("");
                tvContent.setVisibility(VISIBLE);
                tvNetworkDesc.setVisibility(GONE);
                break;
        }

    }
}
