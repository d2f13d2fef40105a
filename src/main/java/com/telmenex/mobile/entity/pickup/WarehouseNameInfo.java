package com.telmenex.mobile.entity.pickup;

/**
 * A warehouse name and code offered by the pickup filter popup.
 */
public class WarehouseNameInfo {

    private String warehouseCode;
    private String warehouseName;

    public WarehouseNameInfo(String warehouseCode, String warehouseName) {
        this.warehouseCode = warehouseCode;
        this.warehouseName = warehouseName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }
}
