/*
 * Bottom sheet dialog that lists ServiceBean entries under a title and closes through its single
 * button. Callers build it with newInstance, which stores the list and title in the arguments
 * bundle. onCreateView styles the window, reads those arguments back and hands the list to the
 * adapter, and onStart stretches the window to the full display width.
 */
package com.telmenex.mobile.activity.products.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.category.CategoryCapacityDialogAdapter;
import com.telmenex.mobile.entity.product.ServiceBean;

import java.util.ArrayList;

public class CategoryCapacityDialog extends DialogFragment implements View.OnClickListener {

	private View rootView;
	private TextView confirmButton;
	private ListView capacityListView;
	private TextView titleView;
	private ArrayList<ServiceBean> serviceBeans;
	private String title;
	
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Removing the title bar has to happen before the dialog's content is set, which is why it
        // comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupFromBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        rootView = inflater.inflate(R.layout.dialog_category_capacity, container);
        // Keys match those written by newInstance; the title falls back to an empty string when it
        // is absent.
        serviceBeans = getArguments().getParcelableArrayList("capacityList");
        title = getArguments().getString("title", "");
        initViews();
        return rootView;
    }

    /**
     * Passing the data through the arguments bundle lets the values survive the fragment being
     * recreated by the system.
     */
    public static CategoryCapacityDialog newInstance(ArrayList<ServiceBean> capacityList, String title) {
    	CategoryCapacityDialog dialog = new CategoryCapacityDialog();
    	Bundle args = new Bundle();
    	args.putString("title", title);
    	args.putParcelableArrayList("capacityList", capacityList);
    	dialog.setArguments(args);
        return dialog;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display width in pixels, while the height already set on the window
        // attributes is kept as it is.
        getDialog().getWindow().setLayout(dm.widthPixels , getDialog().getWindow().getAttributes().height);  
    }

    private void initViews() {
    	confirmButton = (TextView) rootView.findViewById(R.id.text_Confirm);
    	capacityListView = (ListView) rootView.findViewById(R.id.list_Capacity);
    	titleView = (TextView) rootView.findViewById(R.id.text_title);
    	confirmButton.setOnClickListener(this);
    	titleView.setText(title);
    	// The button text is fixed here rather than taken from the layout.
    	confirmButton.setText("关闭");
		CategoryCapacityDialogAdapter capacityDialogAdapter = new CategoryCapacityDialogAdapter(getContext(), serviceBeans);
		capacityListView.setAdapter(capacityDialogAdapter);
    }
    
    @Override
    @Instrumented
    public void onClick(View view) {
    	VdsAgent.onClick(this, view);
        // Only the confirm view is given this listener in initViews, so any other id falls to the
        // empty default.
        switch (view.getId()) {
            case R.id.text_Confirm:
            	dismiss();
            	break;
            default: 
            	break;
        }
    }
}
