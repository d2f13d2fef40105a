/*
 * Marks list tabs and pages on the SHGTApplication singleton for refreshing after a payment or
 * delivery action. Each method takes status ids from the WarehouseFeeStatus, OrderStatus or
 * DeliveryStatus enums and passes each id as both arguments to addRefreshTab, addSecondRefreshTab
 * or addThirdRefreshTab, and some also set boolean refresh flags. In both fee methods the buyer
 * side goes through addSecondRefreshTab and the other side through addThirdRefreshTab. Both fee
 * methods flag the home tab, and the delivery method does not.
 */
package com.telmenex.mobile.framework.utility;

import android.support.annotation.Nullable;

import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;

public class TabFilterConfigurer {
	/**
	 * Only the warehouse-fee code looks at roleType, and a null, empty or unrecognised role adds
	 * no fee tabs. A pay type outside the three codes adds nothing, but the home tab is still
	 * flagged because that call sits after the branches.
	 */
	public static void configureByPayType(String onlinePayType, @Nullable String roleType){
		if(onlinePayType.equals("C41")){ //仓储费
			if(roleType != null && !roleType.isEmpty()){
				if(roleType.equals("buyer")){
					SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.All.getId(),WarehouseFeeStatus.All.getId());
					SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.Unpaid.getId(),WarehouseFeeStatus.Unpaid.getId());
					SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.Billed.getId(),WarehouseFeeStatus.Billed.getId());
					SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.Paided.getId(),WarehouseFeeStatus.Paided.getId());
				}else if(roleType.equals("seller")){
					SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.All.getId(),WarehouseFeeStatus.All.getId());
					SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.Unpaid.getId(),WarehouseFeeStatus.Unpaid.getId());
					SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.Billed.getId(),WarehouseFeeStatus.Billed.getId());
					SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.Paided.getId(),WarehouseFeeStatus.Paided.getId());
				}
			}
		}else if(onlinePayType.equals("C23")){ //冷冻封存费
			SHGTApplication.getInstance().setRefreshThaw(true);
		}else if(onlinePayType.equals("C11")){ //货款
			SHGTApplication.getInstance().addRefreshTab(OrderStatus.TAB_All.getId(),OrderStatus.TAB_All.getId());
			SHGTApplication.getInstance().addRefreshTab(OrderStatus.TAB_Unexcuted.getId(),OrderStatus.TAB_Unexcuted.getId());
		}
		
		SHGTApplication.getInstance().setRefreshHomeTab(true); //刷新home tab
	}
	
	public static void configureByBuyerFlag(boolean isBuyer, boolean isDetail){
		//Configure needs update tabs for WarehouseFee
		if (isBuyer) {
			// This status set has Checking where configureByPayType has Billed, and any non-buyer
			// is treated as the seller side.
			SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.All.getId(),WarehouseFeeStatus.All.getId());
			SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.Paided.getId(),WarehouseFeeStatus.Paided.getId());
			SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.Checking.getId(),WarehouseFeeStatus.Checking.getId());
			SHGTApplication.getInstance().addSecondRefreshTab(WarehouseFeeStatus.Unpaid.getId(),WarehouseFeeStatus.Unpaid.getId());
		} else {
			SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.All.getId(),WarehouseFeeStatus.All.getId());
			SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.Paided.getId(),WarehouseFeeStatus.Paided.getId());
			SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.Checking.getId(),WarehouseFeeStatus.Checking.getId());
			SHGTApplication.getInstance().addThirdRefreshTab(WarehouseFeeStatus.Unpaid.getId(),WarehouseFeeStatus.Unpaid.getId());
		}
		
		//configure needs update detail page
		if(isDetail) {
			// This method only ever sets the flag to true and never clears it.
			SHGTApplication.getInstance().setRefreshFeeDetail(true);
		}
		
		SHGTApplication.getInstance().setRefreshHomeTab(true); //刷新home tab
	}
	
	/**
	 * configure for delivery request under sub tabs:
	 * all, WaitingConfirm, Unentrust
	 */
	public static void configureDeliveryTabs(){
		// The ids are added in the order WaitingConfirm, Unentrust, All.
		SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.WaitingConfirm.getId(),DeliveryStatus.WaitingConfirm.getId());
		SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.Unentrust.getId(),DeliveryStatus.Unentrust.getId());
		SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.All.getId(),DeliveryStatus.All.getId());
	}
}
