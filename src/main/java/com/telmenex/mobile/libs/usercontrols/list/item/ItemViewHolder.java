/*
 * Wraps a ListItem as a RecyclerView holder: it inflates the item's layout, hands the view to the
 * item and then signals creation.
 */
package com.telmenex.mobile.libs.usercontrols.list.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holder of item views.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    protected ListItem<Object> item;

    public ItemViewHolder(Context context, ViewGroup parent, ListItem<Object> item) {
        super(LayoutInflater.from(context).inflate(item.getLayoutId(), parent, false));

        this.itemView.setClickable(true);

        this.item = item;
        // initView runs before onCreated, so the item's views are already found by the time
        // onCreated runs.
        this.item.initView(itemView);
        this.item.onCreated();
    }

    public ListItem<Object> getItem () { return this.item; }
}
