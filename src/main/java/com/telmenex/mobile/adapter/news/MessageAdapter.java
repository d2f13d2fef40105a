/*
 * Backs the message list. Each row shows a MessageBean's icon, type label, date and content.
 * Tapping a row opens OrderDetailActivity for the order the message refers to. getView inflates a
 * row once, caches a MessageViewHolder in its tag and rebinds the fields on each call, and the
 * content view's tag carries the bean to the click listener. On a click, the listener builds an
 * order object from the bean's id, code, amount and weight: a PurchaseOrder for order type 1, or a
 * SalesOrder for any other type.
 */
package com.telmenex.mobile.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.entity.news.MessageBean;
import com.telmenex.mobile.entity.order.PurchaseOrder;
import com.telmenex.mobile.entity.order.SalesOrder;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter
{
    private Context            mContext;
    private ArrayList<MessageBean> list = null;
    private IframeListener frameListener;
    public void setFrameListener(IframeListener mFrame)
    {
        frameListener = mFrame;
    }
    
    public MessageAdapter(Context mContext, ArrayList<MessageBean> list)
    {
        this.mContext = mContext;
        this.list = list;
    }
    
    /**
     * Replaces the list reference, not a copy, and redraws the visible rows so getCount and
     * getView use the new data.
     */
    public void updateListView(ArrayList<MessageBean> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        final MessageViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new MessageViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.frame_news_item, null);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            viewHolder.typeView = (TextView) convertView
                    .findViewById(R.id.tv_type_name);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
            // One listener per inflated row. It finds the row's current bean through the content
            // view's tag, so a recycled row never opens an older message.
            convertView.setOnClickListener(viewClick);
        }
        else
        {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        MessageBean bean = list.get(position);
        // getIcon is used directly as a drawable resource id.
        viewHolder.iconView.setImageResource(bean.getIcon());
        viewHolder.typeView.setText(bean.getTypeString());
        viewHolder.timeView.setText(bean.getShowDate());
        viewHolder.contentView.setText(bean.getContent());
        // Refreshed on every bind, because the click listener relies on it to know which message
        // the row shows.
        viewHolder.contentView.setTag(bean);

        return convertView;
    }
    
    final class MessageViewHolder
    {
        ImageView iconView;
        TextView  typeView;
        TextView  timeView;
        TextView  contentView;
    }
    
    private View.OnClickListener viewClick = new View.OnClickListener()
                                      {
                                          
                                          @Override
                                          @Instrumented
                                          public void onClick(View v)
                                          {
                                              VdsAgent.onClick(this, v);
                                              // The bean comes from the view's tag rather than
                                              // from the adapter list, so it matches what the row
                                              // displays at click time.
                                              TextView viewtext = (TextView) v.findViewById(R.id.tv_content);
                                              MessageBean bean = (MessageBean) viewtext
                                                      .getTag();
                                              Intent intent;
                                              // Only type 1 takes the purchase branch. Every other
                                              // value, including 0 or an unknown type, is handled
                                              // as a sales order.
                                              if(bean.getOrderType() == 1){
                                                  //进销存系统
                                                  PurchaseOrder pOrder = new PurchaseOrder(true);
                                                  pOrder.setOrderId(bean.getOrderId());
                                                  pOrder.setOrderCode(bean.getOrderCode());
                                                  // The message amount fills setAmount here, but
                                                  // setPaymentAmount in the sales branch.
                                                  pOrder.setAmount(bean.getAmount());
                                                  pOrder.setWeight(bean.getWeight());
                                                  //跳转到详情页
                                                  intent = new Intent(mContext, OrderDetailActivity.class);
                                                  intent.putExtra("orderdata", pOrder);
                                              }else{
                                                  //销售系统
                                                  SalesOrder sOrder = new SalesOrder(false);
                                                  sOrder.setOrderId(bean.getOrderId());
                                                  sOrder.setOrderCode(bean.getOrderCode());
                                                  sOrder.setPaymentAmount(bean.getAmount());
                                                  sOrder.setWeight(bean.getWeight());
                                                  //跳转到详情页
                                                  intent = new Intent(mContext, OrderDetailActivity.class);
                                                  // Both branches use the same "orderdata" key and
                                                  // target activity; only the class of the order
                                                  // object differs.
                                                  intent.putExtra("orderdata", sOrder);
                                              }
                                              // Any non-null mContext satisfies this check, so the
                                              // launch goes through VdsAgent.startActivity.
                                              if(!(mContext instanceof Context)){
                                                  mContext.startActivity(intent);
                                              }else{
                                                  VdsAgent.startActivity(mContext, intent);
                                              }
                                          }
                                      };
    
}
