/*
 * Lists five fixed feedback categories, numbered 1 to 5, and opens CommentsActivity with the
 * category the user taps. The tip text places a call to the feedback phone number. The categories
 * are built in loadFeedbackTypes and shown when the handler processes MSG_REFRESH_TYPES. On
 * destroy, queued messages are removed before the view and list references are cleared.
 */
package com.telmenex.mobile.activity.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.feedback.NewFeedbackAdapter;
import com.telmenex.mobile.entity.feedback.FeedbackBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.PhoneUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;

import java.util.ArrayList;

/**
 * 功能：提交意见反馈
 */
public class NewFeedbackActivity extends BaseActivity {

    // controls
	private TextView titleView, tipView;
	/**
	 * Shows the categories; its item taps open the comment page.
	 */
	private ListView typeList;

	// status
	private ArrayList<FeedbackBean> feedbackTypes;
	/**
	 * Created on the first showFeedbackTypes call and reused after that.
	 */
	private NewFeedbackAdapter typeAdapter;

    //region handle class
	private final int MSG_REFRESH_TYPES = 0x0010;
    //endregion handle class

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayoutRes(R.layout.activity_newfeedback);

		AnalyticsHelper.setPageName(this, AliasName.NewFeedbackPage.getName());

		initTitleBar();
		initViews();
		loadFeedbackTypes();
	}

	@Override
	protected void onDestroy() {
		// Queued messages go first, so a pending refresh cannot run against the fields cleared
		// next.
		messageHandler.removeCallbacksAndMessages(null);
		releaseViews();
		super.onDestroy();
		// Cancel HTTP requests
		OkGo.getInstance().cancelTag(this);
	}

	private void releaseViews() {
		titleView = null;
		tipView = null;

		typeList = null;
		feedbackTypes = null;
		typeAdapter = null;
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.feedback_title));
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(finishListener);
		actionbar_back.setOnClickListener(finishListener);
	}

	View.OnClickListener finishListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	private void initViews() {
		tipView = (TextView) findViewById(R.id.tvTip);
		tipView.setText(getString(R.string.feedback_telcontent));
		tipView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Dials the number held in the feedback_tel string.
				PhoneUtils.callPhone(NewFeedbackActivity.this, getString(R.string.feedback_tel));
			}
		});

		typeList = (ListView) findViewById(R.id.lvfeedbackTypes);
		typeList.setOnItemClickListener(itemClickListener);
	}

	private void loadFeedbackTypes() {
		feedbackTypes = new ArrayList<FeedbackBean>();

		// None of these ids is 6 or 7, so each opens CommentsActivity in its general mode, with
		// pictures and a 500-character limit.
		feedbackTypes.add(new FeedbackBean(1, 
				getString(R.string.feedback_type_crashed)));
		feedbackTypes.add(new FeedbackBean(2, 
				getString(R.string.feedback_type_accountSecurity)));
		feedbackTypes.add(new FeedbackBean(3, 
				getString(R.string.feedback_type_functionAdd)));
		feedbackTypes.add(new FeedbackBean(4, 
				getString(R.string.feedback_type_pageOptimization)));
		feedbackTypes.add(new FeedbackBean(5, 
				getString(R.string.feedback_type_others)));

		// Posted, so the list is filled after onCreate returns.
		messageHandler.sendEmptyMessage(MSG_REFRESH_TYPES);
	}

	private void showFeedbackTypes() {
		if(typeAdapter == null) {
			typeAdapter = new NewFeedbackAdapter(this, feedbackTypes);
			typeList.setAdapter(typeAdapter);
		}
		else {
			typeAdapter.updateListView(feedbackTypes);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		@Instrumented
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			VdsAgent.onItemClick(this, parent, view, position, id);
			// The bean comes from the tag on the row's name view, not from feedbackTypes by
			// position.
			FeedbackBean bean = (FeedbackBean) view.findViewById(R.id.tvFeedbackName).getTag();
			
			IntentUtils.startActivity(NewFeedbackActivity.this, CommentsActivity.class, bean);
		}
	};



	//region handle class
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH_TYPES:
					showFeedbackTypes();
					break;
			}
			super.handleMessage(msg);
		}
	};
	//endregion handle class

}
