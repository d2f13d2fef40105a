/*
 * Runs the login screen: it fills in the saved user name, enables the login button only while both
 * fields hold non-blank text, offers a dropdown of past user names, and sends the credentials
 * through SessionController. This activity is also the SessionControllerListener, so login results
 * come back to onSessionSuccess or onSessionFail. Both a successful login and a token already
 * stored in SHGTCookie lead to navigateAfterLogin, which picks the next screen. initViews must run
 * before initHistoryList, because initHistoryList uses the dropdown button, recycler and layout
 * that initViews looks up.
 */
package com.telmenex.mobile.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.settings.ResetLoginPwdActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchActivity;
import com.telmenex.mobile.adapter.bulletin.TextListAdapter;
import com.telmenex.mobile.controller.SessionController;
import com.telmenex.mobile.controller.listenter.SessionControllerListener;
import com.telmenex.mobile.entity.User;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PhoneUtils;
import com.telmenex.mobile.usercontrols.widget.CleanEditView;

import java.util.ArrayList;
import java.util.List;

/**
 * login process
 */
public class LoginActivity extends BaseActivity implements OnClickListener, SessionControllerListener {

	static String classPath = "com/telmenex/mobile/activity/LoginActivity";
	private Button loginButton;
	private CleanEditView nameInput;
	private CleanEditView pwdInput;
	private TextView forgetPasswordView, registerView;
	private ImageView showPwdButton, dropdownButton;
	private TextWatcher inputWatcher;
	private RecyclerView historyRecycler;
	private TextListAdapter historyAdapter;
	private LinearLayout historyLayout;
	private DisplayMetrics displayMetrics;
	private Intent launchIntent;
	private String entryFlag;
	/**
	 * Backs the dropdown adapter and is changed in place, so adapter positions match indexes in
	 * this list.
	 */
	private List<String> historyNames = new ArrayList<>();
	/**
	 * Filled from the "toShopCart" extra; it only affects routing when entryFlag is "detail".
	 */
	private boolean openShopCart = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		AnalyticsHelper.setPageName(this, AliasName.LoginPage.getName());
		initActionBar();
		initViews();
		initApp();
		initHistoryList();
		// A non-empty stored token counts as an existing session, so the form is skipped and
		// routing happens straight away.
		if (!SHGTCookie.getInstance().getToken().equals("")) {
			navigateAfterLogin();
		}
	}

	private void initApp() {
		SHGTApplication.getInstance().finishCartActivities();
	}

	/**
	 * All three action bar views share onClick: back finishes the screen, and the right-hand text
	 * opens the contact dialog.
	 */
	private void initActionBar() {
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		TextView actionbar_right = (TextView) findViewById(R.id.actionbar_right);

		actionbar_title.setText(getResources().getString(R.string.login_string));
		actionbar_right.setText(getResources().getString(R.string.contact_service));
		actionbar_back.setVisibility(View.VISIBLE);
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_right.setVisibility(View.VISIBLE);

		actionbar_iv_back.setOnClickListener(this);
		actionbar_back.setOnClickListener(this);
		actionbar_right.setOnClickListener(this);
	}

	private void initViews() {
		launchIntent = getIntent();
		// Both extras are read once here and kept for navigateAfterLogin; without an intent they
		// stay null and false.
		if (launchIntent != null) {
			entryFlag = launchIntent.getStringExtra("flag");
			openShopCart = launchIntent.getBooleanExtra("toShopCart", false);
		}
		nameInput = (CleanEditView) findViewById(R.id.login_name);
		pwdInput = (CleanEditView) findViewById(R.id.login_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(loginClickListener);
		forgetPasswordView = (TextView) findViewById(R.id.tv_forgetPassword);
		registerView = (TextView) findViewById(R.id.tv_register);

		showPwdButton = (ImageView) findViewById(R.id.img_show_n);
		dropdownButton = (ImageView) findViewById(R.id.img_dropdown);
		historyRecycler = (RecyclerView) findViewById(R.id.login_recycle);
		historyLayout = (LinearLayout) findViewById(R.id.lin_recycle);
		forgetPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		showPwdButton.setOnClickListener(this);
		dropdownButton.setOnClickListener(this);

		// One watcher serves both fields, so editing either one re-checks both. Because of trim,
		// spaces alone count as empty: a name of "ab" with a password of "  " leaves the button
		// disabled and gray.
		inputWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (nameInput.getText().toString().trim().length() > 0 && pwdInput.getText().toString().trim().length() > 0) {
					loginButton.setBackgroundResource(R.color.actionbar_bg);
					loginButton.setEnabled(true);
				} else {
					loginButton.setEnabled(false);
					loginButton.setBackgroundResource(R.color.gray);
				}
			}
		};
		pwdInput.addTextChangedListener(inputWatcher);
		nameInput.addTextChangedListener(inputWatcher);
		// The password starts masked; togglePasswordVisibility treats any type other than plain
		// TYPE_CLASS_TEXT as masked.
		pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		String user = SHGTCookie.getInstance().getUserName();
		// Pre-fills the stored user name and puts the cursor after its last character.
		if (!user.equals("")) {
			nameInput.setText(user);
			nameInput.setSelection(user.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
		case R.id.actionbar_iv_back:
			finish();
			break;
		case R.id.actionbar_right:
			showContactDialog();
			break;
		case R.id.img_dropdown:
			// Opens only when the list is hidden and has names; otherwise it collapses. The arrow
			// turns 180 degrees while the list is open.
			if (historyLayout.getVisibility() == View.GONE && historyNames.size() > 0) {
				dropdownButton.setRotation(180);
				historyLayout.setVisibility(View.VISIBLE);
				historyAdapter.notifyDataSetChanged();
			} else {
				dropdownButton.setRotation(0);
				dropdownButton.invalidate();
				historyLayout.setVisibility(View.GONE);
			}

			break;
		case R.id.img_show_n:
			togglePasswordVisibility(pwdInput, showPwdButton);
			break;
		case R.id.tv_register:
			// Adds this screen to cartActivities, the same list initApp asks the application to
			// finish, before opening the React Native registration page.
			SHGTApplication.getInstance().cartActivities.add(this);
			Bundle bundle = new Bundle();
			bundle.putString("page", "RegisterHomePage");
			IntentUtils.startActivity(LoginActivity.this, ReactNativeActivity.class, bundle);
			break;
		case R.id.tv_forgetPassword:
			Intent intent = new Intent(this, ResetLoginPwdActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void initHistoryList() {

		// Screen metrics are read here only to cap the dropdown height further down.
		displayMetrics = new DisplayMetrics();
		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		display.getMetrics(displayMetrics);

		String[] namelist = SHGTCookie.getInstance().getUserNameList();
		for (int j = 0; j < namelist.length; j++) {
			historyNames.add(namelist[j]);
		}
		// INVISIBLE hides the arrow but keeps its place in the layout.
		if (historyNames.size() == 0) {
			dropdownButton.setVisibility(View.INVISIBLE);
		}

		historyRecycler.setLayoutManager(new LinearLayoutManager(this));
		// Each row gets a 2-pixel bottom offset, and onDraw fills the whole canvas with the border
		// color beneath the rows, so those gaps show as divider lines.
		historyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
				c.drawColor(getResources().getColor(R.color.detail_border));
			}

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				outRect.bottom = 2;// 下面绘制分隔距离
			}
		});
		historyAdapter = new TextListAdapter(historyNames, this);
		historyAdapter.setItemClickListener(new TextListAdapter.ItemClickListener() {
			@Override
			public void onTextClick(View view, int position) {
				historyLayout.setVisibility(View.GONE);
				nameInput.setText(historyNames.get(position));
				dropdownButton.setRotation(0);
			}

			@Override
			public void onImageClick(View view, int position) {
				SHGTCookie.getInstance().removeUserName(historyNames.get(position));
				historyNames.remove(position);
				historyAdapter.notifyDataSetChanged();
				if (historyNames.size() == 0) {
					historyLayout.setVisibility(View.GONE);
					dropdownButton.setVisibility(View.INVISIBLE);
				}
				if (historyNames.size() <= 3) {
					ViewGroup.LayoutParams layoutParams = historyLayout.getLayoutParams();
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					historyLayout.setLayoutParams(layoutParams);
				}
			}
		});
		historyRecycler.setItemAnimator(new DefaultItemAnimator());
		historyRecycler.setAdapter(historyAdapter);
		// Above three names the list gets a fixed height of one fifth of the screen and scrolls
		// inside it; a 1920-pixel-high screen gives 384 pixels.
		if (historyNames.size() > 3) {
			ViewGroup.LayoutParams layoutParams = historyLayout.getLayoutParams();
			layoutParams.height = displayMetrics.heightPixels / 5;
			historyLayout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Plain TYPE_CLASS_TEXT means the text is visible, so it gets masked again; any other type is
	 * unmasked. The icon switches to match, and the cursor moves back to the end of the text.
	 */
	private void togglePasswordVisibility(EditText pwdInput, ImageView showPwdButton) {
		int flag = pwdInput.getInputType();
		if (flag == InputType.TYPE_CLASS_TEXT) {
			pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			showPwdButton.setImageResource(R.drawable.btn_show_n);
		} else {
			pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
			showPwdButton.setImageResource(R.drawable.btn_show_s);
		}
		pwdInput.setSelection(pwdInput.getText().length());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 登录完成后处理
	 */
	private void navigateAfterLogin() {
		// A pending dialog state takes priority over every other route. The flag is cleared before
		// leaving, so it redirects only once. statusMessage is passed under the key the warehouse
		// search reads.
		if (SHGTApplication.getInstance().dialogShowing == true) {
			SHGTApplication.getInstance().dialogShowing = false;
			Intent intent = new Intent(this, WarehouseSearchActivity.class);
			intent.putExtra(WarehouseSearchActivity.EXTRA_SEARCH_FLAG, SHGTApplication.getInstance().statusMessage);
			startActivity(intent);
			finish();
			return;
		}
		// From a "detail" entry without the shop-cart extra, the screen just finishes and returns
		// to its caller. With the extra, it sets loginRequired, finishes the home activities and
		// opens MainTabActivity. Any other entry also finishes the home activities and opens
		// MainTabActivity.
		Intent intentHome = new Intent(LoginActivity.this, MainTabActivity.class);
		if (entryFlag != null && entryFlag.equals("detail")) {
			if (openShopCart) {
				SHGTApplication.getInstance().loginRequired = true;
				SHGTApplication.getInstance().finishHomeActivities();
				startActivity(intentHome);
				finish();
			} else {
				finish();
			}
		} else {
			SHGTApplication.getInstance().finishHomeActivities();
			startActivity(intentHome);
			finish();
		}
	}

	/**
	 * cancelTag drops pending OkGo requests tagged with this activity, so their callbacks no
	 * longer reach a destroyed screen.
	 */
	protected void onDestroy() {
		super.onDestroy();
		AppLogger.debug("LoginActivity", "onDestroy");
		System.gc();
		releaseViews();
		OkGo.getInstance().cancelTag(this);
	}

	private void releaseViews() {
		// Clears the references to the input fields and the login button once the activity is
		// destroyed.
		loginButton = null;
		nameInput = null;
		pwdInput = null;
	}

	/**
	 * Unlike onClick, this listener opens the React Native registration page from the right-hand
	 * action bar text instead of showing the contact dialog.
	 */
	private class ActionBarClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_back:
			case R.id.actionbar_iv_back:
				finish();
				break;
			case R.id.actionbar_right:
				SHGTApplication.getInstance().cartActivities.add(LoginActivity.this);
				Bundle bundle = new Bundle();
				bundle.putString("page", "RegisterHomePage");
				IntentUtils.startActivity(LoginActivity.this, ReactNativeActivity.class, bundle);
				break;
			}
		}
	}

	@Override
	public void onSessionSuccess(User user) {
		// Success takes the same routing path as a token that was already stored when the screen
		// opened.
		hideLoading();
		navigateAfterLogin();
	}

	@Override
	public void onSessionFail(String errorMsg) {
		// errorMsg is shown as given, in a message-only dialog.
		hideLoading();
		DialogUtils.showMessageOnly(this, errorMsg);
	}

	@Override
	public void onLogout(String msg) {

	}

	@Override
	public void onCommonFaied(String errorMsg) {
		// Only closes the loading indicator; no message is shown here.
		hideLoading();
	}

	private View.OnClickListener loginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Empty strings are the defaults, so a null or blank field ends in the login_empty
			// message and no request is sent.
			String name = "";
			String pwd = "";
			Boolean firstLogin;
			if (nameInput.getText() != null && !nameInput.getText().toString().trim().equals("")) {
				name = nameInput.getText().toString().trim();
			}

			if (pwdInput.getText() != null && !pwdInput.getText().toString().equals("")) {
				pwd = pwdInput.getText().toString().trim();
			}

			if (name.equals("") || pwd.equals("")) {
				DialogUtils.showMessageOnly(LoginActivity.this, getString(R.string.login_empty));
			} else {
				firstLogin = true;

				// Every session callback below calls hideLoading, which pairs with this showLoading
				// whether the login succeeds or fails.
				showLoading();

				// The login URL comes from the application's dataHelper. This activity is both
				// context and listener, so the result arrives in onSessionSuccess or
				// onSessionFail.
				String url = SHGTApplication.getInstance().dataHelper.loginUrl;
				SessionController.getInstance(LoginActivity.this, LoginActivity.this).login(url, name, pwd);
			}
		}
	};

	/**
	 * Builds a User from a fixed JSON string and stores its fields in SHGTCookie, then routes as
	 * if a login had succeeded.
	 */
	private void loadSessionFromJson() {
		String result = "{\"nick_name\": \"\",\"user_name\": \"DEMO01\",\"company_code\": \"DEMO01\",\"user_id\": 41,\"token\": \"YOUR_TOKEN_HERE\",\"status\": 1,\"mobile\": \"10000000000\"}";

		JSONObject data = JSONObject.parseObject(result);
		User user = new User(data);
		SHGTApplication.getInstance().refreshFlagA = true;
		SHGTCookie.getInstance().setToken(user.getToken());
		SHGTCookie.getInstance().setCompanyCode(user.getCompanyCode());
		// This must run before setUserName, so that the name being replaced is saved as the last
		// user name.
		SHGTCookie.getInstance().setLastUserName(SHGTCookie.getInstance().getUserName());
		SHGTCookie.getInstance().setUserName(user.getUserName());
		SHGTCookie.getInstance().setClearHistoryDone(false);
		SHGTCookie.getInstance().setMobile(user.getMobile());
		onSessionSuccess(user);
	}

	/**
	 * The first button closes the dialog and dials the feedback_tel number; the second only closes
	 * it.
	 */
	private void showContactDialog() {
		DialogUtils.showConfirmMessageWithButtons(LoginActivity.this, getResources().getString(R.string.contact_service_explain), "拨打电话", "返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				PhoneUtils.callPhone(LoginActivity.this, getString(R.string.feedback_tel));
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
