package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.controller.listenter.IClickableListener;

/**
 * Link text is drawn green, underlined, at 16 converted through DensityUtils.toPixels. A click goes to
 * the primary listener for status 1, the secondary for 2, and the default for anything else.
 */
public class ListenerClickableSpan extends ClickableSpan {

    private int status;
    private Context context = null;
    private IClickableListener listener;

    public ListenerClickableSpan(Context context, IClickableListener listener, int status) {
        this.context = context;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FF13AD2F"));
        ds.setUnderlineText(true);
        ds.setTextSize(DensityUtils.toPixels(context, 16.0F));
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        // The click is passed to the GrowingIO agent before the listener runs.
        VdsAgent.onClick(this, widget);
        if (status == 1) {
            listener.onPayRequested();
        } else if (status == 2) {
            listener.onOrderWaiting();
        } else {
            listener.onCloseRequested();
        }
    }
}
