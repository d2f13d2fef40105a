/*
 * Builds the whole dialog in code from the Builder's stored fields. Each setter only records a
 * value and returns the Builder, so nothing is built until create(), and the last value set wins.
 * create() stacks an optional custom layout, an icon, a title and a message on a white rounded
 * card, then adds a 1 px line and a row of equal-width buttons. setCardBackground and styleWindow
 * give that card and window their shape and size.
 */
package com.telmenex.mobile.usercontrols.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.framework.utility.DensityUtils;

/**
 * 应用通用的提示对话框：图标、标题、内容和一到两个按钮，由Builder创建。
 * 按钮点击交给调用方的监听器，由监听器决定是否dismiss；没有监听器的按钮直接关闭对话框。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /** White card with rounded corners, the look of this package's dialogs. */
    static void setCardBackground(View view, float cornerRadius) {
        // A new drawable is made per call, so each view has its own background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cornerRadius);
        view.setBackgroundDrawable(background);
    }

    /** Transparent window, 80% of the screen's width, as high as its content. */
    static void styleWindow(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Example: a 1080 px-wide screen gives an 864 px-wide window; the height follows the
        // content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {

        private Context context;
        /**
         * 0 means no extra layout; otherwise the layout is shown above the message.
         */
        private int layoutResId;
        /**
         * Long styled messages read better left-aligned; plain messages are centred.
         */
        private boolean messageAlignLeft;
        private String title;
        /**
         * A styled title, when set, is used instead of title; in the same way, styledMessage wins
         * over message.
         */
        private SpannableStringBuilder styledTitle;
        private String message;
        private SpannableStringBuilder styledMessage;
        /**
         * Drawable resource for the icon; only values above 0 add an icon.
         */
        private int iconRes;
        /**
         * Size in sp; 0 or less falls back to 15 sp.
         */
        private int messageSize;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Set only by setNegativeButton, even when its text or listener is null. This flag alone
         * decides whether the left button and its divider appear.
         */
        private boolean hasNegative;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param layoutResId 显示在内容上方的自定义布局
         */
        public Builder(Context context, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
        }

        /**
         * @param messageAlignLeft 内容是否左对齐
         */
        public Builder(Context context, boolean messageAlignLeft) {
            this.context = context;
            this.messageAlignLeft = messageAlignLeft;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStyledTitle(SpannableStringBuilder title) {
            this.styledTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setStyledMessage(SpannableStringBuilder message) {
            this.styledMessage = message;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * @param size 内容字号，单位sp
         */
        public Builder setMessageSize(int size) {
            this.messageSize = size;
            return this;
        }

        /**
         * A null listener makes this button just dismiss the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            this.hasNegative = true;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The no-title feature must be requested before setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            // 8 dp corners on the card that holds every part of the dialog.
            setCardBackground(body, dp(8));

            if (layoutResId != 0) {
                // Inflated with body as the parent but not attached, so its layout params are read
                // as LinearLayout params. It is then added first, above the icon.
                body.addView(LayoutInflater.from(context).inflate(layoutResId, body, false));
            }
            // The icon is centred and sits 20 dp below the top of the card.
            if (iconRes > 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.topMargin = dp(20);
                body.addView(icon, lp);
            }
            CharSequence titleText = styledTitle != null ? styledTitle : title;
            // An empty title, plain or styled, adds no title view.
            if (titleText != null && titleText.length() > 0) {
                TextView titleView = new TextView(context);
                titleView.setText(titleText);
                titleView.setTextColor(0xFF333333);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(dp(20), dp(20), dp(20), 0);
                body.addView(titleView);
            }
            CharSequence messageText = styledMessage != null ? styledMessage : message;
            if (messageText != null && messageText.length() > 0) {
                TextView messageView = new TextView(context);
                messageView.setText(messageText);
                messageView.setTextColor(0xFF333333);
                // Example: setMessageSize(13) gives 13 sp, and the unset default of 0 gives 15 sp.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize > 0 ? messageSize : 15);
                messageView.setGravity(messageAlignLeft ? Gravity.LEFT : Gravity.CENTER);
                // Adds 4 dp of extra space between lines and keeps the normal line-height
                // multiplier.
                messageView.setLineSpacing(dp(4), 1f);
                messageView.setPadding(dp(20), dp(20), dp(20), dp(20));
                body.addView(messageView);
            }

            View line = new View(context);
            line.setBackgroundColor(0xFFE0E0E0);
            // A height of 1 here is in pixels, not dp.
            body.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // With a negative button, the row is negative | 1 px divider | positive. Each button
            // has weight 1 and is 48 dp high, so they split the width equally. Without it, the
            // positive button fills the row alone.
            if (hasNegative) {
                buttons.addView(createButton(dialog, negativeText, 0xFF666666, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE), new LinearLayout.LayoutParams(0, dp(48), 1));
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE0E0E0);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The positive button is always added; if setPositiveButton was never called, it shows
            // no text and only dismisses.
            buttons.addView(createButton(dialog, positiveText, 0xFF3399FF, positiveListener,
                    DialogInterface.BUTTON_POSITIVE), new LinearLayout.LayoutParams(0, dp(48), 1));
            body.addView(buttons);

            dialog.setContentView(body);
            // The window is styled after the content is set.
            styleWindow(dialog, context);
            return dialog;
        }

        private TextView createButton(final CustomDialog dialog, String text, int color,
                                      final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is first reported to VdsAgent, then handled.
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        // With a listener, the dialog stays open unless the listener dismisses it.
                        // which tells the listener BUTTON_NEGATIVE or BUTTON_POSITIVE.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private int dp(float value) {
            // Every margin, padding and button height in create goes through here to
            // DensityUtils.toPixels.
            return DensityUtils.toPixels(context, value);
        }
    }
}
