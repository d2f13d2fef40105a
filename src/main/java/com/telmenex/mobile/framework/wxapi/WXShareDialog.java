/*
 * Builds a dialog from a share entity passed through the fragment arguments. newInstance stores
 * the entity as a Serializable, and onCreateDialog reads it back and lays out the content in code.
 * Type 2 shows a picture; any other type shows the title, description and link as text. The dialog
 * has a cancel button that only closes it.
 */
package com.telmenex.mobile.framework.wxapi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the WeChat share sheet: the WeChat SDK, a share service, can't be had in this
 * build, so the dialog only shows what would be shared and shares nothing.
 */
public class WXShareDialog extends DialogFragment {

    private static final String ARG_ENTITY = "wx_share_entity";

    public static WXShareDialog newInstance(WXShareEntity entity) {
        WXShareDialog dialog = new WXShareDialog();
        Bundle args = new Bundle();
        // Keeping the entity in the arguments lets it survive the system recreating the fragment.
        args.putSerializable(ARG_ENTITY, entity);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WXShareEntity entity = (WXShareEntity) getArguments().getSerializable(ARG_ENTITY);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // These paddings are raw pixels, not dp.
        content.setPadding(40, 20, 40, 20);
        // Every type other than 2, not only type 1, takes the text branch.
        if (entity.getType() == 2) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(entity.getDrawId());
            content.addView(image);
        } else {
            addText(content, entity.getTitle());
            addText(content, entity.getDesc());
            addText(content, entity.getShareUrl());
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("分享到微信")
                .setView(content)
                .setNegativeButton("取消", null)
                .create();
    }

    private void addText(LinearLayout content, String text) {
        // A null or empty part adds no row, so a missing description leaves no gap.
        if (text != null && !text.isEmpty()) {
            TextView view = new TextView(getActivity());
            view.setText(text);
            content.addView(view);
        }
    }
}
