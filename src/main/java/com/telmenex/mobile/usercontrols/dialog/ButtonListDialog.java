/*
 * Shows a RecyclerView of buttons in a title-less window pinned to the bottom at full width with a
 * transparent background. The buttons are read from the arguments when the view is created and
 * handed to ButtonListAdapter. A click looks up the bean by position, dismisses, and then reports
 * the bean unless its id equals ButtonStyle.WHITE.
 */
package com.telmenex.mobile.usercontrols.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telmenex.mobile.usercontrols.dialog.buttonlist.ButtonListAdapter;
import com.telmenex.mobile.usercontrols.dialog.entity.ButtonBean;

import java.util.ArrayList;

/**
 * 底部弹出的按钮列表，按钮来自参数"Button_lists_data"（ArrayList&lt;ButtonBean&gt;）。
 * 点击按钮后关闭弹窗并把按钮交给监听器；取消按钮（ButtonStyle.WHITE）只关闭弹窗
 */
public class ButtonListDialog extends DialogFragment {

    public interface OnButtonClickListener {
        void onButtonSelected(ButtonBean bean);
    }

    /**
     * Held only in this field, not in the arguments; while it is null, a click just dismisses.
     */
    private OnButtonClickListener listener;

    public ButtonListDialog() {
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before content is set, which is why it is done
        // here, ahead of onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<ButtonBean> buttons = getArguments() != null
                ? getArguments().<ButtonBean>getParcelableArrayList("Button_lists_data") : null;
        RecyclerView listView = new RecyclerView(getActivity());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ButtonListAdapter adapter = new ButtonListAdapter(getActivity(), buttons);
        adapter.setOnItemClickListener(new ButtonListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // buttons is the same list the adapter was built with, so the position indexes it
                // directly.
                ButtonBean bean = buttons.get(position);
                // Dismissing with state loss allowed does not throw if the state was already
                // saved. The listener then runs while the dialog is closing.
                dismissAllowingStateLoss();
                // The bean's id doubles as its button style, and WHITE marks the cancel button.
                if (listener != null && bean.getId() != ButtonListAdapter.ButtonStyle.WHITE) {
                    listener.onButtonSelected(bean);
                }
            }
        });
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement and size are applied here, once the dialog's window exists, each time the
        // fragment starts.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
