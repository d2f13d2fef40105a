/*
 * Builds a tip dialog around one view inflated in the constructor. showTip copies the current
 * content into the tip text, then shows a new CustomViewDialog built from that layout, closable by
 * touching outside. dismissTip closes the most recent one. setContent only takes effect at the
 * next showTip.
 */
package com.telmenex.mobile.usercontrols.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.dialog.CustomViewDialog;

public class CartTipDialog {

    CustomViewDialog dialog;
    Context context;
    Resources resources;
    String content;

    View view;

    private LinearLayout customViewLayout;
    private TextView tipTextView;


    @SuppressLint("InflateParams")
    public CartTipDialog(Context context) {
        this(context, "");
    }

    @SuppressLint("InflateParams")
    public CartTipDialog(Context context, String content) {
        this.context = context;
        this.resources = context.getResources();
        this.content = content;

        // Casts the context to Activity to get its layout inflater, so a non-Activity context
        // throws here.
        this.view = ((Activity) context).getLayoutInflater().inflate(
                R.layout.custom_view_dialog_cart_tip, null);
        this.customViewLayout = (LinearLayout) view.findViewById(R.id.ll_custom_view);
        this.tipTextView = (TextView) view.findViewById(R.id.custom_dialog_tip);
    }

    public void setContent(String content) {
        this.content = content;
    }

    private void updateTipText() {
        // An empty string keeps the tip view's current text. content must not be null, because
        // equals is called on it.
        if (!content.equals("")) {
            tipTextView.setText(content);
        }
    }

    //显示弹出框
    public void showTip() {
        showDialog();
    }

    private void showDialog() {
        updateTipText();
        dialog = DialogUtils.showViewDialog(context, customViewLayout);
        dialog.setCanceledOnTouchOutside(true);
    }

    //隐藏弹出框
    public void dismissTip() {
        dismissDialog();
    }

    private void dismissDialog() {
        // Does nothing before the first showTip, when no dialog exists yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
