/*
 * Binds MessageBean rows to an icon, category name, newest message, date and unread badge, reusing
 * rows through a ViewHolder kept in each row's tag. The icon comes from the bean when it carries a
 * resource id, otherwise iconOf picks it by category. A tap on a row goes to openCategory, which
 * picks the screen by category id. updateListView swaps in the list MessageFrame receives from the
 * server.
 */
package com.telmenex.mobile.adapter.systemNotice;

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
import com.telmenex.mobile.activity.systemNotice.LogisticsInformActivity;
import com.telmenex.mobile.activity.systemNotice.OrderTransactionActivity;
import com.telmenex.mobile.activity.systemNotice.PaymentReminderActivity;
import com.telmenex.mobile.activity.systemNotice.SystemMessageActivity;
import com.telmenex.mobile.entity.settings.MessageBean;

import java.util.ArrayList;

/**
 * 消息分类列表: one row per message category with its newest message and unread count. A row
 * opens the screen of its category (2 orders, 3 payment reminders, 4 logistics, 5 system); a row
 * of the local seed list, which has no category yet, opens the order messages at its position.
 */
public class InformationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MessageBean> messages;

    public InformationAdapter(Context context, ArrayList<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * The new list replaces the seed list or the previous list whole; nothing is merged.
     */
    public void updateListView(ArrayList<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener can pass it on to openCategory.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_information, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_information_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_information_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_information_content);
            holder.date = (TextView) convertView.findViewById(R.id.tv_information_date);
            holder.count = (TextView) convertView.findViewById(R.id.tv_information_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageBean bean = messages.get(position);
        // A positive resource id from the bean wins. Zero or less, as on server rows, falls back
        // to iconOf.
        holder.icon.setImageResource(bean.getResouceId() > 0 ? bean.getResouceId() : iconOf(bean.getCategoryId()));
        holder.name.setText(bean.getCategoryName());
        holder.content.setText(bean.getContent());
        holder.date.setText(bean.getShowDate());
        // The badge is hidden when there are no unread messages, but its text is set either way.
        holder.count.setVisibility(bean.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        holder.count.setText(String.valueOf(bean.getUnreadCount()));
        // The listener is set on every bind, because a recycled row would otherwise keep the
        // listener of the bean it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openCategory(bean, position);
            }
        });
        return convertView;
    }

    /** The server's rows carry no icon: orders, payment reminders, logistics, system messages. */
    private static int iconOf(int categoryId) {
        // Any id other than 2, 3 or 4, including 5 and a missing category, gets the system icon.
        switch (categoryId) {
            case 2:
                return R.drawable.list_dingdan;
            case 3:
                return R.drawable.list_warning;
            case 4:
                return R.drawable.list_wuliu;
            default:
                return R.drawable.list_xitong;
        }
    }

    private void openCategory(MessageBean bean, int position) {
        Intent intent;
        // Category 2, and any id outside 3 to 5, falls through to the order messages screen.
        switch (bean.getCategoryId()) {
            case 3:
                intent = new Intent(context, PaymentReminderActivity.class);
                break;
            case 4:
                intent = new Intent(context, LogisticsInformActivity.class);
                break;
            case 5:
                intent = new Intent(context, SystemMessageActivity.class);
                break;
            default:
                intent = new Intent(context, OrderTransactionActivity.class);
                // Category 2 always opens page 0. Any other row passes its row position, e.g. a
                // row without a category at position 1 sends 1.
                intent.putExtra("position", bean.getCategoryId() == 2 ? 0 : position);
                break;
        }
        context.startActivity(intent);
    }

    final class ViewHolder {
        ImageView icon;
        TextView name;
        TextView content;
        TextView date;
        TextView count;
    }
}
