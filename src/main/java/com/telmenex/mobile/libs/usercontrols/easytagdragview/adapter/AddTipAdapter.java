/*
 * Adapter for tiles that can be added: in editing mode it shows the platform add icon and hands
 * each click to the OnAddClickListener given at construction.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview.adapter;

import android.content.Context;
import android.view.View;

import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipEntity;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.TipItemView;

/**
 * 可添加到快捷菜单的菜单块，编辑状态点击即添加
 */
public class AddTipAdapter extends AbsTipAdapter {

    private TipItemView.OnAddClickListener addClickListener;

    public AddTipAdapter(Context context, TipItemView.OnAddClickListener addClickListener,
                         View.OnLongClickListener longClickListener) {
        super(context, longClickListener);
        this.addClickListener = addClickListener;
    }

    @Override
    protected void onEditClick(TipEntity tip, int position, View view) {
        // The listener is called without a null check, so it must be supplied whenever editing
        // mode can be entered.
        addClickListener.onAddClick(tip, position, view);
    }

    @Override
    protected int getEditIcon() {
        return android.R.drawable.ic_input_add;
    }
}
