/*
 * Backs the claims list. Each row shows an ObjectionBean's reparation code, status, treatment
 * method, amount, weight and audit date. getView inflates a row once, keeps a ClaimViewHolder in
 * its tag and rebinds the fields on every call. The reparation status text sets the status colour
 * and whether the audit date line shows. Rows get no click handling in this adapter.
 */
package com.telmenex.mobile.adapter.objection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.objection.ObjectionBean;

import java.util.List;

/**理赔协商适配器
 */
public class ClaimsAdapter extends BaseAdapter{

    private Context mContext;
    private List<ObjectionBean> mObjectionList;
    private int objectionStatus;

    public ClaimsAdapter(Context context,List<ObjectionBean> objectionList,int status){
        mContext = context;
        mObjectionList = objectionList;
        objectionStatus = status;
    }


    @Override
    public int getCount() {
        return mObjectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list reference without copying it and redraws the visible rows from the new list.
     */
    public void updateListView(List<ObjectionBean> objectionList){
        mObjectionList = objectionList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ObjectionBean bean = mObjectionList.get(position);
        final ClaimViewHolder viewHolder;
        // A null convertView means a fresh row; otherwise the holder stored in its tag is reused
        // and all fields are rebound below.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_objection_claims, null);
            viewHolder = new ClaimViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ClaimViewHolder)convertView.getTag();
        }
        viewHolder.reparationsCodeView.setText(bean.getReparationsCode());
        viewHolder.reparationsStatusView.setText(bean.getReparationsStatus());
        viewHolder.processingMethodView.setText(bean.getTreatMethod());
        // Amount and weight are concatenated as they come from the bean: an amount of 800 shows "¥
        // 800", and a weight of 2.5 shows "2.5吨".
        viewHolder.claimMoneyView.setText("¥ " + bean.getReparationsAt());
        viewHolder.claimWeightView.setText(bean.getWeight() + "吨");
        // The date text is always set, and the status check below decides whether it is visible.
        viewHolder.claimsDateView.setText("理賠日期：" + bean.getReparationsAuditDate());
        // The status is matched with equals, so getReparationsStatus must not return null here.
        // "等待理赔" hides the audit date and uses the waiting colour, while "已理赔" shows the date in
        // the claim colour.
        if(bean.getReparationsStatus().equals("等待理赔")){
            viewHolder.claimsDateView.setVisibility(View.GONE);
            viewHolder.reparationsStatusView.setTextColor(mContext.getResources().getColor(R.color.waiting));
        }else if(bean.getReparationsStatus().equals("已理赔")){
            viewHolder.claimsDateView.setVisibility(View.VISIBLE);
            viewHolder.reparationsStatusView.setTextColor(mContext.getResources().getColor(R.color.claim));
        }
        return convertView;
    }

    /**
     * Finds the row's views once at inflation so rebinding only sets text, colour and visibility.
     */
    class ClaimViewHolder{
        TextView reparationsCodeView;
        TextView reparationsStatusView;
        TextView processingMethodView;
        TextView claimMoneyView;
        TextView claimWeightView;
        TextView claimsDateView;
        Button actionButton;
        public ClaimViewHolder(View v){
            reparationsCodeView = (TextView)v.findViewById(R.id.text_ReparationsCode);
            reparationsStatusView = (TextView)v.findViewById(R.id.text_ReparationsStatus);
            processingMethodView = (TextView)v.findViewById(R.id.text_ProcessingMethod);
            claimMoneyView = (TextView)v.findViewById(R.id.text_ClaimMoney);
            claimWeightView = (TextView)v.findViewById(R.id.text_ClaimWeight);
            claimsDateView = (TextView)v.findViewById(R.id.text_ClaimsDate);
            actionButton = (Button)v.findViewById(R.id.button);
        }
    }
}
