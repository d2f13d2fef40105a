/*
 * Shows address strings as tappable rows and hands the tapped address back through
 * IReturnListener.onReturnResult. getView binds each string as both the text and the tag of the
 * tvAddress view, and attaches one shared click listener. The listener reads the tag back, so the
 * tag decides which address is returned, not the row position. updateListView swaps in a new list
 * and asks for a redraw.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.maps.IReturnListener;

import java.util.ArrayList;

public class AddressAdpater extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mlist = null;
	private IReturnListener mListener;
	/**
	 * One listener serves every row. It holds no per-row state and takes the address from the
	 * clicked view's tag.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// The listener sits on tvAddress itself, so v is that text view, and findViewById on a
			// view returns the view itself when its own id matches.
			TextView addressText = (TextView) v
					.findViewById(R.id.tvAddress);
			String address = (String) addressText.getTag();
			
			mListener.onReturnResult(address);
		}
	};
	
	public AddressAdpater(Context context, ArrayList<String> list, IReturnListener listener) {
		mContext = context;
		mlist = list;
		mListener = listener;
	}
	
	public void updateListView(ArrayList<String> list){
		mlist = list;
		notifyDataSetChanged();
	}
	
	public ArrayList<String> getList(){
		return mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public String getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids follow list order, not address values.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		AddressViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new AddressViewHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.item_address_view, null);
			viewHolder.addressText = (TextView) convertView
					.findViewById(R.id.tvAddress);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AddressViewHolder) convertView.getTag();
		}

		String model = mlist.get(position);

		viewHolder.addressText.setText(model);

		// The tag is reset on every bind, so a recycled row returns the address it shows now, not
		// the one it showed before.
		viewHolder.addressText.setTag(model);

		viewHolder.addressText.setOnClickListener(itemClickListener);
		

		return convertView;
	}

	final class AddressViewHolder {
		TextView addressText;
	}
}
