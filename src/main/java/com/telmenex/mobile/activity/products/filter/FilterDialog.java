/*
 * Near-full-screen panel sliding in from the right that hosts the product filter pages as child
 * fragments. After the view is created it reads the FiltrateBean from the arguments and places a
 * FilterHomeFrame, carrying that bean and the search listener, into the home_filter container on
 * the child back stack. The back key and closeFilter either pop one page or, when the home page is
 * the visible one, dismiss the whole dialog. hasStackedFrames tells callers whether more than one
 * child page exists.
 */
package com.telmenex.mobile.activity.products.filter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.FiltrateBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.listener.IFilterSearch;

import java.util.List;

public class FilterDialog extends DialogFragment {
	/**
	 * Must be set before the view is created, because addHomeFrame hands it to the home frame at
	 * that moment.
	 */
	private IFilterSearch searchListener;
	private FragmentManager fragmentManager;
	private FiltrateBean filtrate;
	/**
	 * Tag given to the home frame when it is added and checked again in closeFilter.
	 */
	public final String homeTag = "home";

	public FilterDialog() {

	}

	public void setSearchListener(IFilterSearch listener) {
		this.searchListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.RIGHT);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setWindowAnimations(R.style.DialogPopupFromRight);
		View view = inflater.inflate(R.layout.dialog_product_filter, container);

		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-down of the back key is handled, so one press closes one level;
				// every other key is left to default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					closeFilter();
					return true;
				}
				return false;
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float scale = SHGTApplication.getInstance().getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding: at density 2, 47 dp gives (int) 94.5 = 94 and 27 dp
		// gives 54, so on a 1080 by 1920 screen the window becomes 986 by 1866.
		int marginLeftValue = (int) (47 * scale + 0.5f);
		int highValue = (int) (27 * scale + 0.5f);
		getDialog().getWindow().setLayout(dm.widthPixels - marginLeftValue, dm.heightPixels - highValue);
	}

	private void addHomeFrame(View view) {
		// The child manager keeps the filter pages inside this dialog's own view hierarchy.
		fragmentManager = getChildFragmentManager();

		FilterHomeFrame homeFrame = FilterHomeFrame.newInstance(fragmentManager, this);
		homeFrame.setSearchListener(searchListener);

		Bundle bundle = new Bundle();
		bundle.putParcelable("Filter_Bean", filtrate);
		homeFrame.setArguments(bundle);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.home_filter, homeFrame, homeTag);
		// The home frame goes on the back stack too, which is why closeFilter dismisses the dialog
		// when home is visible instead of popping it.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Arguments are read first so that filtrate is set before the home frame puts it in its
		// bundle.
		readArguments();
		addHomeFrame(view);
	}

	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			filtrate = bundle.getParcelable("Filter_from_acitivity_bean");
		}
	}

	public void closeFilter() {
		if (fragmentManager != null) {
			List<Fragment> fragments = fragmentManager.getFragments();
			// The fragment list can hold null entries, hence the null check before isVisible.
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.isVisible()) {
					if (homeTag == fragment.getTag()) {
						dismiss();
						return;
					}
				}
			}
			// Reached when no visible child carries the home tag: the top page is removed and the
			// one below it shows.
			fragmentManager.popBackStack();
		}
	}

	public boolean hasStackedFrames() {
		if (fragmentManager != null) {
			// More than one fragment means at least one page sits above the home frame.
			return fragmentManager.getFragments().size() > 1;
		} else {
			return false;
		}
	}

}
