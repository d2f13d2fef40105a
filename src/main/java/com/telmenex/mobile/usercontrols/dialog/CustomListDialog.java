/*
 * Builds a title-less dialog whose only content is a ListView of ItemBean rows. The Builder
 * collects the context, the items and a click listener, and create() assembles the list and
 * applies CustomDialog's card background and window styling. Clicks go straight to the caller's
 * listener and never dismiss the dialog here.
 */
package com.telmenex.mobile.usercontrols.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telmenex.mobile.adapter.dialog.DialogItemAdpater;
import com.telmenex.mobile.entity.dialog.ItemBean;

import java.util.ArrayList;

/**
 * 选项列表对话框，每行一个ItemBean。点击交给调用方的监听器，由监听器关闭对话框
 */
public class CustomListDialog extends Dialog {

    public CustomListDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private ArrayList<ItemBean> items;
        private AdapterView.OnItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(ArrayList<ItemBean> items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemClickListener = listener;
            return this;
        }

        /**
         * create() may run without setItems: null items become an empty list, and a null listener
         * leaves rows inert.
         */
        public CustomListDialog create() {
            CustomListDialog dialog = new CustomListDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            ListView listView = new ListView(context);
            // The card corner radius is 8dp in pixels, so density 2 gives 16px.
            CustomDialog.setCardBackground(listView, 8 * context.getResources().getDisplayMetrics().density);
            listView.setDivider(new ColorDrawable(0xFFE0E0E0));
            listView.setDividerHeight(1);
            listView.setAdapter(new DialogItemAdpater(context,
                    items != null ? items : new ArrayList<ItemBean>()));
            // The same listener instance is attached on every create() call, so a caller building
            // several dialogs must know which dialog to dismiss.
            listView.setOnItemClickListener(itemClickListener);

            dialog.setContentView(listView);
            // Window styling is applied after setContentView, once the dialog holds its list.
            CustomDialog.styleWindow(dialog, context);
            return dialog;
        }
    }
}
