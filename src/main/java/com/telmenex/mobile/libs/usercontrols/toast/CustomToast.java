/*
 * Shows a long, centred toast built from a custom layout that holds an optional icon and a
 * message.
 */
package com.telmenex.mobile.libs.usercontrols.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmenex.mobile.libs.AppResources;

/**
 * A class to show a customized Toast message.
 */
public class CustomToast {

    public static void showToast(Context context, int icon, String message) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root gets no parent layout params.
        View toastView = inflater.inflate(AppResources.Layout.libs_custom_toast, null);
        TextView messageView = (TextView) toastView.findViewById(AppResources.Id.message);
        ImageView iconView = (ImageView) toastView.findViewById(AppResources.Id.imageIcon);
        messageView.setText(message);
        // An icon of 0 means no icon: the image is hidden and the message gets 40-pixel side
        // margins instead.
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            // Copies the message's current width and height into LinearLayout params so that
            // margins can be set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(messageView.getLayoutParams());
            layoutParams.setMargins(40, 0, 40, 0);
            messageView.setLayoutParams(layoutParams);
            iconView.setVisibility(View.GONE);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();

    }
}
