/*
 * Shows the member registration terms screen. It sets the rules layout, records the analytics page
 * name, titles the action bar, and wires both back controls to finish the activity. The terms
 * content comes from the layout alone, since initViews adds nothing.
 */
package com.telmenex.mobile.activity.register;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

public class RegisterRules extends BaseActivity {

	private TextView titleView;
	Resources resources;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_register_rules);
		AnalyticsHelper.setPageName(RegisterRules.this, AliasName.RegisterRules.getName());
		// resources must be assigned before initActionBar reads the title string from it.
		resources = getResources();
		initActionBar();
		initViews();
	}


	private void initActionBar() {
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) this.findViewById(R.id.actionbar_iv_back);
		titleView = (TextView)this.findViewById(R.id.actionbar_title);

		actionbar_back.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(resources.getString(R.string.register_rules_name));

		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);
	}
	

	private void initViews() {
		
	}
	
	/**
	 * Shared by the back row and its icon, so tapping either one closes this screen.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};
	
}
