package com.telmenex.mobile.framework.payment.alipay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telmenex.mobile.framework.listener.IPaymentListener;

/**
 * Stand-in for the Alipay app-pay SDK, a payment service this build can't have: no payment is
 * made. Every order string handed over is reported back as not completed, with Alipay's status
 * "6001" (cancelled by the user), so the screens go on as after a cancelled payment.
 */
public class AlipaySdkHelper {

    public static final String STATUS_CANCELLED = "6001";

    private final IPaymentListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AlipaySdkHelper(Activity activity, IPaymentListener listener) {
        this.listener = listener;
    }

    public void onPaymentResult(String orderInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentResult("", STATUS_CANCELLED);
            }
        });
    }
}
