/*
 * Hosts the pickup filter form as a right-aligned dialog that nearly fills the screen, and places
 * a PickupFilterFrame in its child fragment container. The request bean arrives in the dialog's
 * arguments and is read in onViewCreated. It is then passed to the frame under a different key,
 * together with the confirm listener, so setConfirmListener must be called before the view is
 * created. The hardware Back key and the frame's back button both go through handleBackPress,
 * which either dismisses the dialog or pops the child back stack.
 */
package com.telmenex.mobile.activity.pickup;

import android.content.DialogInterface;
import android.content.res.Resources;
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
import com.telmenex.mobile.controller.listenter.pickup.IPickupFilterConfirmListener;
import com.telmenex.mobile.entity.pickup.PickupPlanRequestBean;
import com.telmenex.mobile.framework.SHGTApplication;

import java.util.List;

public class PickupFilterDialog extends DialogFragment {

    private PickupPlanRequestBean filterBean;
    private IPickupFilterConfirmListener confirmListener;
    /**
     * Set in showFilterFrame and null until then, so before the view exists handleBackPress does
     * nothing and hasBackStack returns false.
     */
    private FragmentManager childFragmentManager;

    /**
     * Tag given to the frame in showFilterFrame; handleBackPress checks it to tell the first frame
     * apart from later ones.
     */
    public final String fragmentTag = "pickup";

    public PickupFilterDialog() {
    }

    public void setConfirmListener(IPickupFilterConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The no-title feature has to be requested before the content is set up, which is why it
        // comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.RIGHT);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.DialogPopupFromRight);

        View view = inflater.inflate(R.layout.dialog_product_filter, container);

        // Only the key-down of Back is consumed and routed to handleBackPress; its key-up and
        // every other key return false and keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            handleBackPress();
                            return true;

                        default:
                            break;
                    }
                }
                return false; // pass on to be processed as normal
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources r = SHGTApplication.getInstance().getResources();
        float density = r.getDisplayMetrics().density;
        // Converts dp to pixels with rounding. At density 2.0, 47 * 2 + 0.5 = 94.5, which
        // truncates to 94 px, and 27 dp gives 54 px, so a 1080 x 1920 screen gets a 986 x 1866
        // dialog.
        int marginLeftValue = (int) (47 * density + 0.5f);
        int highValue = (int) (27 * density + 0.5f);

        // 设置Dialog 的width 和height
        getDialog().getWindow().setLayout(dm.widthPixels - marginLeftValue, dm.heightPixels - highValue);
    }

    private void showFilterFrame(View view) {
        childFragmentManager = getChildFragmentManager();

        // The frame receives this dialog so its back button can call handleBackPress and its
        // confirm can dismiss the dialog. The listener is copied at this moment, so a later
        // setConfirmListener does not reach the frame.
        PickupFilterFrame homeFrame = PickupFilterFrame.create(childFragmentManager, this);
        homeFrame.setConfirmListener(this.confirmListener);
        Bundle bundle = new Bundle();
        // Re-keyed for the frame, which reads "Pickup_Filter_Bean" in initFromArguments;
        // filterBean is null when the dialog was given no arguments.
        bundle.putParcelable("Pickup_Filter_Bean", filterBean);
        homeFrame.setArguments(bundle);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.home_filter, homeFrame, fragmentTag);
        // Putting the first frame on the back stack lets popBackStack in handleBackPress remove
        // it.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before showFilterFrame, which puts filterBean into the frame's arguments.
        loadFilterBean();
        showFilterFrame(view);
    }

    private void loadFilterBean() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            filterBean = bundle.getParcelable("Pickup_Filter_from_acitivity_bean");
        }
    }

    /**
     * Walks the child fragments. If a visible one carries fragmentTag, the dialog is dismissed;
     * otherwise the top child back-stack entry is popped.
     */
    public void handleBackPress() {
        if (childFragmentManager != null) {
            List<Fragment> fragments = childFragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()
                        && fragmentTag == fragment.getTag()) {
                    dismiss();
                    return;
                }
            }

            childFragmentManager.popBackStack();
        }
    }

    public boolean hasBackStack() {
        if (childFragmentManager != null) {
            // More than one child fragment counts as a back stack; with only the first frame shown
            // it returns false.
            return childFragmentManager.getFragments().size() > 1;
        } else {
            return false;
        }
    }
}
