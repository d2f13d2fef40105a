/*
 * Runs a forgot-password flow as a sequence of fragments in R.id.reset_frame: phone number,
 * verification code, an optional account choice, then the new password. Each step's input arrives
 * as a Message on the public handler, keyed by one of the MSG_ codes. The handler stores the value
 * in a field (mobile, verifyCode, account) and starts the matching ApiRequestController call. The
 * request's success callback swaps in the next fragment. These fields carry state across steps, so
 * the order matters: loadAccounts reads mobile from the send-code step, and resetPassword uses
 * account and verifyCode from earlier steps.
 */
package com.telmenex.mobile.activity.settings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.frame.FgResetPwd;
import com.telmenex.mobile.activity.settings.frame.FgSelectAccount;
import com.telmenex.mobile.activity.settings.frame.FgVerificationCode;
import com.telmenex.mobile.activity.settings.frame.FgVerificationPhone;
import com.telmenex.mobile.controller.ApiRequestController;
import com.telmenex.mobile.entity.settings.AccountBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class ResetLoginPwdActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The codes only need to be distinct. msg.obj carries the phone for MSG_SEND_CODE, the code
	 * for MSG_CHECK_CODE, an AccountBean for MSG_SHOW_RESET and the new password for MSG_NEW_PWD.
	 */
	public static final int MSG_SEND_CODE = 61;
	public static final int MSG_CHECK_CODE = 62;
	public static final int MSG_SHOW_RESET = 63;
	public static final int MSG_NEW_PWD = 64;

    private TextView titleView;
    private ImageButton backButton;

	private FragmentManager fragmentManager;
    private FgVerificationPhone phoneFragment;
    private FgVerificationCode codeFragment;
    private FgSelectAccount accountFragment;
    private FgResetPwd resetFragment;

	// 当前的变量
	private String mobile = "";
	/**
	 * Stays null until a MSG_CHECK_CODE message arrives; account is set later, either in the
	 * single-account branch or by MSG_SHOW_RESET.
	 */
	private String verifyCode;
	private List<AccountBean> accounts;
	private AccountBean account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_login_pwd);
		AnalyticsHelper.setPageName(this, AliasName.ResetLoginPwd.getName());

		initActionBar();

        // 初始为电话号码的
        phoneFragment = new FgVerificationPhone();
		// The first fragment is committed with commit(). Later steps go through showFragment,
		// which uses commitAllowingStateLoss.
		fragmentManager = this.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.reset_frame, phoneFragment);
		transaction.commit();
    }

    private void initActionBar(){
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getResources().getString(R.string.reset_login_pwd));
        backButton = (ImageButton)findViewById(R.id.actionbar_iv_back);
        backButton.setOnClickListener(this);
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.actionbar_iv_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it handles messages
	 * on that thread's looper. For the string cases, msg.obj must be non-null because toString is
	 * called on it. Unknown what codes are ignored.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            switch (msg.what){
                case MSG_SEND_CODE:
				    mobile = msg.obj.toString();
					sendVerifyCode(MSG_SEND_CODE, mobile);
                    break;
                case MSG_CHECK_CODE:
                    verifyCode = msg.obj.toString();
					loadAccounts(verifyCode);
                    break;
				case MSG_SHOW_RESET:
					// The cast requires the message object to be an AccountBean; the handler then
					// goes straight to the reset fragment.
					account = (AccountBean)msg.obj;
					resetFragment = new FgResetPwd();
					showFragment(resetFragment, null);
					break;
				case MSG_NEW_PWD:
					String newPwd = msg.obj.toString();
					resetPassword(account, verifyCode, newPwd);
					break;
            }
		}
	};

	/**
	 * Sends the token from SHGTCookie, the phone number and the "hy_forgetPwd" source. On success
	 * with flag MSG_SEND_CODE, it shows the code fragment and passes the phone under the "phone"
	 * argument.
	 */
	public void sendVerifyCode(final int flag, final String phone) {
		HttpParams params = new HttpParams();
		params.put("token", SHGTCookie.getInstance().getToken());
		params.put("mobile",phone);
		params.put("source", "hy_forgetPwd");

		ApiRequestController.getInstance(ResetLoginPwdActivity.this)
				.checkMobileAndSendVerifyCode(params, new ApiRequestController.ResultCallback() {
					@Override
					public void onSuccess(ApiResult result) {
						if(flag == MSG_SEND_CODE)
						{
							Bundle bundle = new Bundle();
							bundle.putString("phone", phone);
							codeFragment = new FgVerificationCode();
							showFragment(codeFragment, bundle);
						}
						else if(flag == MSG_CHECK_CODE)
						{}
					}

					@Override
					public void onFailure(ApiResult result) {
						// Resets the phone fragment's drag control: dragging is re-enabled,
						// drag_image goes back to translation 0 with its original drawable, and
						// the server message is shown. This relies on phoneFragment still having a
						// view.
						phoneFragment.setDragEnabled(true);
						ImageView img = (ImageView) phoneFragment.getView().findViewById(R.id.drag_image);
						img.setTranslationX(0);
						img.setImageResource(R.drawable.lan);
						VdsAgent.showToast(Toast.makeText(ResetLoginPwdActivity.this, result.getMessage(), Toast.LENGTH_LONG));
					}
				});
	}

	/**
	 * Uses the mobile stored in the send-code step together with the code. A null JSON body or a
	 * missing data array shows nothing. An empty list shows a toast saying no account is bound.
	 * One account is selected directly, skipping the choice screen. Two or more open the selection
	 * fragment.
	 */
	public void loadAccounts(String verifyCode) {
		HttpParams params = new HttpParams();
		params.put("mobile",mobile);
		params.put("source", "hy_forgetPwd");
		params.put("verify_code", verifyCode);
		ApiRequestController.getInstance(ResetLoginPwdActivity.this)
				.getAccountList(params, new ApiRequestController.ResultCallback() {
					@Override
					public void onSuccess(ApiResult result) {
						if (result.getJson() != null) {
							if (result.getJson().getJSONArray("data") != null) {
								accounts = JSON.parseArray(result.getJson().getJSONArray("data").toString(), AccountBean.class);

								if (accounts != null && accounts.size()>0) {
								    if (accounts.size() == 1)
									{
										account = accounts.get(0);
										resetFragment = new FgResetPwd();
										showFragment(resetFragment, null);
									}
									else
									{
										// putParcelableArrayList needs an ArrayList, so the parsed
										// List is copied into one.
										ArrayList<AccountBean> lists = new ArrayList<>();
										lists.addAll(accounts);
										Bundle bundle = new Bundle();
										bundle.putParcelableArrayList("accountList", lists);
										accountFragment = new FgSelectAccount();
										showFragment(accountFragment, bundle);
									}
								} else {
									VdsAgent.showToast(Toast.makeText(ResetLoginPwdActivity.this, "没有绑定账号,请先注册!", Toast.LENGTH_LONG));
								}
							}
						}
					}

					@Override
					public void onFailure(ApiResult result) {
						VdsAgent.showToast(Toast.makeText(ResetLoginPwdActivity.this, result.getMessage(), Toast.LENGTH_LONG));
					}
				});
	}

	/**
	 * On success it shows a toast and calls onBackPressed. On failure it only shows the server
	 * message, so the reset fragment stays open for another try.
	 */
	public void resetPassword(AccountBean accountBean, String verifyCode, String pwd) {
		ApiRequestController.getInstance(ResetLoginPwdActivity.this)
				.setLoginPassword(accountBean, verifyCode, pwd, new ApiRequestController.ResultCallback() {
					@Override
					public void onSuccess(ApiResult result) {
						VdsAgent.showToast(Toast.makeText(ResetLoginPwdActivity.this, "密码重置成功!", Toast.LENGTH_LONG));
						onBackPressed();
					}

					@Override
					public void onFailure(ApiResult result) {
						VdsAgent.showToast(Toast.makeText(ResetLoginPwdActivity.this, result.getMessage(), Toast.LENGTH_LONG));
					}
				});
	}

    /**
     * Arguments are set before the replace, and a null bundle leaves them unset. There is no
     * addToBackStack call, so each step replaces the previous one outright.
     * commitAllowingStateLoss lets a network callback commit after the state has been saved, at
     * the cost of that change being lost on restore.
     */
    private void showFragment(Fragment fragment, Bundle bundle){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(bundle != null) {
			fragment.setArguments(bundle);
		}
		transaction.replace(R.id.reset_frame, fragment);
		transaction.commitAllowingStateLoss();
	}
}
