/*
 * Fills a list of objection rows, one ObjectionBean per row, and turns each row's complaint status
 * into a status color and an optional action button. getView reuses row views through a view
 * holder kept in the view's tag and copies the bean's fields into it. It then picks button
 * visibility, label and color by comparing the status string. Pressing the button either asks for
 * confirmation and reports the row position to the OnUndoListener, or shows the reject content.
 * The list can be swapped with updateListView, or redrawn in place with updateList after the
 * caller edits it.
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

/**
 * 封装每一行显示的内容
 */
public class NegotiationAdapter extends BaseAdapter {

    /**
     * Rows are read straight from this reference, so getCount, getItem and getView all see the
     * caller's later edits once updateList is called.
     */
    private List<ObjectionBean> mObjectionList;
    private Context mContext;
    /**
     * Chooses the button label and, when it is 20, whether a row waiting for negotiation may hide
     * its button; it is set only at construction.
     */
    private int objectionStatus;
    /**
     * May be null; a confirmed undo then just closes the dialog without reporting anything.
     */
    private OnUndoListener mListener;

    /**
     * Receives the adapter position of the row whose undo was confirmed.
     */
    public interface OnUndoListener {
        public void onUndo(int index);
    }

    public NegotiationAdapter(Context context, List<ObjectionBean> objectionList, OnUndoListener listener,
                              int objectionStatus) {
        this.mContext = context;
        this.mObjectionList = objectionList;
        this.mListener = listener;
        this.objectionStatus = objectionStatus;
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
        // The position doubles as the id, so ids shift whenever rows are added, removed or
        // reordered.
        return position;
    }

    /**
     * 更新列表
     */
    public void updateListView(List<ObjectionBean> list) {
        // Replaces the list reference rather than copying entries, then asks attached views to
        // rebind.
        this.mObjectionList = list;
        notifyDataSetChanged();
    }

    /**
     * Built once per inflated row and stored as the row view's tag, so findViewById runs only on
     * first inflation.
     */
    class NegotiationViewHolder {
        TextView orderNumberView;//订单号
        TextView objectionStatusView;//异议状态
        TextView baleCodeView;//打包号
        TextView baleStatusView;//打包状态
        TextView productTypeNameView;//品名
        TextView shopSignView;
        TextView moneyView;//金额
        TextView warehouseView;//仓库
        TextView weightView;//重量
        TextView complaintReasonView;//异议原因
        TextView complaintDateView;//异议日期
        TextView acceptedDateView;//受理日期
        Button actionButton;//撤销或驳回原因

        public NegotiationViewHolder(View convertView) {
            orderNumberView = (TextView) convertView.findViewById(R.id.text_OrderNumber);
            objectionStatusView = (TextView) convertView.findViewById(R.id.text_ObjectionStatus);
            baleCodeView = (TextView) convertView.findViewById(R.id.text_BaleCode);
            baleStatusView = (TextView) convertView.findViewById(R.id.text_BaleStatus);
            productTypeNameView = (TextView) convertView.findViewById(R.id.text_ProductTypeName);
            shopSignView = (TextView) convertView.findViewById(R.id.text_ShopSign);
            moneyView = (TextView) convertView.findViewById(R.id.text_Money);
            warehouseView = (TextView) convertView.findViewById(R.id.text_Warehouse);
            weightView = (TextView) convertView.findViewById(R.id.text_Weight);
            complaintReasonView = (TextView) convertView.findViewById(R.id.text_ComplaintReason);
            complaintDateView = (TextView) convertView.findViewById(R.id.text_ComplaintDate);
            acceptedDateView = (TextView) convertView.findViewById(R.id.text_AcceptedDate);
            actionButton = (Button) convertView.findViewById(R.id.button);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The bean is captured as final so the click listener below reads the status of the row as
        // it was bound.
        final ObjectionBean bean = mObjectionList.get(position);
        // When objectionStatus is 10 the label is R.string.undo; any other value gives
        // R.string.application_undo.
        final String undo = objectionStatus == 10 ?
                mContext.getResources().getString(R.string.undo) : mContext.getResources().getString(R.string.application_undo);
        NegotiationViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the row root are not applied
            // against a parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_objection_negotiation, null);
            holder = new NegotiationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NegotiationViewHolder) convertView.getTag();
        }
        holder.orderNumberView.setText(bean.getOrderCode());
        holder.baleCodeView.setText(bean.getPackCode());
        holder.baleStatusView.setText(bean.getInvoiceFlagStatus());
        holder.productTypeNameView.setText(bean.getProductTypeName());
        holder.shopSignView.setText(bean.getShopSign());
        holder.moneyView.setText("¥ " + bean.getOrderAmount());
        holder.warehouseView.setText(bean.getWarehouseName());
        holder.weightView.setText(bean.getWeight() + "吨");
        holder.complaintReasonView.setText(bean.getComplaintReason());
        holder.complaintDateView.setText(bean.getCompLaintDate());
        holder.acceptedDateView.setText(bean.getReceptionDate());
        holder.objectionStatusView.setText(bean.getComplaintStatus());

        // The status text must be non-null, since each branch calls equals on it. A status that
        // matches none of the six branches leaves button visibility, label and text color as the
        // previous row bound to this recycled view set them.
        if (bean.getComplaintStatus().equals("等待协商")) {
            // Only under objectionStatus 20 does canApply 0 hide the button; for example,
            // objectionStatus 10 with canApply 0 still shows it.
            if (objectionStatus == 20 && bean.getCanApply() == 0) {
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
            }
            holder.actionButton.setText(undo);
            holder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.waiting));
        } else if (bean.getComplaintStatus().equals("已撤诉")) {
            holder.actionButton.setVisibility(View.GONE);
            holder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.item_text_gray));
        } else if (bean.getComplaintStatus().equals("等待受理")) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(undo);
            holder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.waiting));
        } else if (bean.getComplaintStatus().equals("已驳回")) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("驳回原因");
            holder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.turn_down));
        } else if (bean.getComplaintStatus().equals("等待理赔")) {
            holder.actionButton.setVisibility(View.GONE);
            holder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.waiting));
        } else if (bean.getComplaintStatus().equals("已理赔")) {
            holder.actionButton.setVisibility(View.GONE);
            holder.objectionStatusView.setTextColor(mContext.getResources().getColor(R.color.claim));
        }

        // A new listener is set on every bind, replacing the one from the view's previous row, so
        // a click acts on the currently bound position.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the two waiting states, which carry the undo label, lead to the confirm
                // dialog; of the other statuses, only a rejected one does anything on click.
                if (bean.getComplaintStatus().equals("等待协商") || bean.getComplaintStatus().equals("等待受理")) {
                    DialogUtils.showConfirmMessage(mContext, "确认撤销异议?", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            // The dialog is closed before the callback, whether or not a listener
                            // is set.
                            dialogInterface.dismiss();
                            if (mListener != null) {
                                mListener.onUndo(position);//注意这里的index需要索引数组mObjectionList
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            dialogInterface.dismiss();
                        }
                    });
                } else if (bean.getComplaintStatus().equals("已驳回")) {
                    // Reads the reject content from the list by position at click time rather than
                    // from the captured bean, so it follows whichever list is current when
                    // clicked.
                    DialogUtils.showMessageOnly(mContext, mObjectionList.get(position).getRejectContent());
                }
            }
        });
        return convertView;
    }

    /**
     * 更新列表
     */
    public void updateList() {
        // Rebinds all visible rows from the same list reference, for use after the caller has
        // changed the list's contents in place.
        notifyDataSetChanged();
    }
}
