/*
 * Base for the pages of the product filter: each page gets a shared frame with a FilterActionBar
 * on top and a body container that subclasses fill through initActionBar and initBody. The
 * inflated root view is cached, so repeated onCreateView calls reuse it. Results go to one
 * listener held in a static field, so every frame reports to whichever listener was set last. It
 * also owns an optional loading dialog and forwards lifecycle events to the analytics agent.
 */
package com.telmenex.mobile.activity.products.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.filter.listener.FilterDateBackListener;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;

@Instrumented
public abstract class BaseFilterFrame extends Fragment {

	protected View rootView;
	protected FilterActionBar filterActionBar;
	/**
	 * Static, so one value is shared by every filter frame in the process.
	 */
	protected static FragmentManager fragmentManager;
	/**
	 * Static: setting it from any frame replaces the result target for all frames.
	 */
	protected static FilterDateBackListener filterDateBackListener;
	protected LoadingDialog loadingDialog;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	@Nullable
	public View onCreateView(
			LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Built once per instance; later calls, such as returning from the back stack, give back
		// the same view tree with its state.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.actionbar_base_product_filter, container,false);
			filterActionBar = (FilterActionBar) rootView.findViewById(R.id.layout_action_bar);
			RelativeLayout frmBody = (RelativeLayout) rootView.findViewById(R.id.layout_filter_frame_rl_Body);
			initActionBar(filterActionBar);
			// The body is inflated into frmBody with the activity's inflater, not the one passed
			// to this method.
			initBody(getActivity().getLayoutInflater(), frmBody);
		}
		// A cached view may still be attached to its previous container, and a view cannot have
		// two parents, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	protected abstract void initActionBar(FilterActionBar mActionBar);
	
	protected abstract void initBody(LayoutInflater inflater, ViewGroup container);

	protected void dispatchFilterResult(Bundle bundle) {
		if (filterDateBackListener != null) {
			filterDateBackListener.dispatchFilterResult(bundle);
		}
	}

	/**
	 * Sends a null bundle down the same listener path as a real result.
	 */
	protected void dispatchEmptyFilter() {
		dispatchFilterResult(null);
	}

	protected void setFilterDateBackListener(FilterDateBackListener listener) {
		filterDateBackListener = listener;
	}

	/**
	 * Any dialog already showing is dismissed first, so this frame holds at most one loading
	 * dialog.
	 */
	public void showLoading() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		loadingDialog = LoadingDialog.buildLoadingDialog(getActivity());
		loadingDialog.show();
	}
	
	public void hideLoading() {
		// Does nothing when no dialog is held; clearing the field makes a second call a no-op.
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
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
