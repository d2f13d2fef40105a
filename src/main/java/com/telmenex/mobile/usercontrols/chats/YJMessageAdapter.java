/*
 * Binds a list of YJMessage to a ListView as chat rows: sent messages use the right-hand layout
 * and received ones the left-hand layout. getItemViewType reports the same split, so a recycled
 * view always has the layout its row needs. getView fills a ViewHolder cached in the view's tag
 * with the date, avatar and content and, for sent text messages, a failure icon or sending
 * spinner. add appends and notifies the list; setData swaps the list without notifying.
 */
package com.telmenex.mobile.usercontrols.chats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表展示Adapter类
 */
public class YJMessageAdapter extends BaseAdapter {

    private List<YJMessage> data = null;
    private Context context;


    public YJMessageAdapter(Context context, List<YJMessage> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Only this method tolerates a null list; the others index data directly.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it shifts when rows are inserted before it.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for sent, 0 for received; every value must stay below getViewTypeCount, which is 2.
        return data.get(position).isSend() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        YJMessage msg = this.data.get(i);
        boolean ifSend = msg.isSend();
        ViewHolder viewHolder;

        // A row view is inflated only when none is recycled, and with no parent, so the root's XML
        // layout params are not applied; a recycled view reuses the holder in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            if (ifSend) {
                view = LayoutInflater.from(this.context).inflate(R.layout.msg_item_right, null);
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.msg_item_left, null);
            }

            viewHolder.sendDateText = (TextView)view.findViewById(R.id.sendDateTextView);
            viewHolder.avatarImage = (ImageView)view.findViewById(R.id.userAvatarImageView);
            viewHolder.userNameText = (TextView)view.findViewById(R.id.userNameTextView);
            viewHolder.textText = (TextView)view.findViewById(R.id.textTextView);
            viewHolder.failImage = (ImageView)view.findViewById(R.id.failImageView);
            viewHolder.sendingProgress = (ProgressBar)view.findViewById(R.id.sendingProgressBar);
            // A highlight colour of 0 is transparent, so tapping a link in the text leaves no
            // coloured background.
            viewHolder.textText.setHighlightColor(0);
            viewHolder.isSend = ifSend;

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        /* 填充Item数据*/
        String timeStr;
        // Any exception here is swallowed. The date is then cleared so a recycled view does not
        // keep that of its earlier row; its avatar is the same, as the view type is the side.
        try {
            timeStr = DateUtils2.formatDate(msg.getTime());

            viewHolder.sendDateText.setText(timeStr);

            // Received rows get one fixed drawable and sent rows another; no avatar is read from
            // the message.
            if (!ifSend) {
                Drawable dItem = context.getResources().getDrawable(R.drawable.babypn);
                viewHolder.avatarImage.setImageDrawable(dItem);
            } else {
                Drawable dItem = context.getResources().getDrawable(R.drawable.picture_n);
                viewHolder.avatarImage.setImageDrawable(dItem);
            }
            // Both branches show the date, so every row carries its time, the first included.
            if (i == 0) {
                viewHolder.sendDateText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sendDateText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            viewHolder.sendDateText.setText("");
        }

        switch (msg.getType()) {
            case YJMessage.TYPE_TEXT:
                viewHolder.textText.setText(msg.getContent());
                viewHolder.textText.setVisibility(View.VISIBLE);

                if (msg.isSend()) {
                    // The LEFT_OF rule is added to the fail icon's own params, and the same params
                    // object is given to the spinner, so both sit left of the text.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.failImage.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.textTextView);

                    // Example: sendSuccess false shows the icon, while true or null hides it.
                    if (msg.getSendSuccess() != null && !msg.getSendSuccess()) {
                        viewHolder.failImage.setVisibility(View.VISIBLE);
                        viewHolder.failImage.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.failImage.setVisibility(View.GONE);
                    }

                    // The spinner shows only for STATE_SENDING; a null state hides it like any
                    // other state.
                    if (msg.getState() != null && msg.getState() == YJMessage.STATE_SENDING) {
                        viewHolder.sendingProgress.setVisibility(View.VISIBLE);
                        viewHolder.sendingProgress.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.sendingProgress.setVisibility(View.GONE);
                    }
                } else {
                    // Received rows always have both status views hidden.
                    viewHolder.failImage.setVisibility(View.GONE);
                    viewHolder.sendingProgress.setVisibility(View.GONE);
                }
                break;
            default:
                // Any type other than text shows its content with no status views.
                viewHolder.textText.setText(msg.getContent());
                viewHolder.failImage.setVisibility(View.GONE);
                viewHolder.sendingProgress.setVisibility(View.GONE);
                break;
        }

        // Set after the text so links in the SpannableString content respond to taps.
        viewHolder.textText.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    public List<YJMessage> getData() {
        return data;
    }

    /**
     * Appends a message and tells the list of it.
     */
    public void add(YJMessage message) {
        // Creates the list on the first add when none was given.
        if (data == null) {
            data = new ArrayList<YJMessage>();
        }
        data.add(message);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for the list to refresh.
     */
    public void setData(List<YJMessage> data) {
        this.data = data;
    }

    /**
     * Cached lookups from one inflated row, stored in its tag; isSend records which layout the row
     * was built from.
     */
    static class ViewHolder {
        public TextView sendDateText;
        public ImageView avatarImage;
        public TextView userNameText;
        public TextView textText;
        public ImageView failImage;
        public ProgressBar sendingProgress;
        public boolean isSend = true;
    }
}
