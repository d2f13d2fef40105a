/*
 * Binds a list of ContactBean entries to contact rows showing name, id, number and mobile. getView
 * inflates a row only when no recycled view is passed, and caches its four TextViews in a
 * ContactViewHolder stored as the view's tag. It then copies the contact at that position into
 * them. updateListView swaps in a new list and triggers a rebind.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.order.ContactBean;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
	/**
	 * 当前上下文
	 */
	private Context mContext;
	/**
	 * Held by reference and never copied; getCount and getView read it directly, so it must not be
	 * null.
	 */
	private ArrayList<ContactBean> list;

	public ContactAdapter(Context context,
			 ArrayList<ContactBean> contacts) {
		super();
		mContext = context;
		list = contacts;

	}

	/**
	 * 更新列表
	 */
	public void updateListView( ArrayList<ContactBean> contacts) {
		list = contacts;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Ids equal positions and are not stable across list changes.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ContactViewHolder contactViewholder = null;
		if (view == null) {
			contactViewholder = new ContactViewHolder();
			// Inflated with no parent, so the row root's layout attributes are not applied against
			// a parent.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.frame_provider_contact_item, null);

			contactViewholder.nameView = (TextView) view
					.findViewById(R.id.tv_contactName);
			contactViewholder.idView = (TextView) view
					.findViewById(R.id.tv_contactId);
			contactViewholder.noView = (TextView) view
					.findViewById(R.id.tv_contactNo);
			contactViewholder.mobileView = (TextView) view
					.findViewById(R.id.tv_contactMobile);
			view.setTag(contactViewholder);
		} else {
			contactViewholder = (ContactViewHolder) view.getTag();
		}
		ContactBean contact = list.get(position);
		 contactViewholder.nameView.setText(contact.getContactName());
		 contactViewholder.idView.setText(contact.getContactId());
		 // The id view also carries the bound bean as its tag, so code holding that view can reach
		 // the row's ContactBean; the tag is replaced on every rebind.
		 contactViewholder.idView.setTag(contact);
		 contactViewholder.mobileView.setText(contact.getContactMobile());
		 contactViewholder.noView.setText(contact.getContactNo());

		return view;
	}

	static class ContactViewHolder {
		TextView nameView;
		TextView idView;
		TextView noView;
		TextView mobileView;
	}
}
