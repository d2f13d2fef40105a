/*
 * Drives a sectioned RecyclerView grid of filter options where only one item can be chosen. Each
 * GroupItem is one section, with a header, its ItemBean cells and a footer. The base class calls
 * the count methods and the create and bind hooks, which pass the work to the protected new*Holder
 * and bind*Holder methods using this package's holder types. Selection is stored in the ItemBean
 * objects themselves. Each cell's check listener clears every bean, marks the checked one, then
 * redraws all cells from those flags.
 */
package com.telmenex.mobile.adapter.filter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.filter.single.holder.FooterViewHolder;
import com.telmenex.mobile.adapter.filter.single.holder.HeaderViewHolder;
import com.telmenex.mobile.adapter.filter.single.holder.ItemViewHolder;
import com.telmenex.mobile.entity.product.filter.GroupItem;
import com.telmenex.mobile.entity.product.filter.ItemBean;
import com.telmenex.mobile.libs.usercontrols.grid.SectionedAdapter;

import java.util.ArrayList;

public class SingleFilterAdapter extends SectionedAdapter {
    protected Context context = null;
    private ArrayList<GroupItem> groups;
    /**
     * Number of text lines each item cell is sized to; it stays 2 unless the three-argument
     * constructor receives a larger value.
     */
    private int lineCount = 2;

    /**
     * The list is stored by reference, so selection flags set here are seen by any caller holding
     * the same list.
     */
    public SingleFilterAdapter(Context context, ArrayList<GroupItem> lists) {
        this.context = context;
        groups = lists;
    }

    public SingleFilterAdapter(Context context, ArrayList<GroupItem> lists, int line) {
        this.context = context;
        groups = lists;
        if(line > 2) {
            this.lineCount = line;
        }
    }

    @Override
    public int getSectionItemCount(int section) {
        return groups.get(section).getList().size();
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    /**
     * Every section gets a footer view; bindFooterHolder decides whether it is visible.
     */
    @Override
    protected boolean hasFooter(int section) {
        return true;
    }

    /**
     * The cast holds because createItemViewHolder returns this package's ItemViewHolder; the
     * footer and header hooks below rely on the same pairing.
     */
    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
        bindItemHolder((ItemViewHolder) holder, sectionIndex, itemIndex);
    }

    @Override
    protected void bindFooterView(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
        bindFooterHolder((FooterViewHolder) holder, sectionIndex, itemIndex);
    }

    @Override
    protected void bindHeaderView(RecyclerView.ViewHolder holder, int sectionIndex) {
        bindHeaderHolder((HeaderViewHolder) holder, sectionIndex);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        return newItemHolder(parent, itemType);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int footerType) {
        return newFooterHolder(parent, footerType);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerType) {
        return newHeaderHolder(parent, headerType);
    }
    protected LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    protected HeaderViewHolder newHeaderHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.view_holder_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(context, view);
        return holder;
    }

    protected FooterViewHolder newFooterHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.view_holder_footer, parent, false);
        FooterViewHolder holder = new FooterViewHolder(view);
        return holder;
    }

    protected ItemViewHolder newItemHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.view_holder_item, parent, false);
        // lineCount is fixed when the holder is built, so a recycled cell keeps that height.
        ItemViewHolder holder = new ItemViewHolder(context, view, lineCount);
        return holder;
    }

    protected void bindHeaderHolder(HeaderViewHolder holder, int section) {
        // A null or empty group list skips binding, leaving the recycled holder's earlier content
        // in place.
        if(groups != null && groups.size() > 0){
            holder.bind(groups.get(section).getName(),groups.get(section).getCode());
        }
    }

    protected void bindFooterHolder(FooterViewHolder holder, int section, int position) {
        if(groups != null && groups.size() > 0){
            // Hidden when the group's code is "0" or it is the last section; with three groups,
            // section 2's footer is always hidden. The code must be non-null.
            holder.setFooterHidden(groups.get(section).getCode().equals("0") || section == getSectionCount() - 1);
        }
    }

    protected void bindItemHolder(ItemViewHolder holder, int section, int position) {
        if(groups != null && groups.size() > 0){
            ItemBean mItem = groups.get(section).getList().get(position);
            holder.bind(mItem.getName(),mItem.getCode());
            // The old listener is detached first because setItemChecked calls CheckBox.setChecked,
            // which would otherwise fire the listener left from the cell's previous item and
            // change that bean's selection while binding.
            holder.setCheckListener(null);
            holder.setItemChecked(mItem.isSelected());
            // The new listener holds this bean, so later taps on this cell update the bean it now
            // shows.
            holder.setCheckListener(new SingleFilterAdapter.ItemCheckListener(mItem));
        }
    }

    // Deselects every item in all groups.
    private void clearSelection() {
        for (GroupItem groupItem : groups) {
            for (ItemBean bean : groupItem.getList()) {
                bean.setSelected(false);
            }
        }
    }

    // Number of selected items in all groups.
    public int getSelectedCount() {
        // After a check made through the listener, at most one bean is selected, so this is then 0
        // or 1, unless the list arrived with several already selected.
        int count = 0;
        for (GroupItem groupItem : groups) {
            for (ItemBean bean : groupItem.getList()) {
                if (bean.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    private class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
        private ItemBean item;

        public ItemCheckListener(ItemBean item) {
            this.item = item;
        }

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Reports the change to the instrumentation agent before the adapter's own handling.
            VdsAgent.onCheckedChanged(this, compoundButton, b);
            // single choice: checking an item clears all other selections first
            if (b) {
                clearSelection();
            }
            // Unchecking clears only this bean, so the list can end up with nothing selected.
            item.setSelected(b);
            // Redraws every cell so beans cleared above show as unchecked; binding detaches
            // listeners before setting the checked state, so this redraw does not fire them again.
            notifyDataSetChanged();
        }
    }
}
