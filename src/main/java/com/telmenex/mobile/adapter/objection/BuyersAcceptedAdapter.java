/*
 * Backs the buyer's objection list. Each row shows an ObjectionBean's order code, bale, product,
 * amount, weight, complaint reason, date and status. The complaint status text picks the status
 * colour and decides whether the action button appears and what it says. Pressing the button
 * either confirms a revoke and reports the row position to OnRevokeListener, or shows the
 * rejection reason. getView reuses rows through an ObjectionViewHolder stored in the row tag, and
 * attaches a new button listener on every bind so it sees the current bean and position.
 */
package com.telmenex.mobile.adapter.objection;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.objection.ObjectionBean;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.util.List;

/**买家已受理适配器
 */
public class BuyersAcceptedAdapter extends BaseAdapter{

    private Context mContext;
    private List<ObjectionBean> mObjectionList;
    private OnRevokeListener mListener;

    /**
     * Called only after the user confirms in the dialog. It receives the adapter position, which
     * indexes the list held when the row was bound.
     */
    public interface OnRevokeListener{
        void onRevoke(int position);
    }

    public BuyersAcceptedAdapter(Context context,List<ObjectionBean> objectionList,OnRevokeListener listener){
        mContext = context;
        mObjectionList = objectionList;
        mListener = listener;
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
     * Replaces the list reference and redraws. Positions reported later by onRevoke index into
     * this new list.
     */
    public void updateListView(List<ObjectionBean> objectionList){
        mObjectionList = objectionList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ObjectionBean bean = mObjectionList.get(position);
        final ObjectionViewHolder viewHolder;
        // A recycled view with no tag is treated like a fresh one and inflated again, so the cast
        // below only sees holders this adapter set.
        if (convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_objection_buyers_accepter, null);
            viewHolder = new ObjectionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ObjectionViewHolder)convertView.getTag();
        }
        viewHolder.orderNumberView.setText(bean.getOrderCode());
        viewHolder.baleCodeView.setText(bean.getPackCode());
        viewHolder.baleStatusView.setText(bean.getInvoiceFlagStatus());
        viewHolder.productTypeView.setText(bean.getProductTypeName());
        viewHolder.shopSignView.setText(bean.getShopSign());
        // Amount and weight are concatenated as they come from the bean: an amount of 12.5 shows
        // "¥ 12.5", and a weight of 3 shows "3吨".
        viewHolder.moneyView.setText("¥ " + bean.getOrderAmount());
        viewHolder.warehouseView.setText(bean.getWarehouseName());
        viewHolder.weightView.setText(bean.getWeight() + "吨");
        viewHolder.complaintReasonView.setText(bean.getComplaintReason());
        viewHolder.complaintDateView.setText(bean.getCompLaintDate());
        viewHolder.objectionStatusView.setText(bean.getComplaintStatus());

        // The status is matched with equals, so getComplaintStatus must not return null here.
        // "等待协商" and "等待受理" show the undo button in the waiting colour. "已驳回" shows a
        // rejection-reason button in the turn_down colour. "已撤诉", "等待理赔" and "已理赔" hide the
        // button, each with its own colour.
        if(bean.getComplaintStatus().equals("等待协商")){
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setText(mContext.getResources().getString(R.string.undo));
            viewHolder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.waiting));
        }else if(bean.getComplaintStatus().equals("已撤诉")){
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.item_text_gray));
        }else if(bean.getComplaintStatus().equals("等待受理")){
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setText(mContext.getResources().getString(R.string.undo));
            viewHolder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.waiting));
        }else if(bean.getComplaintStatus().equals("已驳回")){
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setText("驳回原因");
            viewHolder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.turn_down));
        }else if(bean.getComplaintStatus().equals("等待理赔")){
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.waiting));
        }else if(bean.getComplaintStatus().equals("已理赔")){
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.claim));
        }

        // A new listener is set on every bind, so the bean and position it captures always belong
        // to the row as it is now displayed.
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the two statuses that show the undo label can revoke, and each revoke first
                // needs a confirmation dialog.
                if(bean.getComplaintStatus().equals("等待受理") || bean.getComplaintStatus().equals("等待协商")){
                    DialogUtils.showConfirmMessage(mContext, "确认撤销异议?", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // The dialog is dismissed before the callback runs. With no listener
                            // set, confirming only closes the dialog.
                            dialog.dismiss();
                            if(mListener != null){
                                mListener.onRevoke(position);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });
                }else if (bean.getComplaintStatus().equals("已驳回")){
                    // Reads the reason by position from the list held at click time, not from the
                    // captured bean.
                    DialogUtils.showMessageOnly(mContext, mObjectionList.get(position).getRejectContent());
                }
            }
        });

        return convertView;
    }

    /**
     * Finds every row view once at inflation, so later binds reuse the references instead of
     * searching the layout again.
     */
    class ObjectionViewHolder{
        TextView orderNumberView;
        TextView objectionStatusView;
        TextView baleCodeView;
        TextView baleStatusView;
        TextView productTypeView;
        TextView shopSignView;
        TextView moneyView;
        TextView warehouseView;
        TextView weightView;
        TextView complaintReasonView;
        TextView complaintDateView;
        Button actionButton;
        public ObjectionViewHolder(View v){
            orderNumberView = (TextView)v.findViewById(R.id.text_OrderNumber);
            objectionStatusView = (TextView)v.findViewById(R.id.text_ObjectionStatus);
            baleCodeView = (TextView)v.findViewById(R.id.text_BaleCode);
            baleStatusView = (TextView)v.findViewById(R.id.text_BaleStatus);
            productTypeView = (TextView)v.findViewById(R.id.text_ProductTypeName);
            shopSignView = (TextView)v.findViewById(R.id.text_ShopSign);
            moneyView = (TextView)v.findViewById(R.id.text_Money);
            warehouseView = (TextView)v.findViewById(R.id.text_Warehouse);
            weightView = (TextView)v.findViewById(R.id.text_Weight);
            complaintReasonView = (TextView)v.findViewById(R.id.text_ComplaintReason);
            complaintDateView = (TextView)v.findViewById(R.id.text_ComplaintDate);
            actionButton = (Button)v.findViewById(R.id.button);
        }
    }
}
