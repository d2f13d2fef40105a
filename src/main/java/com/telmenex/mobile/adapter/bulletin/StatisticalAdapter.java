/*
 * Shows one card per Statistical bean, with a title, a left and a right labelled value, a total
 * line, and a button that opens BulletinDetailsActivity for that bean. getView caches the card's
 * views in a holder. It formats the two values as weight or amount spans depending on the bean's
 * page type and stores the bean on the button. One shared click listener reads that tag and passes
 * the bean's role type and page type to the details screen in a Bundle.
 */
package com.telmenex.mobile.adapter.bulletin;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.BulletinDetailsActivity;
import com.telmenex.mobile.entity.bulletin.Statistical;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

/**
 * Description: 系统咨询首页能源快报统计 Adapter
 */
public class StatisticalAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Statistical> lists;

    public StatisticalAdapter(Context context, ArrayList<Statistical> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Swaps the list and redraws, unlike setLists, which only swaps it.
     */
    public void updateLists(ArrayList<Statistical> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * No notify call here, so the view shows the new data only after notifyDataSetChanged or the
     * next rebind.
     */
    public void setLists(ArrayList<Statistical> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Statistical getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the card's seven views so a recycled card skips findViewById.
     */
    final class StatisticalViewHolder {
        TextView titleView;

        TextView leftTitleView;

        TextView leftValueView;

        TextView rightTitleView;

        TextView rightValueView;

        TextView totalView;

        Button detailButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StatisticalViewHolder holder = null;
        if (convertView == null) {
            holder = new StatisticalViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_bulletin, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.leftTitleView = (TextView) convertView.findViewById(R.id.tvLeftTitle);
            holder.leftValueView = (TextView) convertView.findViewById(R.id.tvLeftValue);
            holder.rightTitleView = (TextView) convertView.findViewById(R.id.tvRightTitle);
            holder.rightValueView = (TextView) convertView.findViewById(R.id.tvRightValue);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvTotal);
            holder.detailButton = (Button) convertView.findViewById(R.id.btnView);
            // Both value views are set to 12sp once, at inflation, because the size does not
            // depend on the bound bean.
            holder.leftValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.rightValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            convertView.setTag(holder);
        } else {
            holder = (StatisticalViewHolder) convertView.getTag();
        }
        // bind every holder with the data.
        Statistical bean = lists.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.leftTitleView.setText(bean.getLeftTitle());
        holder.rightTitleView.setText(bean.getRightTitle());
        // Page types 0 and 2 render both values as weights. Every other page type, such as 1 or 3,
        // renders them as amounts.
        if (bean.getPageType() == 0 || bean.getPageType() == 2) {
            holder.leftValueView.setText(PriceFormatter.buildWeightSpan(context, bean.getLeftValue(), 16));
            holder.rightValueView.setText(PriceFormatter.buildWeightSpan(context, bean.getRightValue(), 16));
        } else {
            holder.leftValueView.setText(PriceFormatter.buildAmountSpan(context, bean.getLeftValue(), 16));
            holder.rightValueView.setText(PriceFormatter.buildAmountSpan(context, bean.getRightValue(), 16));
        }
        holder.totalView.setText(bean.getBottomTotalDesc());
        // The tag carries the bean to the shared listener, so a recycled button always opens the
        // item it now shows.
        holder.detailButton.setTag(bean);
        // Every row gets the same listener instance; the row is identified only through the tag.
        holder.detailButton.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Created once per adapter and reused by all rows.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Statistical bean = (Statistical) v.getTag();
            Bundle bundle = new Bundle();
            // The details screen receives the values under the keys bulletinRoleType and
            // bulletinPageType, so it must read exactly these keys.
            bundle.putString("bulletinRoleType", bean.getRoleType());
            bundle.putInt("bulletinPageType", bean.getPageType());
            IntentUtils.startActivity(context, BulletinDetailsActivity.class, bundle);
        }
    };
}
