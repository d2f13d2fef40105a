/*
 * Holds seven region strings, one per field, each labelled by its own field comment, behind plain
 * getters and setters.
 */
package com.telmenex.mobile.entity.warehouse;

/**
 * No constructor is declared, so the default one leaves every field null. Unlike the neighbouring
 * beans, this class does no JSON parsing, validation or parceling, so values enter only through
 * the setters.
 */
public class WarehouseCondition {

    /**
     * 华南地区
     */
    private String huanan;

    /**
     * 华北地区
     */
    private String huabei;

    /**
     * 东北地区
     */
    private String dongbei;

    /**
     * 西南地区
     */
    private String xinan;

    /**
     * 华中地区
     */
    private String huazhong;

    /**
     * 西北地区
     */
    private String xibei;

    /**
     * 华东地区
     */
    private String huadong;

    public String getHuanan() {
        return huanan;
    }

    public void setHuanan(String huanan) {
        this.huanan = huanan;
    }

    public String getHuabei() {
        return huabei;
    }

    public void setHuabei(String huabei) {
        this.huabei = huabei;
    }

    public String getDongbei() {
        return dongbei;
    }

    public void setDongbei(String dongbei) {
        this.dongbei = dongbei;
    }

    public String getXinan() {
        return xinan;
    }

    public void setXinan(String xinan) {
        this.xinan = xinan;
    }

    public String getHuazhong() {
        return huazhong;
    }

    public void setHuazhong(String huazhong) {
        this.huazhong = huazhong;
    }

    public String getXibei() {
        return xibei;
    }

    public void setXibei(String xibei) {
        this.xibei = xibei;
    }

    public String getHuadong() {
        return huadong;
    }

    public void setHuadong(String huadong) {
        this.huadong = huadong;
    }
}
