/*
 * Screen that asks for a new password twice and hands it to the hosting ResetLoginPwdActivity. A
 * shared input filter limits what either field accepts. A shared text watcher hides the error and
 * enables the confirm button only while both trimmed fields are non-empty. Confirm compares the
 * two values and either shows the mismatch error or posts the password to the activity's handler.
 * The eye icons switch each field between masked and plain text.
 */
package com.telmenex.mobile.activity.settings.frame;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.ResetLoginPwdActivity;

import java.util.regex.Pattern;

/***
 *  重置密码页面，输入新密码后发送给ResetLoginPwdActivity
 *
 */
@Instrumented
public class FgResetPwd extends Fragment implements View.OnClickListener{

    /**
     * Each toggle icon is paired with the input field of the same role in onClick.
     */
    private ImageView pwdToggle, verifyToggle;
    private EditText pwdInput, verifyInput;
    private TextView errorText;
    private Button confirmButton;
    /**
     * One watcher and one filter array are shared by both fields, so a change in either field
     * re-checks both.
     */
    private TextWatcher textWatcher;
    private InputFilter[] inputFilters;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_pwd, container, false);

        errorText = (TextView) view.findViewById(R.id.tv_error);
        errorText.setVisibility(View.GONE);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm_reset);
        verifyToggle = (ImageView) view.findViewById(R.id.img_pwd_verify);
        pwdToggle = (ImageView) view.findViewById(R.id.img_pwd);
        pwdInput = (EditText) view.findViewById(R.id.edit_pwd);
        verifyInput = (EditText) view.findViewById(R.id.edit_pwd_verify);

        pwdToggle.setOnClickListener(this);
        verifyToggle.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The first field starts as plain text and the second masked. togglePasswordVisibility
        // treats exactly TYPE_CLASS_TEXT as visible, so this starting state decides which way the
        // first tap on each icon goes.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
        verifyInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);  //设置为密码格式
        // Returning "" drops the inserted text. Deletions pass an empty source and stay deletions.
        // Only the first inserted character is tested for letter or digit, and the regex rejects a
        // chunk only when it is made entirely of CJK ideographs, which Character.isLetterOrDigit
        // would otherwise accept. For example, typing "a" passes, "中" is dropped, and a paste of
        // "a中" is kept whole.
        inputFilters = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                //以下是限制汉子不能输入黑名单
                String reg = "^[\u4E00-\u9FA5]+$";
                boolean isChinessLetter = Pattern.matches(reg, charSequence.toString());

                if(TextUtils.isEmpty(charSequence) || !Character.isLetterOrDigit(charSequence.charAt(start))
                        || isChinessLetter){
                    return "";
                }else {
                    return charSequence;
                }
            }
        } };
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typing in either field clears a previous mismatch error.
                if(!TextUtils.isEmpty(charSequence)){
                    if(errorText.getVisibility() == View.VISIBLE){
                        errorText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are trimmed, so spaces alone do not enable the button; the filter
                // already refuses spaces because they are neither letters nor digits.
                String newPwd = VdsAgent.trackEditTextSilent(pwdInput).toString().trim();
                String confirmNewPwd = VdsAgent.trackEditTextSilent(verifyInput).toString().trim();
                if(newPwd.length() == 0 || confirmNewPwd.length() == 0){
                    confirmButton.setBackgroundResource(R.color.gray);
                    confirmButton.setEnabled(false);
                }else{
                    confirmButton.setBackgroundResource(R.color.actionbar_bg);
                    confirmButton.setEnabled(true);
                }
            }
        };
        pwdInput.addTextChangedListener(textWatcher);
        verifyInput.addTextChangedListener(textWatcher);
        pwdInput.setFilters(inputFilters);
        verifyInput.setFilters(inputFilters);

        return view;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Every click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.img_pwd:
                togglePasswordVisibility(pwdInput, pwdToggle);
                break;
            case R.id.img_pwd_verify:
                togglePasswordVisibility(verifyInput, verifyToggle);
                break;
            case R.id.btn_confirm_reset:
                String newPwd = VdsAgent.trackEditTextSilent(pwdInput).toString().trim();
                String confirmNewPwd = VdsAgent.trackEditTextSilent(verifyInput).toString().trim();
                // The button is enabled only when both fields are non-empty, so a match here is
                // never two empty strings.
                if(newPwd.equals(confirmNewPwd)){
                    errorText.setVisibility(View.GONE);
                    sendNewPassword(newPwd);
                }else{
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("两次输入不一致,请重新输入！");
                }
                break;
        }
    }

    /**
     * 发送新密码给到ResetLoginPwdActivity
     * @param password 新密码
     */
    private void sendNewPassword(String password){
        // The host must be ResetLoginPwdActivity, or this cast fails. The message carries
        // MSG_NEW_PWD as its code and the password string as obj; the activity's handler decides
        // what happens next.
        ResetLoginPwdActivity resetLoginPwdActivity = (ResetLoginPwdActivity) getActivity();
        Message msg = resetLoginPwdActivity.handler.obtainMessage(ResetLoginPwdActivity.MSG_NEW_PWD);
        msg.obj = password;
        resetLoginPwdActivity.handler.sendMessage(msg);
    }
    /**
     * 控制密码是否可见
     * @param input 密码输入框
     * @param imageView 显示/隐藏按钮
     */
    private void togglePasswordVisibility(EditText input, ImageView imageView){
        // Exact equality with TYPE_CLASS_TEXT means the text is visible, so it becomes masked. Any
        // other type is switched to plain text, and each branch sets the matching icon.
        int passwordType = input.getInputType();
        if(passwordType == InputType.TYPE_CLASS_TEXT){
            input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageView.setImageResource(R.drawable.btn_show_n);
        }else{
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            imageView.setImageResource(R.drawable.btn_show_s);
        }
        // 光标移到末尾
        input.setSelection(VdsAgent.trackEditTextSilent(input).length());
    }

    /**
     * This lifecycle callback and the three that follow pass the event to VdsAgent after the
     * normal fragment handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
