/*
 * Supplies the warehouse and product name lists that a pickup filter shows, and accepts a flag
 * saying whether everything is selected.
 */
package com.telmenex.mobile.controller.listenter.pickup;

import com.telmenex.mobile.entity.pickup.ProductNameInfo;
import com.telmenex.mobile.entity.pickup.WarehouseNameInfo;

import java.util.ArrayList;

/**
 * 提货查询
 */
public interface IPickupFilterListener {

    public ArrayList<WarehouseNameInfo> getWarehouseNames();

    public ArrayList<ProductNameInfo> getProductNames();

    public void setAllSelected(boolean isAllSelected);

}
