/*
 * Lists pickup contacts with a single-choice radio button and a delete icon on each row. Selection
 * lives in the states map, keyed by row position as a string. A radio tap clears every entry,
 * records the tapped row and redraws; getView then sets each radio from the map and stores the
 * checked row in index. Deleting asks for confirmation and then calls deleteContact on the hosting
 * SelectConsigneeActivity. When the controller reports success through onSuccess, the listener
 * from setFrameListener is told to invalidate its tab cache; the other controller callbacks do
 * nothing.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.SelectConsigneeActivity;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.controller.listenter.ProviderControllerListener;
import com.telmenex.mobile.entity.order.ContactBean;
import com.telmenex.mobile.entity.order.ContactList;
import com.telmenex.mobile.entity.order.DefaultPickerBean;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @选择提货人的适配器
 * @Title: SelectConsigneeAdapter.java
 * @Package com.telmenex.mobile.adapter.order
 *
 */
public class SelectConsigneeAdapter extends BaseAdapter implements ProviderControllerListener {

	private Context mContext;
	/**
	 * Replaced by updateListView; positions in states and index refer to whichever list is
	 * current.
	 */
	public ArrayList<ContactBean> list;  //联系人信息的list
	/**
	 * Keys are row positions such as "0" and "1", not contact ids, so entries follow rows rather
	 * than contacts. After a tap, at most one value is true.
	 */
	public HashMap<String, Boolean> states = new HashMap<String, Boolean>(); //用户是否被选中
	/**
	 * Must be set through setFrameListener before onSuccess runs, since onSuccess calls it
	 * directly.
	 */
	private IframeListener frameListener; //选择完成刷新页面
	/**
	 * Starts at -1 and takes a row's position whenever that row is bound while its state is true.
	 */
	public int index = -1; // 选中项

	
	public SelectConsigneeAdapter(Context context,ArrayList<ContactBean> list) {
		mContext = context;
		this.list = list;
	}

	public void setFrameListener(IframeListener frame) {
		this.frameListener = frame;
	}
	
	 /**
	  * @description 更新数据源
	  * @param list
     */
	public void updateListView(ArrayList<ContactBean> list)
	{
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_select_consignee_item , null);
			viewHolder.personName = (TextView)convertView.findViewById(R.id.tv_person);  //收货人
			viewHolder.idCard = (TextView)convertView.findViewById(R.id.tv_idCard);  //身份证
			viewHolder.plate = (TextView)convertView.findViewById(R.id.tv_plate); //车牌
			viewHolder.tel = (TextView)convertView.findViewById(R.id.tv_tel);   //电话
			viewHolder.selectRadio = (RadioButton) convertView.findViewById(R.id.cb_select); //选中图标
			viewHolder.deleteIcon = (ImageView)convertView.findViewById(R.id.iv_delete); //删除右侧Icon
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Fields are filled with String.format, which prints a null value as "null"; the rules
		// below hide those rows.
		final ContactBean contact = list.get(position);
		viewHolder.personName.setText(String.format("提货人：%s",contact.getContactName()));
		viewHolder.idCard.setText(String.format("身份证号码：%s",contact.getContactId()));
		viewHolder.tel.setText(String.format("手机号码：%s",contact.getContactMobile()));
		viewHolder.plate.setText(String.format("车牌号：%s",contact.getContactNo()));
		
		// The ID, mobile and plate rows are hidden when their value is null, empty or a single
		// space. The name row always shows.
		if(contact.getContactId()==null||contact.getContactId().equals("")||contact.getContactId().equals(" ")){
			viewHolder.idCard.setVisibility(View.GONE);
		} else {
			viewHolder.idCard.setVisibility(View.VISIBLE);
		}
		
		if(contact.getContactMobile()==null||contact.getContactMobile().equals("")||contact.getContactMobile().equals(" ")){
			viewHolder.tel.setVisibility(View.GONE);
		} else {
			viewHolder.tel.setVisibility(View.VISIBLE);
		}
		
		if(contact.getContactNo()==null||contact.getContactNo().equals(" ")||contact.getContactNo().equals("")){
			viewHolder.plate.setVisibility(View.GONE);
		} else {
			viewHolder.plate.setVisibility(View.VISIBLE);
		}
		
		// A final copy lets the anonymous listener read this row's radio button.
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.selectRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// 重置，确保最多只有一项被选中
				for (String key : states.keySet()) {
					states.put(key, false);

				}
				// Records the radio's checked state after the tap for this row's position, which
				// is captured per bind.
				states.put(String.valueOf(position), finalViewHolder.selectRadio.isChecked());
				// The redraw re-runs getView for visible rows, so every radio is reset from the
				// map.
				SelectConsigneeAdapter.this.notifyDataSetChanged();

			}
		});

		boolean res = false;
		// A row bound for the first time gets an explicit false entry, so the reset loop covers it
		// too. A true entry checks the radio and records the row in index.
		if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
			res = false;
			states.put(String.valueOf(position), false);

		}
		else {
			res = true;
			index = position;

		}
		viewHolder.selectRadio.setChecked(res);
		
		
		// 删除单条联系人
		viewHolder.deleteIcon.setTag(contact);
		// The listener captures this bind's contact, so a recycled row deletes the contact it is
		// showing now.
		viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				delete(contact.getId(),contact.getContactName());
				
			}
		});
		
		
		return convertView;
	}
	
	/** 
	 * @param id
	 * @param name
	 * @Description: 删除
	 */
	private void delete(final String id,final String name) {
		// The confirm button dismisses the dialog and passes the id to deleteContact, which
		// requires mContext to be SelectConsigneeActivity. The cancel button only dismisses.
		DialogUtils.showConfirmMessage(mContext, String.format("是否删除提货人：%s", name), new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
				((SelectConsigneeActivity)mContext).deleteContact(id); 
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
				
			}
		});
		
	}

	/**
	 * Holds a row's child views so that recycled rows skip findViewById.
	 */
	final class ViewHolder {
		TextView personName;
		TextView idCard;
		TextView plate;
		TextView tel;
		RadioButton selectRadio;
		ImageView deleteIcon;
	}
	
	@Override
	public void onContactInfo(ContactList lists) {
	   
	}

	@Override
	public void onDefaultPickerSuccess(DefaultPickerBean bean) {
		
	}

	/**
	 * The only controller callback with a body: after a delete succeeds, the frame listener
	 * invalidates its tab cache so the list reloads.
	 */
	@Override
	public void onSuccess(String msg) {
		//删除成功以后，刷新listView
		frameListener.invalidateTabCache();
		
	}

	@Override
	public void onFailed(String result) {
		
	}
	
	@Override
	public void onCommonFaied(String message) {
		
	}


	

	

}
