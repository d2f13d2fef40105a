/*
 * Binds a list of chart items to list rows, each showing the item's name beside a colour swatch
 * picked by row position, plus either a piece count and weight or a number and money amount. Rows
 * are inflated once and reused through a view holder kept in the row's tag. A row's grey or white
 * background follows the item's selected flag at bind time. A tap does not change that flag here:
 * it only reports the row position and current flag to the chart listener, and the highlight
 * changes on the next redraw, such as after updateList.
 */
package com.telmenex.mobile.adapter.risk;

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

public class ItemAdpater extends BaseAdapter {

    /**
     * Backs every row; getCount and getItem read it directly, so it must be non-null before the
     * list view asks for rows.
     */
    private ArrayList<ChartItemBean> mlist = null;
    private IChartListener mListenter = null;
    /**
     * Chooses the row text in getView: 0 shows piece and weight, while any other value, including
     * the default -1, shows number and money amount.
     */
    private int mRiskDetailType = -1;
    private Context mContext = null;

    public ItemAdpater(Context context, IChartListener listenter, int detailType,
                       ArrayList<ChartItemBean> list) {
        this.mContext = context;
        this.mRiskDetailType = detailType;
        this.mListenter = listenter;
        this.mlist = list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws so rows pick up new names
     * and selection flags.
     */
    public void updateList(ArrayList<ChartItemBean> list) {
        this.mlist = list;
        this.notifyDataSetChanged();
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
        // The row position serves as the id, so ids follow positions rather than items after
        // updateList.
        return position;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup mParent) {
        ViewHolder viewHolder;
        if (mView == null) {
            viewHolder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_risk_chart_detail_view, null);
            viewHolder.companyName = (TextView) mView.findViewById(R.id.tvCompanyName);
            viewHolder.piece = (TextView) mView.findViewById(R.id.tvPiece);
            viewHolder.weight = (TextView) mView.findViewById(R.id.tvWeight);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }
        ChartItemBean item = mlist.get(position);
        // The swatch depends only on the row position, so row 0 always gets the first palette
        // entry; the palette needs at least getCount entries or this lookup throws.
        int resouceId = ChartPalette.CHART_DRAWABLES[position];
        Drawable drawable = mContext.getResources().getDrawable(resouceId);
        // setCompoundDrawables draws nothing without bounds; using the minimum size shows the
        // swatch at its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.companyName.setCompoundDrawables(drawable, null, null, null);
        viewHolder.companyName.setText(item.getName());
        // The click handler reads the bound item back from this tag.
        viewHolder.companyName.setTag(item);
        if (mRiskDetailType == 0) {
            viewHolder.piece.setText(mContext.getResources().getString(R.string.item_piece, item.getPiece()));
            viewHolder.weight.setText(mContext.getResources().getString(R.string.item_weight, PriceFormatter.formatAmountThreeDecimals(item.getWeight())));
        } else {
            viewHolder.piece.setText(mContext.getResources().getString(R.string.item_number, item.getPiece()));
            viewHolder.weight.setText(mContext.getResources().getString(R.string.item_amount, PriceFormatter.formatMoney(item.getAmount())));
        }
        // Both branches set a colour because a recycled row keeps whatever background its previous
        // item left.
        if (item.isSelected()) {
            mView.setBackgroundColor(0xffeeeeee);
        } else {
            mView.setBackgroundColor(0xffffffff);
        }
        // A fresh listener on every bind makes the captured position match the item now shown in
        // this row.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChartItemBean item = (ChartItemBean) v.findViewById(R.id.tvCompanyName).getTag();
                // The flag sent is the item's current one, not a toggled value; any change to it
                // is up to the listener.
                mListenter.onChartItemChanged(position, item.isSelected());
            }

        });
        return mView;
    }

    final class ViewHolder {
        TextView companyName;
        TextView piece;
        TextView weight;
    }
}
