/*
 * Shows a bottom-anchored dialog that lists the WarehouseCapacity items it is given and closes
 * when the confirm text is tapped. newInstance stores the list in the fragment arguments, and
 * onCreateView reads it back and passes it to a WarehouseCapacityDialogAdapter. onStart then
 * stretches the window to the full screen width.
 */
package com.telmenex.mobile.activity.warehouse.dialog;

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
import com.telmenex.mobile.adapter.warehouse.WarehouseCapacityDialogAdapter;
import com.telmenex.mobile.entity.warehouse.WarehouseCapacity;

import java.util.ArrayList;

public class WarehouseCapacityDialog extends DialogFragment implements View.OnClickListener {

    private TextView confirmText;
    private ListView capacityListView;
    private View contentView;
    private ArrayList<WarehouseCapacity> capacities;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the layout is inflated into the dialog,
        // because window features are fixed once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupFromBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        contentView = inflater.inflate(R.layout.dialog_warehouse_capacity, container);
        // getArguments() is only filled when the dialog was built through newInstance, which
        // writes this same "capacityList" key.
        capacities = getArguments().getParcelableArrayList("capacityList");
        initViews();
        return contentView;
    }

    /**
     * Use this factory rather than the constructor, so that the list is kept in the arguments
     * Bundle.
     */
    public static WarehouseCapacityDialog newInstance(ArrayList<WarehouseCapacity> capacityList) {
        WarehouseCapacityDialog filterDialog = new WarehouseCapacityDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("capacityList", capacityList);
        filterDialog.setArguments(args);
        return filterDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //调整dialog大小
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display width in pixels, and the height stays whatever the window
        // attributes already hold. This runs after super.onStart, when the dialog's window is
        // being shown.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void initViews() {
        confirmText = (TextView) contentView.findViewById(R.id.text_Confirm);
        capacityListView = (ListView) contentView.findViewById(R.id.list_Capacity);
        confirmText.setOnClickListener(this);
        capacityListView.setAdapter(new WarehouseCapacityDialogAdapter(getContext(),capacities));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.text_Confirm:
                dismiss();
                break;
        }
    }
}
