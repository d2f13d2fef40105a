/*
 * Shows a content view inside a title-less dialog with a transparent background, whose inflated
 * layout also holds a confirm button, and reports the picked text to an OnDateSelectedListener
 * when that button is tapped. setContentView places the given view into the layout's container.
 * When that view is a WheelPicker, it also listens for scroll state, keeping the button disabled
 * while the wheel moves, and for the selected item, storing its text. Dismissing the dialog
 * empties the container, so setContentView must be called again before the next show.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.libs.AppResources;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.core.AbstractWheelPicker;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.core.WheelPicker;

public class WheelDialog extends Dialog {

    private View dialogView;
    private ViewGroup containerView;
    private Button obtainButton;
    /**
     * Text of the last item the picker reported; it stays null until the first onItemSelected
     * call, and that null is what the listener gets if the button is tapped earlier.
     */
    private String selectedData;
    private WheelPicker wheelPicker;

    private OnDateSelectedListener listener;

    public WheelDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before any content is set on the window, which is why it
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(true);
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Removing the views detaches the picker from this container, so the same view can
                // be passed to setContentView again; Android refuses to add a view that already
                // has a parent.
                containerView.removeAllViews();
            }
        });

        dialogView = getLayoutInflater().inflate(AppResources.Layout.wheel_main_dialog, null);
        containerView = (ViewGroup) dialogView.findViewById(AppResources.Id.main_dialog_container);
        obtainButton = (Button) dialogView.findViewById(AppResources.Id.btn_obtain);
        obtainButton.setOnClickListener(clickListener);
    }

    @Override
    public void setContentView(View view) {
        if (view instanceof WheelPicker) {
            wheelPicker = (WheelPicker) view;
            wheelPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onStateChanged(int status) {
                    // 滚动未停止时禁用确定按钮
                    if (status != AbstractWheelPicker.SCROLL_STATE_IDLE) {
                        obtainButton.setEnabled(false);
                    } else {
                        obtainButton.setEnabled(true);
                    }
                }

                @Override
                public void onItemSelected(int position, String text) {
                    selectedData = text;
                }
            });
        }
        containerView.addView(view);
        // The window always shows the inflated wrapper layout, never the passed view directly.
        super.setContentView(dialogView);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            // The instrumentation agent is told about the click before the listener runs.
            VdsAgent.onClick(this, view);
            // Tapping the button does not dismiss the dialog; the listener has to do that if
            // wanted.
            if (listener != null) {
                listener.onDateSelected(selectedData);
            }
        }
    };

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

}
