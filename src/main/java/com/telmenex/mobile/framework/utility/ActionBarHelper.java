/*
 * Sets up an activity's custom action bar from its layout views, reached through a weak reference
 * to the activity. Each setup method looks up the title, back and right views by id, fills in the
 * text, and attaches one shared click listener that finishes the activity. One of the setup
 * methods must run before setTitle, because setTitle uses the title view that the setup method
 * stores. Likewise, setupTitleAndRightButton must run before setRightButtonEnabled, since it alone
 * stores the right button.
 */
package com.telmenex.mobile.framework.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;

import java.lang.ref.WeakReference;

public class ActionBarHelper {
	private WeakReference<Context> contextRef;
	/**
	 * Every lookup and the click listener dereference this without a check, so the activity must
	 * still be reachable when they run.
	 */
	private WeakReference<Activity> activityRef;
	private TextView titleView;
	private TextView rightButton;

	public ActionBarHelper(Context context, Activity activity) {
		this.contextRef = new WeakReference<Context>(context);
		this.activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * @param title
	 *            String
	 */
	public void setupTitleBar(String title) {
		// The activity's layout must contain these ids with these view types, or the casts and
		// calls fail.
		titleView = (TextView) (activityRef.get()
				.findViewById(R.id.actionbar_title));
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);

		LinearLayout actionbar_back = (LinearLayout) (activityRef.get()
				.findViewById(R.id.actionbar_back));

		ImageButton actionbar_iv_back = (ImageButton) (activityRef.get()
				.findViewById(R.id.actionbar_iv_back));
		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);

	}

	/**
	 * @param title
	 *            String
	 */
	public void setupTitleBarWithCloseIcon(String title) {
		titleView = (TextView) (activityRef.get()
				.findViewById(R.id.actionbar_title));
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);

		LinearLayout actionbar_back = (LinearLayout) (activityRef.get()
				.findViewById(R.id.actionbar_back));

		ImageButton actionbar_iv_back = (ImageButton) (activityRef.get()
				.findViewById(R.id.actionbar_iv_back));
		// Only the icon differs from setupTitleBar: a close drawable replaces the back arrow, and
		// a tap still finishes the activity.
		actionbar_iv_back.setImageResource(R.drawable.nav_close);
		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);

	}

	/**
	 * setup action bar with the back button hidden, string title on the center
	 * and string on right button
	 * 
	 * @param title
	 *            String
	 * @param right
	 *            String
	 */
	public void setupTitleAndRightButton(String title, String right) {
		titleView = (TextView) (activityRef.get()
				.findViewById(R.id.actionbar_title));
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);

		// hide back button/icon
		LinearLayout actionbar_back = (LinearLayout) (activityRef.get()
				.findViewById(R.id.actionbar_back));
		// GONE also removes the back area's space from the layout, not just its drawing.
		actionbar_back.setVisibility(View.GONE);

		rightButton = (TextView) (activityRef.get()
				.findViewById(R.id.actionbar_right));
		rightButton.setText(right);
		rightButton.setVisibility(View.VISIBLE);
		// The right button shares the back listener, so tapping it finishes the activity.
		rightButton.setOnClickListener(backClickListener);
		// Starts disabled; the caller enables it later through setRightButtonEnabled.
		setRightButtonEnabled(false);

	}

	/**
	 * @param enable
	 *            boolean: true for enable,false for disable
	 */
	public void setRightButtonEnabled(boolean enable) {
		rightButton.setEnabled(enable);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Shared by the back icon, the back area and the right button.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			// Reports the click to the GrowingIO agent before running the default action.
			VdsAgent.onClick(this, v);
			activityRef.get().finish(); // default: back to previous activity

		}
	};
}
