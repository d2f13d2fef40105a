/*
 * Collects up to six typed characters in a StringBuilder rather than in the EditText, shows one
 * indicator image per character and reports each change to a PasswordCompleteListener. The text
 * watcher moves every non-empty input out of the EditText into the builder and calls setTextValue,
 * which reveals the matching indicator and toggles the keyboard at six characters. A backspace
 * key-up calls delTextValue, which drops the builder's last character and hides its indicator. The
 * EditText therefore stays empty between inputs, and clearSecurityEdit resets the builder and
 * indicators without notifying the listener.
 */
package com.telmenex.mobile.usercontrols;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.InputMethodUtils;

/**
 * 安全键盘输入组合控件<br>
 */
public class PasswordEditText extends LinearLayout {

    LayoutInflater inflater;

    /**
     * Indicator images in input order: index i is shown when character i+1 is entered and hidden
     * when it is deleted.
     */
    ImageView[] imageViews;
    /**
     * The only place the entered characters live, since the EditText is emptied after each change.
     */
    StringBuilder builder;
    public PasswordCompleteListener mListener;
    View contentView;
    private ImageView oneTextView;
    private ImageView twoTextView;
    private ImageView threeTextView;
    private ImageView fourTextView;
    private ImageView fiveTextView;
    private ImageView sixTextView;
    private EditText mEditText;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        builder = new StringBuilder();
        initWidget();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        contentView = inflater.inflate(R.layout.frame_paypwd_identify, null);
        mEditText = (EditText) contentView.findViewById(R.id.pwd_edit_simple);
        oneTextView = (ImageView) contentView.findViewById(R.id.pwd_one_img);
        twoTextView = (ImageView) contentView.findViewById(R.id.pwd_two_img);
        fourTextView = (ImageView) contentView.findViewById(R.id.pwd_four_img);
        fiveTextView = (ImageView) contentView.findViewById(R.id.pwd_five_img);
        sixTextView = (ImageView) contentView.findViewById(R.id.pwd_six_img);
        // threeTextView is looked up last, but the imageViews array below puts it third, and that
        // array order is what maps images to positions.
        threeTextView = (ImageView) contentView.findViewById(R.id.pwd_three_img);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setOnKeyListener(keyListener);

        // 初始化数组
        imageViews = new ImageView[]{oneTextView, twoTextView, threeTextView,
                fourTextView, fiveTextView, sixTextView};
        addView(contentView, lParams);
    }


    /**
     * @Title: setTextValue
     * @Description: 输入框输入字符
     * @return void
     */
    private void setTextValue() {
        String str = builder.toString();
        int len = str.length();
        if (mListener != null) {
            mListener.onInputChanged(len, str);
        }

        if (len <= 6) {
            // setTextValue runs only right after a non-empty append, so len is at least 1; after
            // the first character len is 1 and imageViews[0] appears.
            imageViews[len - 1].setVisibility(View.VISIBLE);
        }
        // 输入满六位时切换软键盘
        if (len == 6) {
            InputMethodUtils.toggleKeyboard(getContext());
        }
    }

    /**
     * @Title: delTextValue
     * @Description: 删除输入框字符
     * @return void
     */
    private void delTextValue() {
        String str = builder.toString();
        int len = str.length();

        if (len == 0) {// 字符为空不执行退格
            return;
        } else {
            // 如果是在中间或者末尾时都执行删除字符串最后个字符
            // Only the last character is removed, whatever the cursor position.
            builder.delete(len - 1, len);
            // The bound check covers a builder holding more than six characters, which one
            // multi-character change can cause; then only the text shrinks and no image is
            // touched.
            if (len <= imageViews.length) {
                imageViews[len - 1].setVisibility(View.INVISIBLE);
            }
            if (mListener != null) {
                // The listener gets the shorter length and text, for example 3 and "123" after
                // deleting from "1234".
                mListener.onInputChanged(builder.length(), builder.toString());
            }
        }
    }

    /**
     * 输入框监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        //判断是否可以添加字符
        @Override
        public void afterTextChanged(Editable s) {

            // s.delete below changes the text again and re-enters this method with an empty
            // Editable; this early return ends that second call.
            if (s.toString().length() == 0) {// 字符为空不处理
                return;
            } else {
                // Once six characters are stored, further input is still cleared from the EditText
                // but not kept.
                if (builder.length() < 6) {
                    builder.append(s.toString());
                    setTextValue();
                }
                // 删除s中的字符
                s.delete(0, s.length());
            }

        }
    };

    /**
     * 功能描述: <br>
     * 密码输入监听接口
     */
    public interface PasswordCompleteListener {
        public void onInputChanged(int size, String passContent);
    }

    public void setSecurityEditCompleListener(
            PasswordCompleteListener inputCompleteListener) {
        this.mListener = inputCompleteListener;
    }

    /**
     * 清空输入框
     */
    public void clearSecurityEdit() {
        if (builder != null) {
            builder.delete(0, builder.length());
        }
        for (ImageView view : imageViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public EditText getSecurityEdit(){
        return  mEditText;
    }

    //退格键回调
    OnKeyListener keyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only the key-up of DEL deletes, so one press removes one character; returning true
            // consumes the event, and the emptied EditText has nothing of its own to delete.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue();
                return true;
            }
            return false;
        }
    };



}
