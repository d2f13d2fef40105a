/*
 * Shows one list row per DefaultToThawBean, with its order code, status, display name and
 * formatted amount, and a spacer view that is hidden under the last row. Rows are recycled through
 * a holder kept in each row's tag. The holder finds each child view the first time it is asked for
 * it and then reuses that reference. updateListView replaces the backing list and triggers a
 * redraw. getCount and getView read that list directly, so it must not be null.
 */
package com.telmenex.mobile.adapter.contractThaw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.contractThaw.DefaultToThawBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

/**
 * 违约解冻
 */
public class PayDefaultToThawAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference itself, so edits the caller makes to that list appear once
     * the adapter is notified.
     */
    private ArrayList<DefaultToThawBean> dataList;
    private Context mContext;
    public PayDefaultToThawAdapter(Context mContext, ArrayList<DefaultToThawBean> dataList){
        this.mContext = mContext;
        this.dataList = dataList;
    }
    /**
     * Swaps in the new list and asks the attached views to redraw; a null list here would make the
     * next getCount call throw.
     */
    public void updateListView(ArrayList<DefaultToThawBean> list){
        dataList = list;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ThawItemHolder wrapper;

        // A fresh row is inflated without a parent, and its holder is stored in the tag so that
        // later reuse of the row skips setup.
        if (convertView == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_list_pay_default_to_thaw, null, false);
            wrapper = new ThawItemHolder(row);
            row.setTag(wrapper);
        }
        else {
            row = convertView;
            wrapper = (ThawItemHolder) row.getTag();
        }
        View viewSpace = wrapper.getViewSpace();
        TextView billCodeTv = wrapper.getBillCodeTv();
        TextView billStatusTv = wrapper.getBillStatusTv();
        TextView providerNameTv = wrapper.getProviderNameTv();
        TextView defaultFeeTv = wrapper.getDefaultFeeTv();
        DefaultToThawBean defaultToThawBean = dataList.get(position);
        billCodeTv.setText(defaultToThawBean.getOrderCode());
        billStatusTv.setText(defaultToThawBean.getStatus());
        providerNameTv.setText(defaultToThawBean.getDisplayName());
        //设置违约解冻的金额
        defaultFeeTv.setText(mContext.getResources().getString(R.string.od_trading_center_cash, PriceFormatter.formatMoney(defaultToThawBean.getAmount())));
        // The spacer is hidden only on the last row. A recycled row must be set back to visible,
        // or a view that was once last would keep it hidden at another position. With 3 items,
        // position 2 hides it and positions 0 and 1 show it.
        if (position == getCount() - 1){
            viewSpace.setVisibility(View.GONE);
        }else {
            viewSpace.setVisibility(View.VISIBLE);
        }

        return row;
    }
    /**
     * Caches the child views of one row. Each getter calls findViewById only on its first call and
     * returns the stored reference after that.
     */
    class ThawItemHolder{
        private TextView billCodeTv;//订单号
        private TextView billStatusTv;//订单状态
        private TextView providerNameTv;//供应商
        private TextView defaultFeeTv;//违约金
        private View row;
        private View viewSpace;//底部的分割线
        public ThawItemHolder(View row){
            this.row = row;
        }
        public View getViewSpace(){
            if (viewSpace == null){
                viewSpace = row.findViewById(R.id.view_space);
            }
            return viewSpace;
        }
        public TextView getBillCodeTv(){
            if (billCodeTv == null){
                billCodeTv = (TextView)row.findViewById(R.id.tv_bill_code);
            }
            return billCodeTv;
        }
        public TextView getBillStatusTv(){
            if (billStatusTv == null){
                billStatusTv = (TextView)row.findViewById(R.id.tv_bill_status);
            }
            return billStatusTv;
        }
        public TextView getProviderNameTv(){
            if (providerNameTv == null){
                providerNameTv = (TextView)row.findViewById(R.id.tv_provider_name);
            }
            return providerNameTv;
        }
        public TextView getDefaultFeeTv(){
            if (defaultFeeTv == null){
                defaultFeeTv = (TextView)row.findViewById(R.id.tv_default_fee);
            }
            return defaultFeeTv;
        }
    }
}
