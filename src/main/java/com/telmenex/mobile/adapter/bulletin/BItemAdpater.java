/*
 * Binds a list of ChartItemBean rows to chart legend items. getView inflates a row or reuses one,
 * then shows a palette drawable picked by position beside the name, the formatted percent, weight
 * and amount, and a grey background for selected beans. A click on a row reads the bean back from
 * the name view's tag and reports the row's position and the bean's current selected flag to the
 * IChartListener. The list is held by reference, so getCount, getItem and getView all read
 * whatever updateList last stored.
 */
package com.telmenex.mobile.adapter.bulletin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.chart.IChartListener;
import com.telmenex.mobile.entity.chart.ChartItemBean;
import com.telmenex.mobile.framework.enums.ChartPalette;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

/**
 * Description: 系统咨询item Adapter
 */
public class BItemAdpater extends BaseAdapter {
    
    /**
     * Backing list, read directly by getCount and getView, so it must be non-null before the
     * adapter is attached.
     */
    private ArrayList<ChartItemBean> mlist = null;
    
    private Context mContext;
    
    private IChartListener mListener;
    
    public BItemAdpater(Context context, IChartListener listener,
            ArrayList<ChartItemBean> list) {
        mContext = context;
        mlist = list;
        mListener = listener;
    }

    /**
     * Replaces the list reference and asks the attached AdapterView to rebind every row.
     */
    public void updateList(ArrayList<ChartItemBean> list) {
        mlist = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public ChartItemBean getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id refers to a different item after updateList
        // reorders the data.
        return position;
    }
    
    /**
     * Keeps the four row TextViews in the row's tag so a recycled row skips findViewById.
     */
    final class ChartItemViewHolder {
        TextView nameView;
        TextView percentView;
        TextView weightView;
        TextView amountView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChartItemViewHolder holder = null;
        if (convertView == null) {
            holder = new ChartItemViewHolder();
            // Inflated with a null parent, so the layout params from the item's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bulletin_chart_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.percentView = (TextView) convertView.findViewById(R.id.tvPecent);
            holder.weightView = (TextView) convertView.findViewById(R.id.tvWeight);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            convertView.setTag(holder);
        } else {
            holder = (ChartItemViewHolder) convertView.getTag();
        }
        // BEGIN. bind views with entity.
        ChartItemBean bean = mlist.get(position);
        // The icon is chosen by position: row 0 gets the first palette drawable, row 1 the second,
        // and so on. Position must stay below the palette's length.
        int drawableId = ChartPalette.CHART_DRAWABLES[position];
        Drawable panDraawable = mContext.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        panDraawable.setBounds(0, 0, panDraawable.getMinimumWidth(),
                panDraawable.getMinimumHeight());
        holder.nameView.setCompoundDrawables(panDraawable, null, null, null);
        holder.nameView.setText(bean.getName());
        // The bean is stored on the name view so the click handler can recover it from whichever
        // row was clicked.
        holder.nameView.setTag(bean);
        holder.percentView.setText(PriceFormatter.formatPercent(bean
                .getPercent()));
        holder.weightView.setText(mContext.getResources().getString(
                R.string.item_weight,
                PriceFormatter.formatAmountThreeDecimals(bean.getWeight())));
        holder.amountView.setText(mContext.getResources().getString(
                R.string.item_amount, PriceFormatter
                        .formatLargeAmount(bean.getAmount())));
        // Opaque light grey marks a selected item and opaque white an unselected one. Both
        // branches set a colour, so a recycled row never keeps the previous item's background.
        convertView.setBackgroundColor(bean.isSelected() ? 0xffeeeeee : 0xffffffff);
        // END.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads the bean from the clicked row's tag rather than from the list, so it
                // matches what the row currently shows.
                ChartItemBean itemBean = (ChartItemBean) v.findViewById(R.id.tvName).getTag();
                // Passes the selected flag as it was before the click; the listener decides what
                // the new state is.
                mListener.onChartItemChanged(position, itemBean.isSelected());
            }
        });

        return convertView;
    }
}
