package com.telmenex.mobile.entity.pickup;

/**
 * A product name and code offered by the pickup filter popup.
 */
public class ProductNameInfo {

    private String productCode;
    private String productName;

    public ProductNameInfo(String productCode, String productName) {
        this.productCode = productCode;
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }
}
