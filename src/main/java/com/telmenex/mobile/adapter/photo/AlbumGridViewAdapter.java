/*
 * Backs the photo picker grid: each cell shows a thumbnail loaded from the image path, opens a
 * full-screen gallery on tap and carries a check box for picking. Selection lives in four pieces
 * of state: selectArray maps positions to checked for binding, selectList and positionList hold
 * the chosen items and their positions, and selectSize is the running count capped at the host
 * activity's maximum. Every count change ends in changeBottomLayoutText, which restyles the
 * AlbumActivity's preview and complete buttons. setSelectList and setPositionList restore an
 * earlier selection, and clearSelectStates wipes it.
 */
package com.telmenex.mobile.adapter.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.photo.AlbumActivity;
import com.telmenex.mobile.activity.photo.GalleryActivity;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * GridView适配器
 * 
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	/** 用来记录选中的状态 */
	private SparseBooleanArray selectArray;
	private ImageLoaderHelper mImageLoaderHelper;
	/** 记录选中图片的数量 */
	private int selectSize;
	private Context mContext;
	/** 与GridView关联的dataList */
	private ArrayList<ImageItem> dataList;
	/** 用来记录当前添加进来的ImageItem */
	private ArrayList<ImageItem> selectList;
	/** 用来记录选中的position */
	private ArrayList<Integer> positionList;
	/** 关联的activity */
	private AlbumActivity mActivity;
	/** 允许选择的图片最大数 */
	private int mAllowedMaxSize;
	/** 来源界面标识 */
	private int mFromActivity;

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> datas) {
		selectArray = new SparseBooleanArray();
		selectSize = 0;
		selectList = new ArrayList<ImageItem>();
		positionList = new ArrayList<Integer>();
		mContext = context;
		// The context must be an AlbumActivity, since the cast throws otherwise; the maximum and
		// the source flag are read once here and reused by every cell.
		mActivity = (AlbumActivity) mContext;
		mAllowedMaxSize = mActivity.getMaxSize();
		mFromActivity = mActivity.getFromActivity();
		dataList = datas;
		mImageLoaderHelper = ImageLoaderHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		GridViewHolder wrapper;
		if (rowView == null) {
			rowView = LayoutInflater.from(mContext).inflate(R.layout.item_albumgridview, null, false);
			wrapper = new GridViewHolder(rowView);
			rowView.setTag(wrapper);
		} else {
			wrapper = (GridViewHolder) rowView.getTag();
		}
		ImageView iv = wrapper.getThumbnailView();
		ImageView iv_selected = wrapper.getSelectedIconView();
		CheckBox cb = wrapper.getCheckBox();
		ImageItem imageItem = dataList.get(position);
		ImageLoader.getInstance().displayImage(mImageLoaderHelper.toFileUri(imageItem.getImagePath()), iv,
				mImageLoaderHelper.getStubDisplayOptions(), new ImageLoaderHelper.FadeInImageListener());
		// 跳转至大图浏览
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(mContext, GalleryActivity.class);
				Bundle bundle = new Bundle();
				// The whole data list and the tapped position go to GalleryActivity, and the
				// result returns to AlbumActivity under request code 1.
				bundle.putParcelableArrayList("imageSelectClick", dataList);
				bundle.putInt("imageSelectCurrentPosition", position);
				bundle.putInt("imageMaxSize", mAllowedMaxSize);
				bundle.putInt("fromActivity", mFromActivity);
				intent.putExtra("imageSelectBundle", bundle);
				mActivity.startActivityForResult(intent, 1);
			}
		});

		// Detaching the listener before setChecked keeps a recycled cell's restored state from
		// firing the previous position's listener and changing selectSize.
		cb.setOnCheckedChangeListener(null);
		boolean isSelected = false;
		if (selectArray.indexOfKey(position) >= 0) {
			isSelected = selectArray.get(position);
		}
		cb.setChecked(isSelected);
		cb.setOnCheckedChangeListener(new ItemCheckListener(wrapper, position));
		if (isSelected) {
			iv_selected.setVisibility(View.VISIBLE);
		} else {
			iv_selected.setVisibility(View.GONE);
		}
		return rowView;
	}

	/**
	 * A new instance is attached on every bind, so its position always matches the cell's current
	 * item.
	 */
	class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
		GridViewHolder holder;
		int position;

		public ItemCheckListener(GridViewHolder wrapper, int position) {
			holder = wrapper;
			this.position = position;
		}

		@Override
		@Instrumented
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			VdsAgent.onCheckedChanged(this, buttonView, isChecked);
			if (isChecked) {
				// The count changes before the limit test, so with a maximum of 3 and three
				// picked, a fourth tick makes it 4 and goes to the else branch.
				selectSize++;
			} else {
				selectSize--;
			}

			// 未超过最大条目数时保存选中状态
			if (selectSize <= mAllowedMaxSize) {
				// Clamped at 0 so that an uncheck arriving with the count already at zero cannot
				// push it negative.
				selectSize = selectSize < 0 ? 0 : selectSize;
				// 保存条目的选中状态
				selectArray.put(position, isChecked);
				if (isChecked) {
					dataList.get(position).setSelected(true);
					selectList.add(dataList.get(position));
					positionList.add(position);
					holder.getSelectedIconView().setVisibility(View.VISIBLE);
				} else {
					selectList.remove(dataList.get(position));
					// Integer.valueOf makes this remove(Object), deleting the position by value
					// rather than the element at that index.
					positionList.remove(Integer.valueOf(position));
					dataList.get(position).setSelected(false);
					holder.getSelectedIconView().setVisibility(View.GONE);
				}
			}
			// 否则弹出提示
			else {
				// Continuing the example, 4 drops back to 3, the box is forced off, and
				// selectArray, selectList and positionList stay unchanged.
				selectSize = selectSize > mAllowedMaxSize ? mAllowedMaxSize : selectSize;
				// 取消勾选时不再触发本监听，避免计数被重复减少
				holder.getCheckBox().setOnCheckedChangeListener(null);
				holder.getCheckBox().setChecked(false);
				holder.getCheckBox().setOnCheckedChangeListener(this);
				DialogUtils.showToast(mContext, "只能选择" + mAllowedMaxSize + "张图片");
			}
			// 改变底部布局的文本与计数状态
			changeBottomLayoutText();
		}
	}

	/**
	 * Caches a cell's three child views, looking each up only on first request.
	 */
	class GridViewHolder {
		private ImageView thumbnailView;
		private ImageView selectedIconView;
		private CheckBox checkBox;

		private View rowView;

		public GridViewHolder(View row) {
			this.rowView = row;
		}

		public ImageView getThumbnailView() {
			if (thumbnailView == null) {
				thumbnailView = (ImageView) rowView.findViewById(R.id.iv_item_gv);
			}
			return thumbnailView;
		}

		public ImageView getSelectedIconView() {
			if (selectedIconView == null) {
				selectedIconView = (ImageView) rowView.findViewById(R.id.iv_item_gv_selected);
			}
			return selectedIconView;
		}

		public CheckBox getCheckBox() {
			if (checkBox == null) {
				checkBox = (CheckBox) rowView.findViewById(R.id.cb_item_gv);
			}
			return checkBox;
		}
	}

	/**
	 * With two of nine picked, preview reads its label plus " (2)" and complete its label plus "
	 * (2/9)", both white on the selected color; at zero both revert to plain grey-on-white labels.
	 */
	private void changeBottomLayoutText() {
		// 当选中张数大于0的处理
		if (selectSize > 0) {

			mActivity.getPreviewView()
					.setText(mContext.getResources().getString(R.string.text_preview) + " (" + selectSize + ")");
			mActivity.getCompleteView().setText(mContext.getResources().getString(R.string.text_preview_complete)
					+ " (" + selectSize + "/" + mAllowedMaxSize + ")");
			mActivity.getPreviewView().setTextColor(mContext.getResources().getColor(R.color.white));
			mActivity.getPreviewView().setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_selected));
			mActivity.getCompleteView().setTextColor(mContext.getResources().getColor(R.color.white));
			mActivity.getCompleteView()
					.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_selected));
		} else {// 当选中张数为0的处理

			mActivity.getPreviewView().setText(mContext.getResources().getString(R.string.text_preview));
			mActivity.getCompleteView().setText(mContext.getResources().getString(R.string.text_preview_complete));
			mActivity.getPreviewView().setTextColor(mContext.getResources().getColor(R.color.lightgray_color2));
			mActivity.getPreviewView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mActivity.getCompleteView()
					.setTextColor(mContext.getResources().getColor(R.color.lightgray_color2));
			mActivity.getCompleteView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
	}

	/**
	 * 获取选中的ImageItem
	 * 
	 * @return selectList
	 */
	public ArrayList<ImageItem> getSelectList() {
		// The internal list itself is returned, so changes made by the caller show up here.
		return selectList;
	}

	/**
	 * 设置选中的条目
	 */
	public void setSelectList(ArrayList<ImageItem> selectList) {
		// Only the item list and the count are replaced; selectArray, which drives the cell marks,
		// comes from setPositionList.
		this.selectList.clear();
		this.selectList.addAll(selectList);
		selectSize = selectList.size();
		// 改变底部布局的文本与计数状态
		changeBottomLayoutText();
	}

	/**
	 * 设置条目的选中状态
	 */
	public void setPositionList(ArrayList<Integer> positionList) {
		// Listed positions become true and every other position binds unchecked; nothing here
		// refreshes the grid, so visible cells change only when next bound.
		selectArray.clear();
		this.positionList.clear();
		this.positionList.addAll(positionList);
		for (int j = 0, len = positionList.size(); j < len; j++) {
			selectArray.put(positionList.get(j), true);
		}
	}

	/**
	 * 清空所有选中项目
	 */
	public void clearSelectStates() {
		// All four pieces of selection state are cleared together so the count and the lists
		// agree; the grid itself is not refreshed here.
		selectList.clear();
		positionList.clear();
		selectArray.clear();
		selectSize = 0;
		changeBottomLayoutText();
	}

}
