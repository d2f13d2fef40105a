/*
 * Feeds a list view with one text row per string from the caller's list. getView inflates
 * item_version_info only when no recycled row is offered and stores a holder in the new row's tag.
 * The holder looks up the tv_version text view on first use and then keeps it. The list is held by
 * reference and not copied.
 */
package com.telmenex.mobile.adapter.version;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;

import java.util.ArrayList;

public class VersionInfoAdapter extends BaseAdapter{
	
	private Context mContext; 
	private ArrayList<String> datas;
	
	@SuppressWarnings("unchecked")
	public VersionInfoAdapter(Context context, ArrayList<String> datas) {
		this.mContext = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
        return datas.size();
    }
 
    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		VersionInfoViewHolder wrapper;
		if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.item_version_info, null, false);
            wrapper = new VersionInfoViewHolder(row);
            row.setTag(wrapper);
        } else {
        	// A recycled row carries the holder that was attached when this method first inflated
        	// it, so the cast depends on every row coming from here.
        	wrapper = (VersionInfoViewHolder) row.getTag();
        }
    	
        TextView tv = wrapper.getVersionText();
        tv.setText(datas.get(position));
        
		return row;
	}
	
	class VersionInfoViewHolder {
		private View row;
        private TextView versionText;

        public VersionInfoViewHolder(View row) {
            this.row = row;
        }

        public TextView getVersionText() {
            // The lookup runs only on the first call for a row, and later binds of the same row
            // reuse the cached view.
            if (versionText == null) {
            	versionText = (TextView) row.findViewById(R.id.tv_version);
            }
            return versionText;
        }
		
	}
}
