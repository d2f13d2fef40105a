package com.telmenex.mobile.usercontrols.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 显示调用方自定义View的对话框，对话框本身不加标题和背景
 */
public class CustomViewDialog extends Dialog {

    public CustomViewDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public CustomViewDialog create() {
            CustomViewDialog dialog = new CustomViewDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Callers pass the same view to every new dialog, and some pass a view that sits
            // inside its inflated layout, so it is taken out of its old parent first.
            if (contentView != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
