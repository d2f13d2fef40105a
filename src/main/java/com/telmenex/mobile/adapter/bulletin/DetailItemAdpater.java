/*
 * Binds ChartItemBean rows to a detail legend whose columns depend on a page type fixed at
 * construction. On first use getView inflates one of two layouts and caches the row TextViews in a
 * holder. It then shows a palette icon chosen by position, the name and the percent, and fills the
 * weight view with the weight, the amount, or nothing, depending on page type. Row clicks report
 * the position and the bean's current selected flag to the IChartListener, and updateList swaps
 * the data and redraws.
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
 * Description: 系统咨询detailItem Adapter
 */
public class DetailItemAdpater extends BaseAdapter {

    private ArrayList<ChartItemBean> mlist = null;

    private Context mContext;

    private IChartListener mListener;

    /**
     * Page type supplied by the caller. Values 0 to 3 select a binding in getView; any other value
     * leaves the weight text as inflated.
     */
    private int mPageType = -1;

    public DetailItemAdpater(Context context, IChartListener listener, int pageType,
                             ArrayList<ChartItemBean> list) {
        mContext = context;
        mlist = list;
        mListener = listener;
        mPageType = pageType;
    }

    /**
     * Replaces the list reference and notifies the view so every row rebinds.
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
        return position;
    }

    /**
     * Row view cache. amountView is assigned only for page type 1, the only type whose binding
     * uses it.
     */
    final class DetailItemViewHolder {
        TextView nameView;
        TextView percentView;
        TextView weightView;
        TextView amountView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DetailItemViewHolder holder = null;
        if (convertView == null) {
            holder = new DetailItemViewHolder();
            // only page type 1 has an amount column
            if (mPageType == 1) {
                // Page type 1 uses the four-column layout, which is the only layout whose amount
                // view is looked up.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bulletin_chart_view, null);
                holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            } else {
                // All other page types use the second layout and leave amountView null. Because
                // mPageType never changes after construction, a recycled row always carries a
                // holder built for the same layout.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bulletin2_chart_view, null);
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.percentView = (TextView) convertView.findViewById(R.id.tvPecent);
            holder.weightView = (TextView) convertView.findViewById(R.id.tvWeight);
            convertView.setTag(holder);
        } else {
            holder = (DetailItemViewHolder) convertView.getTag();
        }
        // BEGIN. bind views with entity.
        ChartItemBean bean = mlist.get(position);
        // Icon picked by row position from the palette, so position must stay below
        // CHART_DRAWABLES' length.
        int drawableId = ChartPalette.CHART_DRAWABLES[position];
        Drawable panDraawable = mContext.getResources().getDrawable(drawableId);
        // The bounds must be set before setCompoundDrawables, or the icon is not drawn.
        panDraawable.setBounds(0, 0, panDraawable.getMinimumWidth(),
                panDraawable.getMinimumHeight());
        holder.nameView.setCompoundDrawables(panDraawable, null, null, null);
        holder.nameView.setText(bean.getName());
        // The tag lets the click handler find the bean shown in this row.
        holder.nameView.setTag(bean);
        holder.percentView.setText(PriceFormatter.formatPercent(bean
                .getPercent()));
        // Page type 1 shows the weight and the amount in separate views.
        if (mPageType == 1) {
            holder.weightView.setText(mContext.getResources().getString(
                    R.string.item_weight,
                    PriceFormatter.formatAmountThreeDecimals(bean.getWeight())));
            holder.amountView.setText(mContext.getResources().getString(
                    R.string.item_amount, PriceFormatter
                            .formatLargeAmount(bean.getAmount())));
        } else if (mPageType == 0 || mPageType == 2) {
            // Types 0 and 2 show only the weight, formatted to three decimals.
            holder.weightView.setText(mContext.getResources().getString(
                    R.string.item_weight,
                    PriceFormatter.formatAmountThreeDecimals(bean.getWeight())));
        } else if (mPageType == 3) {
            // Type 3 puts the amount, formatted with the item_amount template, into the weight
            // view. The second layout's single value column therefore shows an amount instead of a
            // weight.
            holder.weightView.setText(mContext.getResources().getString(
                    R.string.item_amount,
                    PriceFormatter.formatLargeAmount(bean.getAmount())));
        }
        // Grey for selected, white otherwise. A colour is always set, so recycled rows are reset.
        convertView.setBackgroundColor(bean.isSelected() ? 0xffeeeeee : 0xffffffff);
        // END.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChartItemBean itemBean = (ChartItemBean) v.findViewById(R.id.tvName).getTag();
                // Reports the position and the flag as it was before the click; any toggling is
                // left to the listener.
                mListener.onChartItemChanged(position, itemBean.isSelected());
            }
        });

        return convertView;
    }
}
