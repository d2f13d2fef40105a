/*
 * Lists feedback entries by their message text, one TextView per row, reusing rows through a
 * holder kept in the view's tag. Each TextView also carries its FeedbackBean as a tag, so code
 * that handles a tapped row can get the entry from the view itself. updateListView swaps the
 * backing list and triggers a redraw.
 */
package com.telmenex.mobile.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.feedback.FeedbackBean;

import java.util.ArrayList;

public class NewFeedbackAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<FeedbackBean> list;

	public NewFeedbackAdapter(Context context, ArrayList<FeedbackBean> list) {
		mContext = context;
		this.list = list;
	}
    
	//更新数据
	public void updateListView(ArrayList<FeedbackBean> list) {
		// Stores the new list by reference and redraws; the old list is no longer read.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewFeedbackViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NewFeedbackViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newfeedbacktype, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tvFeedbackName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewFeedbackViewHolder) convertView.getTag();
		}
		FeedbackBean bean = list.get(position);

        viewHolder.textView.setText(bean.getMessage().trim());
        // The tag is reset on every bind, so a recycled row always points to the bean it now shows
        // rather than the one it showed before.
        viewHolder.textView.setTag(bean);

		return convertView;
	}
	
	final class NewFeedbackViewHolder {
		TextView textView;
	}
}
