/*
 * Owns at most one PayDialogFragment and forwards payment progress to it. showPayDialog builds and
 * shows the dialog only when none is held. updatePayStatus, refreshDialog, retryPay and cancelPay
 * act only while a dialog is held. dismissDialog drops the dialog so the next show builds a fresh
 * one, and release also clears the context, FragmentManager and listener.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.activity.pays.frame.PayDialogFragment;
import com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener;

/**
 * 说明：支付弹窗控制器
 */
public class PayDialogController {
    private Context context;
    private FragmentManager fragmentManager;
    private IPageConfirmListener confirmListener;

    private final String detailFragmentTag = "payDetailFragment";
    private PayDialogFragment payDialog = null;

    public PayDialogController(Context ctx, FragmentManager fm, IPageConfirmListener listener) {
        this.context = ctx;
        this.fragmentManager = fm;
        this.confirmListener = listener;
    }

    public void showPayDialog(String payAmount) {
        // A second call while a dialog is held is ignored, even with a different amount.
        if (payDialog == null) {
            payDialog = new PayDialogFragment();
            payDialog.setListener(confirmListener);
            // Back presses and outside taps cannot cancel it.
            payDialog.setCancelable(false);

            Bundle args = new Bundle();
            // The amount reaches the fragment through its arguments, under the key
            // intent_pay_amount.
            args.putString("intent_pay_amount", payAmount);
            payDialog.setArguments(args);

			VdsAgent.showDialogFragment(payDialog, fragmentManager, detailFragmentTag);
        }
    }

    public void updatePayStatus(int code, @android.support.annotation.Nullable String desc) {
        if (payDialog != null) {
            payDialog.showPage(code, desc);
        }
    }

    public void refreshDialog() {
        if (payDialog != null) {
            payDialog.clearPasswordInput();
        }
    }

    public void retryPay() {
        if (payDialog != null) {
            // Switches to page 1007 only while the status page is visible; otherwise nothing
            // changes.
            if (payDialog.isStatusPageVisible()) {
                payDialog.showPage(1007, null);
            }
        }
    }

    public void dismissDialog() {
        if (payDialog != null) {
            payDialog.dismissAllowingStateLoss();
            // Clearing the field lets the next showPayDialog build a new fragment.
            payDialog = null;
        }
    }

    public void cancelPay() {
        // The password input is cleared before page 1001 is shown.
        refreshDialog();
        if (payDialog != null) {
            payDialog.showPage(1001, null);
        }
    }

    public void release() {
        dismissDialog();
        context = null;
        fragmentManager = null;
        confirmListener = null;
    }
}
