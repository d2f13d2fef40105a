package com.telmenex.mobile.activity.pickup;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;

/**
 * Refresh header of the pickup plan list (IRecyclerView): a centred label following the pull.
 */
public class PickupPlanRefreshHeaderView extends TextView implements IRecyclerView.RefreshHeader {

	public PickupPlanRefreshHeaderView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		onRefreshState(STATE_PULL);
	}

	@Override
	public void onRefreshState(int state) {
		if (state == STATE_REFRESHING) {
			setText("正在刷新...");
		} else if (state == STATE_RELEASE) {
			setText("松开即刻刷新");
		} else {
			setText("下拉刷新");
		}
	}
}
