/*
 * Builds a dialog with a title, one text field and up to two text buttons, from settings gathered
 * on a Builder. The Builder's setters only record values. buildDialog inflates the layout, sizes
 * it to a fraction of the screen width and wires the buttons, and show builds a fresh dialog from
 * the current settings each time. A regular expression on the trimmed input can gate the positive
 * click, with a toast shown on mismatch. The negative button dismisses the dialog before calling
 * its listener, while the positive listener receives the dialog and must dismiss it itself.
 */
package com.telmenex.mobile.usercontrols.dialog.entity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;

/**
 * 输入框弹窗
 */

public class InputDialog extends Dialog {

    public InputDialog(@NonNull Context context) {
        super(context);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the settings. Each show call builds a new dialog from the current values.
     */
    public static class Builder {

        /**
         * Zero, the value left by the one-argument constructor, is passed straight to the Dialog
         * constructor.
         */
        private int themeResId;

        /**
         * Defaults to false, so unless set otherwise the dialog cannot be cancelled by the user.
         */
        private boolean cancelable;

        /**
         * When non-null, the positive listener runs only for non-empty trimmed input that matches
         * this pattern in full, as String.matches requires.
         */
        private String regex;

        private String title;
        private String content;
        private String editHint;


        private CharSequence positiveText;
        private CharSequence negativeText;

        private String regexMsg = "输入不匹配校验规则!";
        private Context context;
        private android.content.DialogInterface.OnClickListener positiveListener;
        private android.content.DialogInterface.OnClickListener negativeListener;

        /**
         * Fraction of the screen width given to the dialog content; 0.7 on a 1080-pixel-wide
         * screen gives 756 pixels.
         */
        private float widthScale = 0.7f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public String getTitle() {
            return this.title;
        }

        public InputDialog.Builder setTitle(String title) {

            this.title = title;
            return this;
        }

        public String getContent() {
            return this.content;
        }

        public InputDialog.Builder setContent(String content) {

            this.content = content;

            return this;
        }

        public InputDialog.Builder setEditHint(String hint) {

            this.editHint = hint;

            return this;
        }


        public InputDialog.Builder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public InputDialog.Builder setNegativeButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public InputDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public float getWidthScale() {

            return this.widthScale;
        }


        /**
         * Values outside the open range (0.1, 1) are ignored and the previous scale is kept; for
         * example, 1.0 or 0.05 leave it at 0.7.
         */
        public InputDialog.Builder setWidthScale(float widthScale) {

            if (widthScale > 0.1 && widthScale < 1) {

                this.widthScale = widthScale;
            }

            return this;
        }

        /**
         * Reads the default display's width in pixels through WindowManager, so context must be
         * able to supply that service.
         */
        public int getScreenWidth() {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            return dm.widthPixels;
        }

        /**
         * Each call creates a new InputDialog and inflates a new view, so the click handlers
         * always refer to the instance from their own build.
         */
        private InputDialog buildDialog() {

            final InputDialog inputDialog = new InputDialog(context, themeResId);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the width is fixed; the height stays WRAP_CONTENT.
            lp.width = (int) (getScreenWidth() * widthScale);
            inputDialog.addContentView(view, lp);

            inputDialog.setCancelable(cancelable);

            // A null title leaves whatever text the layout defines.
            if (title != null) {
                TextView tvTitle = (TextView) view.findViewById(R.id.dialog_input_title);
                tvTitle.setText(title);
            }

            final EditText editText = (EditText) view.findViewById(R.id.dialog_input_edit);

            if (this.editHint != null){

                editText.setHint(this.editHint);
            }

            TextView tvSuccess = (TextView) view.findViewById(R.id.dialog_input_success);
            // Without positive text the button is hidden; with text but no listener it is shown
            // but does nothing.
            if (positiveText != null) {
                tvSuccess.setText(positiveText);
                if (positiveListener != null) {
                    tvSuccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            // regex, regexMsg and positiveListener are read from the Builder at
                            // click time, so changing them after show also affects dialogs already
                            // open.
                            if(regex != null){


                                // When a pattern is set, empty or blank input does nothing: there
                                // is no toast and no listener call.
                                if(VdsAgent.trackEditTextSilent(editText).toString().trim().length() > 0){

                                    String mStr =  VdsAgent.trackEditTextSilent(editText).toString().trim();

                                    if(mStr.matches(regex)){

                                        // The dialog is not dismissed here; the listener receives
                                        // it and decides.
                                        positiveListener.onClick(inputDialog, DialogInterface.BUTTON_POSITIVE);

                                    }else{

                                        Toast toast = Toast.makeText(context, regexMsg, Toast.LENGTH_SHORT);
                                        VdsAgent.showToast(toast);
                                    }
                                }
                            }else{

                                // Without a pattern, any input, including empty input, reaches the
                                // listener.
                                positiveListener.onClick(inputDialog, DialogInterface.BUTTON_POSITIVE);
                            }


                        }
                    });
                }
            } else {
                tvSuccess.setVisibility(View.GONE);
            }


            TextView tvCancel = (TextView) view.findViewById(R.id.dialog_input_cancel);
            if (negativeText != null) {
                tvCancel.setText(negativeText);
                if (negativeListener != null) {
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Dismissal happens before the listener runs, so the listener sees an
                            // already dismissed dialog.
                            inputDialog.dismiss();
                            negativeListener.onClick(inputDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // The cancel button is hidden when no negative text is set.
                tvCancel.setVisibility(View.GONE);
            }


            return inputDialog;
        }

        public InputDialog.Builder setRegex(String regex){

            this.regex = regex;
            return this;
        }

        public InputDialog.Builder setRegexMsg(String regexMsg){

            this.regexMsg = regexMsg;
            return this;
        }

        /**
         * The built instance is not returned, so callers reach it only through the listener
         * arguments.
         */
        public void show() {

            this.buildDialog().show();
        }
    }
}
