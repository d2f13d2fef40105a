/*
 * Binds ChartItemBean rows to the legend of a pie chart using the item_bulletin_chart1_view
 * layout. getView inflates a row or reuses one through a cached holder. It then shows a palette
 * icon chosen by position, the name, the percent, the weight and the large-format amount, and a
 * grey background for selected beans. Clicking a row sends its position and the bean's current
 * selected flag to the IChartListener, and updateList replaces the list and redraws.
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
 * Description: 系统咨询piechart Adapter
 */
public class PieChartAdapter extends BaseAdapter {

    /**
     * Read directly by getCount and getView, so it must be set before the adapter is attached.
     */
    private ArrayList<ChartItemBean> mlist = null;

    private Context mContext;

    private IChartListener mListener;

    public PieChartAdapter(Context context, IChartListener listener,
                           ArrayList<ChartItemBean> list) {
        mContext = context;
        mlist = list;
        mListener = listener;
    }

    /**
     * Swaps the list and notifies so the attached list rebinds each row.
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
        // The position is used as the id, so an id points at a different item after updateList
        // changes the order.
        return position;
    }

    /**
     * All four views are looked up once per inflated row and reused through the row's tag.
     */
    final class PieChartViewHolder {
        TextView nameView;
        TextView percentView;
        TextView weightView;
        TextView amountView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PieChartViewHolder holder = null;
        if (convertView == null) {
            holder = new PieChartViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bulletin_chart1_view, null);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            // This layout's percent view id is tvPercent, unlike the tvPecent id the other chart
            // adapters look up.
            holder.percentView = (TextView) convertView.findViewById(R.id.tvPercent);
            holder.weightView = (TextView) convertView.findViewById(R.id.tvWeight);
            convertView.setTag(holder);
        } else {
            holder = (PieChartViewHolder) convertView.getTag();
        }
        ChartItemBean bean = mlist.get(position);
        // Palette icon chosen by row position, so the position must stay below the palette's
        // length.
        int drawableId = ChartPalette.CHART_DRAWABLES[position];
        Drawable panDraawable = mContext.getResources().getDrawable(drawableId);
        // setCompoundDrawables only draws the icon once bounds are set.
        panDraawable.setBounds(0, 0, panDraawable.getMinimumWidth(),
                panDraawable.getMinimumHeight());
        holder.nameView.setCompoundDrawables(panDraawable, null, null, null);
        holder.nameView.setText(bean.getName());
        // The bean is kept on the name view for the click handler.
        holder.nameView.setTag(bean);
        holder.percentView.setText(PriceFormatter.formatPercent(bean.getPercent()));

        holder.weightView.setText(mContext.getResources().getString(R.string.item_weight,
                PriceFormatter.formatAmountThreeDecimals(bean.getWeight())));

        // The amount uses the large-amount formatter but is inserted into the item_weight1
        // template rather than item_amount.
        holder.amountView.setText(mContext.getResources().getString(R.string.item_weight1,
                PriceFormatter.formatLargeAmount(bean.getAmount())));

        // A colour is set in both cases, so a recycled row does not keep the last item's selection
        // shade.
        convertView.setBackgroundColor(bean.isSelected() ? 0xffeeeeee : 0xffffffff);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChartItemBean itemBean = (ChartItemBean) v.findViewById(R.id.tvName).getTag();
                // Passes the flag as it was before the click; the listener chooses the new state.
                mListener.onChartItemChanged(position, itemBean.isSelected());
            }
        });

        return convertView;
    }
}
