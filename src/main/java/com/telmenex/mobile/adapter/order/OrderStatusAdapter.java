/*
 * Shows a list of order filters as check boxes in a RecyclerView and keeps at most one of them
 * checked. The single selectedIndex field is the only selection state. bindItem checks the box
 * whose position matches it, and a click stores the clicked position. selectByCode and
 * clearSelection overwrite it, and each of these changes ends in a full refresh so every row is
 * rebound. getSelectedCode reads the chosen filter's code back out.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.order.OrderFilter;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<OrderFilter> orders;

    /**
     * Position in orders of the checked row, or -1 when no row is checked.
     */
    private int selectedIndex;

    public OrderStatusAdapter(Context context, List<OrderFilter> mList) {
        this.orders = mList;
        this.context = context;
        this.selectedIndex = -1;
    }

    public OrderStatusAdapter(Context context, List<OrderFilter> mList, int select) {
        this.orders = mList;
        this.context = context;
        this.selectedIndex = select;
    }

    @Override
    public OrderStatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public OrderStatusViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from
                (parent.getContext()).inflate(R.layout.item_order_state, parent, false);
        OrderStatusViewHolder viewHolder = new OrderStatusViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindItem((OrderStatusViewHolder) viewHolder, pos);
    }

    public void bindItem(OrderStatusViewHolder holder, final int position) {
        holder.checkBox.setText(orders.get(position).getName());
        // The checked state is set both ways on every bind because a recycled holder keeps
        // whatever state its previous row had.
        if (selectedIndex == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The listener captures this bind's position and is replaced on every bind, so a recycled
        // holder always reports its current row.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicking the box that is already checked toggles it off, but the refresh rebinds
                // it with selectedIndex unchanged, so it shows checked again; a selection is
                // cleared only through clearSelection or selectByCode.
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * 返回对应选中的code
     */
    public String getSelectedCode() {
        // With no selection the string "-1" is returned in place of a code, mirroring the -1
        // index.
        return selectedIndex != -1 ? orders.get(selectedIndex).getCode() : "-1";
    }

    /**
     * 通过code选中对应的
     */
    public void selectByCode(String code) {
        // Reset first so that an unknown code leaves nothing selected; the loop does not break, so
        // with duplicate codes the last match wins, e.g. codes A, B, A with "A" selects index 2.
        selectedIndex = -1;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getCode().equals(code)){
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public static class OrderStatusViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.iv_order_status_item);
        }
    }
}
