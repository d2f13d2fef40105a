/*
 * Asks for one line of text and passes it to an OnInputListener. Callers set the title, hint,
 * input type and button labels through the chainable setters before the dialog is first shown,
 * because onCreate copies them into the views only once, in bindViews. Submit refuses empty text
 * with a toast and keeps the dialog open; otherwise it dismisses the dialog and calls onSubmit.
 * The cancel button dismisses the dialog and calls onCancel.
 */
package com.telmenex.mobile.usercontrols.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.DialogUtils;

/**
 * 输入文本dialog
 */

public class InputTextDialog extends Dialog implements View.OnClickListener {

    static String classPath = "com/telmenex/mobile/usercontrols/dialog/InputTextDialog";

    private String title;
    private String hint;
    private TextView titleView;
    private EditText editText;

    private TextView submitView;
    private TextView cancelView;

    private String submitText;
    private String cancelText;

    private OnInputListener listener;

    private Context context;

    /**
     * Digits only unless setTitleHint supplies another InputType, since bindViews always applies
     * this value.
     */
    private int inputType = InputType.TYPE_CLASS_NUMBER;

    public InputTextDialog(Context context) {
        super(context);
        this.context = context;
    }

    public InputTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public InputTextDialog(Context context, int themeResId, OnInputListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    protected InputTextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * All three values are overwritten together. Passing null for title or hint leaves the
     * layout's own text in place, but inputType always replaces the numeric default.
     */
    public InputTextDialog setTitleHint(String title, String hint, int inputType) {
        this.title = title;
        this.hint = hint;
        this.inputType = inputType;
        return this;
    }

    public InputTextDialog setSubmitText(String name) {
        this.submitText = name;
        return this;
    }

    public InputTextDialog setCancelText(String name) {
        this.cancelText = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text);
        // A tap outside does not close the dialog, so touch input ends only through the cancel or
        // submit button.
        setCanceledOnTouchOutside(false);

        bindViews();
    }

    private void bindViews() {
        editText = findViewById(R.id.edittext);

        titleView = findViewById(R.id.title);

        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);

        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        // Empty or null labels keep whatever text the layout defines, so setters that were never
        // called are harmless.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        editText.setInputType(inputType);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
                break;
            case R.id.submit:
                // Only zero-length text is rejected; a single space passes this check and is
                // submitted as is.
                if (TextUtils.isEmpty(VdsAgent.trackEditTextSilent(editText).toString())) {
                    DialogUtils.showToastById(context, Toast.LENGTH_SHORT, "请输入内容");
                } else {
                    // The dialog is dismissed before the listener runs, and the text is read again
                    // from the field for the callback.
                    dismiss();
                    if (null != listener) {
                        listener.onSubmit(VdsAgent.trackEditTextSilent(editText).toString());
                    }
                }
                break;
        }
    }

    /**
     * Only the two buttons reach these callbacks; closing the dialog with the back key calls
     * neither.
     */
    public interface OnInputListener {
        void onCancel();

        void onSubmit(String content);
    }
}
