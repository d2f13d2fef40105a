/*
 * Shows feedback messages as chat-style bubbles in a list. A message whose type is zero or more
 * sits on the right with a blue background, and any other type sits on the left with a white one.
 * Rows are reused through a holder kept in the view's tag. The adapter reads the list it was given
 * until updateListView swaps in another one and asks the list view to redraw.
 */
package com.telmenex.mobile.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.feedback.FeedbackBean;

import java.util.ArrayList;

/**
 * 反馈列表
 */
public class FeedbackAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Held by reference, so getCount and getView always read whatever list was last passed in.
	 */
	private ArrayList<FeedbackBean> list;

	public FeedbackAdapter(Context context, ArrayList<FeedbackBean> list) {
		mContext = context;
		this.list = list;
	}
    
	//更新数据
	public void updateListView(ArrayList<FeedbackBean> list) {
		// Replaces the reference rather than copying the items; notifyDataSetChanged then makes
		// the list view query getCount and getView again.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder viewHolder = null;
		// Inflation and the TextView lookup happen only for a fresh row; a recycled row brings its
		// holder back through the tag.
		if (convertView == null) {
			viewHolder = new FeedbackViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.frame_feedback_item, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_feedback_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedbackViewHolder) convertView.getTag();
		}
		FeedbackBean bean = list.get(position);
        // For example, type 0 or 1 goes right and blue, and type -1 goes left and white. Both
        // branches build new layout params each time because a recycled row may still carry the
        // opposite alignment rule.
        if(bean.getType() >= 0){
        	android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewHolder.textView.setLayoutParams(layoutParams);
            viewHolder.textView.setBackgroundResource(R.drawable.feedback_blue);     
        }else{
        	android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            viewHolder.textView.setLayoutParams(layoutParams);
            viewHolder.textView.setBackgroundResource(R.drawable.feedback_white);     
        }
        
        viewHolder.textView.setText(bean.getMessage().trim());

		return convertView;
	}
	
	/**
	 * Keeps the row's only TextView so that recycled rows skip findViewById.
	 */
	final class FeedbackViewHolder {
		TextView textView;
	}
}
