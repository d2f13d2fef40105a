/*
 * Combines the password dot view with a custom numeric keyboard in one inflated layout, and relays
 * the result to an IPageConfirmListener. The dot view reports every length change to
 * onNumCompleted, which keeps the latest content in currentPwd. The keyboard calls confirmNext and
 * delete through INumberListener. confirmNext passes currentPwd to onInput, and that value may be
 * shorter than six characters or null. The child views and the keyboard exist only after
 * onFinishInflate, so methods that touch mCustomKeyboard need that to have run first.
 */
package com.telmenex.mobile.usercontrols.pays;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.usercontrols.pays.listener.INumberListener;
import com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener;

/**
 * 密码输入键盘封装类
 */
public class PayPasswordNumberToolBox extends RelativeLayout implements PayPasswordEditText.OnNumCompletedListener, INumberListener {

    private EditText messageEditText;
    private PaymentKeyboard mCustomKeyboard;
    private View mView;
    private Context context;
    private PayPasswordEditText mPassword;
    private String currentPwd;

    private TextView tvAmount;

    public PayPasswordNumberToolBox(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as root adds the layout's children to this view, and the returned
        // mView is this view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.frame_password_input_tool_box, this);
    }

    public PayPasswordNumberToolBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.frame_password_input_tool_box, this);
    }

    public PayPasswordNumberToolBox(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.frame_password_input_tool_box, this);
    }

    /**
     * Looking up children and creating the keyboard waits until this view has finished inflating.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; returns null for a null context or
     * for a chain without an Activity.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    private void initView() {
        tvAmount = (TextView) mView.findViewById(R.id.tvAmount);
        mPassword = (PayPasswordEditText) mView.findViewById(R.id.pwdValue);
        mPassword.setSecurityEditCompleListener(this);
        messageEditText = mPassword.getSecurityEdit();
        // The keyboard gets the Activity found behind context, plus this object as its
        // INumberListener for confirm and delete.
        mCustomKeyboard = new PaymentKeyboard(scanForActivity(context), messageEditText, R.id.keyboardview, R.xml.pwd_hexkbd, this,
                R.id.bottomHideLayout, mView, R.id.messageToolBox);
        mCustomKeyboard.bindEditText(messageEditText);
    }

    public void setPayAmount(String amount) {
        if (tvAmount != null) {
            tvAmount.setText(amount);
        }
    }

    public void showKeyboard() {
        if (!isCustomKeyboardVisible()) {
            // Simulates a click on the bound EditText; callOnClick does nothing if the view has no
            // click listener.
            messageEditText.callOnClick();
        }
    }

    public void clearMessageEditText() {
        if (mPassword != null) {
            mPassword.clearSecurityEdit();
        }
        // Clearing the dots does not notify onNumCompleted, so currentPwd is reset here directly.
        currentPwd = null;
    }

    public void disableMessageEditText() {
        if (messageEditText != null) {
            messageEditText.setEnabled(false);
            hideCustomKeyboard();
        }
    }

    public int getEditLayoutHeight() {
        return mCustomKeyboard.getEditContainerHeight();
    }

    public boolean isCustomKeyboardVisible() {
        return mCustomKeyboard.isKeyboardVisible();
    }

    public void hideCustomKeyboard() {
        mCustomKeyboard.hideKeyboard();
    }

    private IPageConfirmListener mListener;

    public IPageConfirmListener getListener() {
        return mListener;
    }

    public void setListener(IPageConfirmListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onNumCompleted(int length, String content) {
        currentPwd = content;
    }

    @Override
    public void confirmNext() {
        if (mListener != null) {
            mListener.onInput(currentPwd);
        }
    }

    @Override
    public void delete() {
        // Skips the call when nothing has been entered; delTextValue also ignores an empty
        // builder.
        if (currentPwd != null && currentPwd.length() > 0) {
            mPassword.delTextValue();
        }
    }
}
