/*
 * Feeds a grid with TipItemView cells over a list of TipEntity. An editing flag chooses both the
 * badge icon each cell is bound with and what a click does: outside editing it goes to the
 * ItemSelectedListener, inside it to the subclass's onEditClick. Subclasses can also hide one
 * position, and setData, refreshData and both editing switches rebind the cells through
 * notifyDataSetChanged.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipEntity;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.DragDropGirdView;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.TipItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单块表格的公共适配器。非编辑状态点击为选中，编辑状态点击为删除或添加（由子类决定），长按交给宿主
 */
public abstract class AbsTipAdapter extends BaseAdapter {

    /**
     * 拖动表格的宿主
     */
    public interface DragDataCallback {
        DragDropGirdView getDragDropGirdView();

        /**
         * 拖动表格的数据变化后，收到当前数据的副本
         */
        void onDataSetChangedForResult(ArrayList<TipEntity> list);
    }

    protected Context context;
    /**
     * Never null: setData swaps a null list for an empty one.
     */
    private List<TipEntity> data = new ArrayList<TipEntity>();
    private boolean editing = false;
    private TipItemView.ItemSelectedListener itemSelectedListener;
    private View.OnLongClickListener longClickListener;

    public AbsTipAdapter(Context context, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener = longClickListener;
    }

    /**
     * 编辑状态下点击某个菜单块
     */
    protected abstract void onEditClick(TipEntity tip, int position, View view);

    /**
     * 编辑状态的角标图标
     */
    protected abstract int getEditIcon();

    /**
     * @return 不显示的位置（正在拖动的菜单块），-1表示全部显示
     */
    protected int getHiddenPosition() {
        return -1;
    }

    /**
     * 当前数据，就是setData传入的列表，可直接增删后调用refreshData
     */
    public List<TipEntity> getData() {
        return data;
    }

    public void setData(List<TipEntity> list) {
        data = list != null ? list : new ArrayList<TipEntity>();
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void startEditingStatus() {
        editing = true;
        notifyDataSetChanged();
    }

    public void cancelEditingStatus() {
        editing = false;
        notifyDataSetChanged();
    }

    public boolean isEditing() {
        return editing;
    }

    public void setItemSelectedListener(TipItemView.ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a TipItemView can be reused; any other convert view is dropped for a new one.
        TipItemView view = convertView instanceof TipItemView ? (TipItemView) convertView : new TipItemView(context);
        final TipEntity tip = data.get(position);
        view.bind(tip, editing ? getEditIcon() : 0);
        // INVISIBLE keeps the cell's slot, so the grid does not close up under a dragged tile.
        view.setVisibility(position == getHiddenPosition() ? View.INVISIBLE : View.VISIBLE);
        // A new listener on each bind, since a recycled view may now show another position and
        // tip.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // editing is read at click time, so a click right after the mode changes follows
                // the new mode even before the rebind.
                if (editing) {
                    onEditClick(tip, position, v);
                } else if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(tip, position, v);
                }
            }
        });
        view.setOnLongClickListener(longClickListener);
        return view;
    }
}
