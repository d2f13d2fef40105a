/*
 * Shows a six-slot payment password entry made of a hidden EditText and six dot images. Text typed
 * into the EditText is appended to a private StringBuilder and then cleared from the field, so the
 * field never holds the password. Each append reveals the dot for the new length. delTextValue and
 * clearSecurityEdit remove characters and hide dots. The listener hears the new length and content
 * after each append or single delete, but not after a clear.
 */
package com.telmenex.mobile.usercontrols.pays;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmenex.mobile.R;

/**
 * 支付密码输入框
 */
public class PayPasswordEditText extends LinearLayout {

    /**
     * Holds the entered digits; its length, up to 6, decides how many dots are visible.
     */
    StringBuilder builder;
    LayoutInflater inflater;
    private EditText mEditText;
    private ImageView oneTextView;
    private ImageView twoTextView;
    private ImageView threeTextView;
    private ImageView fourTextView;
    private ImageView fiveTextView;
    private ImageView sixTextView;


    /**
     * Dots in entry order; the dot at index i shows once the password has i + 1 characters.
     */
    ImageView[] imageViews;
    public OnNumCompletedListener mListener;

    /**
     * 接口
     *
     * @param onNumCompletedListener 接口
     */
    public void setSecurityEditCompleListener(OnNumCompletedListener onNumCompletedListener) {
        this.mListener = onNumCompletedListener;
    }

    /**
     * View
     */
    View contentView;


    public PayPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        builder = new StringBuilder();
        initWidget();
    }

    private void initWidget() {
        // Inflated without a parent, then attached below with MATCH_PARENT width and WRAP_CONTENT
        // height.
        contentView = inflater.inflate(R.layout.frame_dialog_paypwd, null);
        mEditText = (EditText) contentView.findViewById(R.id.pwd_edit_simple);

        oneTextView = (ImageView) contentView.findViewById(R.id.pwd_one_img);
        twoTextView = (ImageView) contentView.findViewById(R.id.pwd_two_img);
        fourTextView = (ImageView) contentView.findViewById(R.id.pwd_four_img);
        fiveTextView = (ImageView) contentView.findViewById(R.id.pwd_five_img);
        sixTextView = (ImageView) contentView.findViewById(R.id.pwd_six_img);
        threeTextView = (ImageView) contentView.findViewById(R.id.pwd_three_img);

        LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //注册键盘监听事件
        mEditText.addTextChangedListener(mTextWatcher);
        // Array order follows slot order, not the order in which the views were looked up above.
        imageViews = new ImageView[]{oneTextView, twoTextView, threeTextView, fourTextView, fiveTextView, sixTextView};

        addView(contentView, lParams);

    }

    /**
     * 键盘监听事件
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The delete at the end of this method fires afterTextChanged again with empty text,
            // which this check ignores.
            if (s.toString().length() != 0) {
                // Input that arrives when six characters are already stored is dropped, though the
                // field is still cleared.
                if (builder.length() < 6) {
                    builder.append(s.toString());
                    setTextValue();
                }
                // Clearing keeps each keystroke a fresh insertion. Because the field stays empty,
                // removing stored digits has to go through delTextValue.
                s.delete(0, s.length());
            }
        }
    };

    /**
     * 设置输入框密文
     */
    private void setTextValue() {
        // The listener gets the length and the full content, for example (3, "123") after three
        // digits.
        String str = builder.toString();
        int len = str.length();

        if (mListener != null) {
            mListener.onNumCompleted(len, str);
        }

        if (len <= 6) {
            // len is at least 1 here, because non-empty text was just appended.
            imageViews[len - 1].setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除
     */
    public void delTextValue() {
        String str = builder.toString();
        int len = str.length();

        if (len == 0) return;

        builder.delete(len - 1, len);

        // len is the length before deletion, so imageViews[len - 1] is the dot of the removed
        // character. With 4 digits, dot index 3 is hidden and the listener then gets length 3.
        if (len <= imageViews.length) {
            imageViews[len - 1].setVisibility(View.INVISIBLE);
        }


        if (mListener != null) {
            mListener.onNumCompleted(builder.length(), builder.toString());
        }
    }

    /**
     * 清空
     */
    public void clearSecurityEdit() {

        // The listener is not notified of a clear.
        if (builder != null)
            builder.delete(0, builder.length());
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取密码输入框
     *
     * @return t
     */
    public EditText getSecurityEdit() {
        // Exposed so an outside keyboard can type into it; its text changes feed the watcher
        // above.
        return mEditText;
    }

    public interface OnNumCompletedListener {

        /**
         * 返回长度 内容
         *
         * @param size 长度
         * @param str  内容
         */
        public void onNumCompleted(int size, String str);
    }
}
