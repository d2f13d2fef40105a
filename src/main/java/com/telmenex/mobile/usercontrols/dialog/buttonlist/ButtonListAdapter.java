/*
 * Feeds a list of ButtonBean entries into a RecyclerView of buttons, with one row per bean. On
 * each bind, the row's button is styled from the bean's id: the two ButtonStyle ids pick a gray or
 * a white look, and every other id gets the default look. The bean is also stored as the button's
 * tag. Rows whose id is ButtonStyle.GRAY get no click handler, and the others forward clicks to
 * the listener with their position. The listener is read only during onBindViewHolder, so it must
 * be set before rows are bound.
 */
package com.telmenex.mobile.usercontrols.dialog.buttonlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.usercontrols.dialog.entity.ButtonBean;

import java.util.ArrayList;

/**
 * 处理底部按钮列表适配
 */

public class ButtonListAdapter extends RecyclerView.Adapter<ButtonListAdapter.ButtonViewHolder> {

    private Context context;
    private ArrayList<ButtonBean> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Reserved negative ids compared against ButtonBean.getId(); an ordinary button whose id is
     * -99 or -98 would take these styles.
     */
    public interface ButtonStyle{
        int GRAY = -99;
        int WHITE = -98;
    }

    public ButtonListAdapter(Context ctx, ArrayList<ButtonBean> items) {

        context = ctx;
        this.items = items;
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        public Button button;

        public ButtonViewHolder(View itemView) {

            super(itemView);
            button = (Button)itemView.findViewById(R.id.btnName);
        }

        /**
         * Text size, color and background are set in every branch, so a recycled holder never
         * keeps the look of a previous bean.
         */
        public void bind(ButtonBean bean) {
            //为了处理一些可变的自定义样式
            if(bean.getId() == ButtonStyle.GRAY){
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP,13.0f);
                button.setTextColor(0xff8f8e94);
                button.setBackgroundResource(R.drawable.lightgray_bg_bottom);
            }else if(bean.getId() == ButtonStyle.WHITE){
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
                button.setTextColor(0xff3399ff);
                button.setBackgroundResource(R.drawable.white_bottom_selector);
            }else{
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
                button.setTextColor(0xff333333);
                button.setBackgroundResource(R.drawable.lightgray_bottom_selector);
            }
            button.setText(bean.getName());
            // The tag lets a click handler recover the bean from the view passed to onItemClick.
            button.setTag(bean);
        }
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ButtonViewHolder vh = new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_button_select_list_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, final int position) {

        // Matches getItemCount, which reports 0 for a null or empty list.
        if (items == null || items.size() <= 0) {
            return;
        }

        ButtonBean item = items.get(position);
        holder.bind(item);
        if (listener != null) {
            //取消分割线的点击事件
            if(items.get(position).getId() != ButtonStyle.GRAY) {
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The position captured at bind time is reported, not the holder's current
                        // adapter position.
                        listener.onItemClick(view, position);
                    }
                });
            } else {
                holder.button.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both yield 0.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

}
