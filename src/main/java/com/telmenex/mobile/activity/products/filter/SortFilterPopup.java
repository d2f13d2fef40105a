/*
 * Shows a full-width drop-down popup with two sort options in a radio group and reports which one
 * the user picks. The constructor inflates the layout, sizes the window and calls bindRadios,
 * which preselects an option from the given index and only then attaches this class as the group's
 * listener. A user's pick goes to onCheckedChanged, which maps the button to position 0 or 1,
 * passes it to the SortFilterChangeListener and closes the popup. uncheckAll and checkDefault
 * change the selection without notifying the listener.
 */
package com.telmenex.mobile.activity.products.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.filter.listener.SortFilterChangeListener;
import com.telmenex.mobile.framework.utility.DensityUtils;

public class SortFilterPopup extends PopupWindow implements PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {

	private RadioButton priceRadio;
	private RadioButton thirdRadio;
	private RadioButton sortRadio;
	private RadioGroup radioGroup;
	
	private View contentView;

	private final Context context;

	private SortFilterChangeListener listener;
	
	private int checkedIndex = 0;
	/**
	 * checkedIndex must be stored before bindRadios runs, because bindRadios reads it to choose
	 * the starting option.
	 */
	public SortFilterPopup(Activity context,int checkedIndex) {
		super();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.checkedIndex = checkedIndex;
		// 绑定布局
		contentView = inflater.inflate(R.layout.popupwindow_sort_filter_productactivity, null);

		// 设置弹出窗体的View
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(contentView);
		
		/*
		 * 软键盘不会挡着popupwindow
		 */
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// The popup gets a non-null background so that it handles touches outside its bounds,
		// which setOutsideTouchable relies on.
		setBackgroundDrawable(new BitmapDrawable());
		// 设置popupwindow外部可点击
		this.setOutsideTouchable(true);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupWindowAnimation);
		// The radios are bound after the window is configured, and update() then applies the
		// settings to the popup.
		bindRadios();
		this.update();
	}
	
	/**
	 * Both options get the same selection icon, sized to 18 dp in pixels, as a right-hand compound
	 * drawable. The listener is attached only after the first check, so preselecting an option
	 * does not call onSortChanged or dismiss the popup.
	 */
	private void bindRadios() {
		radioGroup = (RadioGroup) contentView.findViewById(R.id.rbg_sort_filter_group);
		RadioButton rb_sort_filter_item1 = (RadioButton) contentView.findViewById(R.id.rb_sort_filter_item1);
		RadioButton rb_sort_filter_item2 = (RadioButton) contentView.findViewById(R.id.rb_sort_filter_item2);
		
		Drawable drawable1 = context.getResources().getDrawable(R.drawable.filter_menu_selected);
		Drawable drawable2 = context.getResources().getDrawable(R.drawable.filter_menu_selected);
		int px = DensityUtils.toPixels(context, 18.0F);
		drawable1.setBounds(0, 0, px, px);
		drawable2.setBounds(0, 0, px, px);
		rb_sort_filter_item1.setCompoundDrawables(null, null, drawable1, null);
		rb_sort_filter_item2.setCompoundDrawables(null, null, drawable2, null);
		
		radioGroup.clearCheck();
		
		// Index 1 checks the second option; any other value, such as 0 or 5, checks the first.
		switch(checkedIndex){
		   case 1:
			   radioGroup.check(R.id.rb_sort_filter_item2);
			   break;
	       default:
	    	   radioGroup.check(R.id.rb_sort_filter_item1);      
		}
		
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onDismiss() {
		dismissIfShowing();
	}

	/**
	 * Acts as a toggle: if the popup is already showing, a call closes it instead of showing it
	 * again.
	 */
	public void showBelow(View parent) {
		if (!this.isShowing()) {
			// Focusability is set before the window is shown so that it takes effect for this
			// showing.
			setFocusableFlag(true);
			if(!(this instanceof PopupWindow)){
				showAsDropDown(parent, 0, 0);
			}else{
				VdsAgent.showAsDropDown(this, parent, 0, 0);
			}
		} else {
			dismissIfShowing();
		}
	}

	public void dismissIfShowing() {
		if (this != null && this.isShowing()) {
			dismiss();
		}
	}

	public void setFocusableFlag(boolean focusable) {
		setFocusable(focusable);
	}

	public void setListener(SortFilterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	@Instrumented
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		VdsAgent.onCheckedChanged(this, group, checkedId);
		int position = 0;
		switch (checkedId) {
		case R.id.rb_sort_filter_item1:
			position = 0;
			break;
		case R.id.rb_sort_filter_item2:
			position = 1;
			break;
		default:
		}
		// setListener must have been called before the user can make a selection, because listener
		// is used here without a null check.
		listener.onSortChanged(position);
		this.dismissIfShowing();
	}

	/**
	 * The listener is detached while the group is cleared, so the -1 change does not report
	 * position 0 or close the popup.
	 */
	public void uncheckAll() {
		radioGroup.setOnCheckedChangeListener(null);
		radioGroup.clearCheck();
		radioGroup.setOnCheckedChangeListener(this);
	}
	public void checkDefault() {
		radioGroup.setOnCheckedChangeListener(null);
		radioGroup.check(R.id.rb_sort_filter_item1);
		radioGroup.setOnCheckedChangeListener(this);
	}
	/**
	 * RadioGroup reports -1 when no button is checked.
	 */
	public boolean hasCheckedItem(){
		return radioGroup.getCheckedRadioButtonId()!=-1;
	}

}
