/*
 * Shows a full-width popup where the user picks at most one product, at most one warehouse and a
 * thickness range to filter pickups. The constructor inflates the layout, initViews wires the
 * buttons and two grids, and loadData asks IPickupFilterListener for product and warehouse lists.
 * It splits each into parallel name and code lists, the names feeding the grid adapters. Confirm
 * validates the range, passes a Bundle keyed minthickness, maxthickness, productcode and
 * warehousecode to IFilterListener and dismisses; reset clears everything and sends the same keys
 * with zero and empty values. setFilterListener must be called before either button is pressed.
 */
package com.telmenex.mobile.usercontrols.pickupfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.pickup.PickupFilterInfoAdapter;
import com.telmenex.mobile.controller.listenter.IFilterListener;
import com.telmenex.mobile.controller.listenter.pickup.IPickupFilterListener;
import com.telmenex.mobile.entity.pickup.ProductNameInfo;
import com.telmenex.mobile.entity.pickup.WarehouseNameInfo;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.libs.usercontrols.MGridView;

import java.util.ArrayList;

/** 
 * 过滤条件弹出框
 */

public class PickupFilterPopup extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	private PickupFilterInfoAdapter warehouseAdapter;

	private PickupFilterInfoAdapter productAdapter;

	private MGridView warehouseGrid;

	private MGridView productGrid;

	private IPickupFilterListener pickupListener;

	private EditText minThicknessEdit;
	private EditText maxThicknessEdit;

	private TextView resetButton;

	private TextView confirmButton;
	/**
	 * 最小厚度
	 */
	private float minThickness;
	/**
	 * 最大厚度
	 */
	private float maxThickness;

	private Context context;

	private IFilterListener filterListener;
	/**
	 * 是否选中某个产品
	 */
	private boolean productSelected;
	/**
	 * 是否选中某个仓库
	 */
	private boolean warehouseSelected;
	/**
	 * 是否输入了厚度
	 */
	private boolean thicknessSet;
	/**
	 * 是否设置了任一筛选条件
	 */
	private boolean filtered;

	private View contentView;

	private ArrayList<ProductNameInfo> productList = new ArrayList<ProductNameInfo>();

	private ArrayList<WarehouseNameInfo> warehouseList = new ArrayList<WarehouseNameInfo>();

	/**
	 * productNames and productCodes are built from productList in the same order, so one grid
	 * position indexes both; the warehouse pair works the same way.
	 */
	private ArrayList<String> productNames = new ArrayList<String>();
	private ArrayList<String> productCodes = new ArrayList<String>();

	private ArrayList<String> warehouseNames = new ArrayList<String>();
	private ArrayList<String> warehouseCodes = new ArrayList<String>();
	/**
	 * 被选中的产品的CODE
	 */
	private String selectedProductCode = "";

	/**
	 * 筛选框的构造函数
	 * 
	 * @param context Activity对象
	 * @param listener 选中后的监听
	 */
	public PickupFilterPopup(Activity context,
			IPickupFilterListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.pickupListener = listener;
		
		contentView = inflater.inflate(R.layout.activity_pickup_filter, null);

		context.getWindowManager().getDefaultDisplay().getHeight();
		// The popup width is the display width in pixels.
		@SuppressWarnings("deprecation")
		int width = context.getWindowManager().getDefaultDisplay().getWidth();

		setContentView(contentView);

		// Resizes for the soft keyboard and lets the popup take input, so the thickness fields can
		// be typed into.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setWidth(width);

		setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		setBackgroundDrawable(new BitmapDrawable());

		setOutsideTouchable(true);

		setAnimationStyle(R.style.PopupWindowAnimation);

		// initViews must run before loadData, which sets adapters on the grids initViews finds.
		initViews();
		loadData();
		update();
	}

	public IFilterListener getFilterListener() {
		return filterListener;
	}

	public void setFilterListener(IFilterListener listener) {
		filterListener = listener;
	}

	private void initViews() {

		resetButton = ((TextView) contentView.findViewById(R.id.resetButton));
		confirmButton = ((TextView) contentView
				.findViewById(R.id.confirmButton));

		resetButton.setText("重置");
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);

		resetButton.setOnClickListener(this);
		minThicknessEdit = (EditText) contentView
				.findViewById(R.id.et_thickness_min);
		maxThicknessEdit = (EditText) contentView
				.findViewById(R.id.et_thickness_max);

		
		productGrid = (MGridView) contentView.findViewById(R.id.gv_product);
		warehouseGrid = (MGridView) contentView.findViewById(R.id.gv_warehouse);
		
		productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int pos, long id) {
				// Three cases: with nothing chosen, the tapped item is chosen; tapping the chosen
				// item clears it (position -1, code ""); tapping another item moves the choice.
				// Example: tap 2 selects productCodes[2], tap 2 again clears it, and tap 0 then
				// selects productCodes[0].
				if (productAdapter.getSelectedPosition() == -1) {
					productAdapter.setSelectedPosition(pos);
					selectedProductCode=productCodes.get(pos);
					productSelected=true;
				} else if (pos == productAdapter.getSelectedPosition()) {
					productAdapter.setSelectedPosition(-1);
					selectedProductCode="";
					productSelected=false;
				} else {
					productAdapter.setSelectedPosition(pos);
					selectedProductCode=productCodes.get(pos);
					productSelected=true;
				}						
			}
		});
		
		warehouseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int pos, long id) {
				// Same three-way toggle for warehouses, keeping selectedWarehouseCode and
				// warehouseSelected in step with the adapter.
				if (warehouseAdapter.getSelectedPosition() == -1) {
					warehouseAdapter.setSelectedPosition(pos);
					selectedWarehouseCode=warehouseCodes.get(pos);
					warehouseSelected=true;
				} else if (pos == warehouseAdapter.getSelectedPosition()) {
					warehouseAdapter.setSelectedPosition(-1);
					selectedWarehouseCode="";
					warehouseSelected=false;
				} else {
					warehouseAdapter.setSelectedPosition(pos);
					selectedWarehouseCode=warehouseCodes.get(pos);
					warehouseSelected=true;
				}
			}
		});
	}

	private void loadData() {
		// Both lists must be non-null, as they are iterated directly.
		warehouseList=pickupListener.getWarehouseNames();
		productList = pickupListener.getProductNames();
		
		AppLogger.debug("sam.t", "wareHouseList:"+warehouseList);
		AppLogger.debug("sam.t", "productList:"+productList);
		
		// Names and codes are appended, not replaced, so each list holds one entry per item only
		// because loadData runs once, from the constructor.
		for(ProductNameInfo product:productList){
			productNames.add(product.getProductName());
		}
		for(ProductNameInfo product:productList){
			productCodes.add(product.getProductCode());
		}
		for(WarehouseNameInfo warehouse:warehouseList){
			warehouseNames.add(warehouse.getWarehouseName());
		}
		for(WarehouseNameInfo warehouse:warehouseList){
			warehouseCodes.add(warehouse.getWarehouseCode());
		}

		// Adapters are made on the first load from the name lists; a later load would only refresh
		// them.
		if (productAdapter == null) {
			productAdapter = new PickupFilterInfoAdapter(context, productNames);
			productGrid.setAdapter(productAdapter);
		} else {
			productAdapter.notifyDataSetChanged();
		}
		if (warehouseAdapter == null) {
			warehouseAdapter = new PickupFilterInfoAdapter(context,
					warehouseNames);
			warehouseGrid.setAdapter(warehouseAdapter);
		} else {
			warehouseAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Code of the chosen warehouse, "" when none; sent as warehousecode.
	 */
	private String selectedWarehouseCode = "";

	@Override
	public void onClick(View view) {
		Bundle b=null;
		switch (view.getId()) {
		/**
		 * 重置按钮按下
		 */
		case R.id.resetButton:
			// Reset zeroes the range, clears both choices and all flags, and reports filtered
			// false before sending the bundle with true; the popup stays open.
			minThickness = 0;
			maxThickness = 0;
			minThicknessEdit.setText("");
			maxThicknessEdit.setText("");
			thicknessSet = false;
			
			selectedProductCode = "";
			productSelected = false;
			if (productAdapter != null) {
				productAdapter.setSelectedPosition(-1);
			}
			selectedWarehouseCode = "";
			warehouseSelected = false;
			if (warehouseAdapter != null) {
				warehouseAdapter.setSelectedPosition(-1);
			}

			filtered = false;
			pickupListener.setAllSelected(filtered);
			
			b=new Bundle();
			b.putFloat("minthickness", minThickness);
			b.putFloat("maxthickness", maxThickness);
			b.putString("productcode", selectedProductCode);
			b.putString("warehousecode", selectedWarehouseCode);
			//更新UI
			filterListener.onFilterBundle(b, true);
			break;
		case R.id.confirmButton:
			// Empty fields count as 0, so leaving both blank sends 0 and 0, which means no
			// thickness filter.
			String maxs = maxThicknessEdit.getText()+"";
			String mins = minThicknessEdit.getText()+"";
			if (mins.equals("")) {
				mins = "0";
			}
			if (maxs.equals("")) {
				maxs = "0";
			}
			// Text that is not a float shows a message and leaves the popup open with nothing
			// sent.
			try {
				minThickness = Float.parseFloat(mins);
				maxThickness = Float.parseFloat(maxs);
			} catch (NumberFormatException e) {
				DialogUtils.showMessageOnly(context, context
						.getResources().getString(
								R.string.text_tip_screen_info));
				break;
			}

			// Example: min "5" with max blank gives 5 and 0; 0 < 5, so the message shows, max is
			// cleared and the popup stays open. Min 2 with max 8 passes.
			if (maxThickness < minThickness) {
				DialogUtils.showMessageOnly(context, context
						.getResources().getString(
								R.string.text_tip_screen_info));
				maxThickness = 0;
				maxThicknessEdit.setText("");
			} else {
				b=new Bundle();
				b.putFloat("minthickness", minThickness);
				b.putFloat("maxthickness", maxThickness);
				b.putString("productcode", selectedProductCode);
				b.putString("warehousecode", selectedWarehouseCode);
				filterListener.onFilterBundle(b, false);
					
				// Only max decides whether a thickness filter counts: 0 means none and above 0
				// means set; a negative max that passed the check leaves the earlier value.
				if (maxThickness == 0) {
					thicknessSet = false;
				} else if (maxThickness > 0) {
					thicknessSet = true;
				}
				
				// filtered is true if a product, a warehouse or a thickness is set, and it reaches
				// the listener before the popup closes.
				filtered = productSelected || warehouseSelected || thicknessSet;
				pickupListener.setAllSelected(filtered);
				hideAndDismiss();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Reflects the last confirm or reset; false until then.
	 */
	public boolean isFiltered() {
		return filtered;
	}

	/**
	 * Sets the focusable flag for this popup.
	 * 
	 * @param focusable
	 *            The focusable flag value. If set to true, keyboard inputs will
	 *            be correctly handled by this dropdown.
	 */
	public void setFocusableFlag(boolean focusable) {
		setFocusable(focusable);
	}

	public void toggleDropDown(View parent) {
		// Opening makes the popup focusable so its EditTexts get key input; a call while it is
		// showing dismisses it instead.
		if (!isShowing()) {
			setFocusableFlag(true);
			// This class extends PopupWindow, so the condition is false and the else branch runs,
			// showing the popup through VdsAgent.showAsDropDown below parent with zero offsets.
			if (!(this instanceof PopupWindow)) {
				showAsDropDown(parent, 0, 0);
			} else {
				PopupWindow  v = (PopupWindow) this;
				VdsAgent.showAsDropDown(v, parent, 0, 0);
			}
		} else {
			dismiss();
		}
	}

	@Override
	public void onDismiss() {
		dismiss();
		setOnDismissListener(null);
	}

	public void dismissIfShowing() {
		if ((this != null) && (isShowing())) {
			dismiss();
		}
	}

	/**
	 * Drops focusability before dismissing; toggleDropDown sets it again on the next show.
	 */
	private void hideAndDismiss() {
		if ((this != null) && (isShowing())) {
			setFocusableFlag(false);
			dismissIfShowing();
		}
	}

	/**
	 * Returns true only if the popup was showing and has now been dismissed.
	 */
	public boolean tryDismiss() {
		if ((this != null) && (isShowing())) {
			dismiss();
			return true;
		}

		return false;
	}

}
