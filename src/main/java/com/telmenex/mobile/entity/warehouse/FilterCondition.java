/*
 * Carries the filters for a warehouse search: a name, a province code, six int flags and a
 * validation type. It has no JSON parsing; values come from setters or from a Parcel.
 * writeToParcel and the Parcel constructor move the nine fields in one shared order, two strings
 * first and then seven ints.
 */
package com.telmenex.mobile.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 过滤搜索框过滤条件 filter bean
 * */
public class FilterCondition implements Parcelable{
    //过滤所需字段
    private String warehouseName; //仓库名称

    private String provinceCode; //省份代码
    private  int isProcess; // 加工标记
    private int isYjFlag;
    private int isYgFlag;
    private int isGfFlag;
    private int isOrderFlag; //下单标记
    private int transferFlag; //可转标记
    private int validationType; //验证类型

    /**
     * Leaves both strings null and every int 0 until setters are called.
     */
    public FilterCondition() {
    }

    /**
     * Protected so that instances from a Parcel are made through CREATOR; it must read the nine
     * fields in the order writeToParcel writes them.
     */
    protected FilterCondition(Parcel in) {
        // readString returns null where writeString wrote null, so an unset name or province code
        // survives the round trip as null.
        warehouseName = in.readString();
        provinceCode = in.readString();
        isProcess = in.readInt();
        isYjFlag = in.readInt();
        isYgFlag = in.readInt();
        isGfFlag = in.readInt();
        isOrderFlag = in.readInt();
        transferFlag = in.readInt();
        validationType = in.readInt();
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<FilterCondition> CREATOR = new Creator<FilterCondition>() {
        @Override
        public FilterCondition createFromParcel(Parcel in) {
            return new FilterCondition(in);
        }

        @Override
        public FilterCondition[] newArray(int size) {
            return new FilterCondition[size];
        }
    };

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }

    public int getIsYjFlag() {
        return isYjFlag;
    }

    public void setIsYjFlag(int isYjFlag) {
        this.isYjFlag = isYjFlag;
    }

    public int getIsYgFlag() {
        return isYgFlag;
    }

    public void setIsYgFlag(int isYgFlag) {
        this.isYgFlag = isYgFlag;
    }

    public int getIsGfFlag() {
        return isGfFlag;
    }

    public void setIsGfFlag(int isGfFlag) {
        this.isGfFlag = isGfFlag;
    }

    public int getIsOrderFlag() {
        return isOrderFlag;
    }

    public void setIsOrderFlag(int isOrderFlag) {
        this.isOrderFlag = isOrderFlag;
    }

    public int getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(int transferFlag) {
        this.transferFlag = transferFlag;
    }

    public int getValidationType() {
        return validationType;
    }

    public void setValidationType(int validationType) {
        this.validationType = validationType;
    }

    /**
     * 0 means the parceled data holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added at the same position here and in the Parcel constructor, or
     * later reads get the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(warehouseName);
        dest.writeString(provinceCode);
        dest.writeInt(isProcess);
        dest.writeInt(isYjFlag);
        dest.writeInt(isYgFlag);
        dest.writeInt(isGfFlag);
        dest.writeInt(isOrderFlag);
        dest.writeInt(transferFlag);
        dest.writeInt(validationType);
    }
}
