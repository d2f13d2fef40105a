/*
 * Represents one warehouse fee bill: its batch code, warehouse, creation date, amount, weight,
 * payment status and flags for whether it can be paid or opposed. It also carries the fee source,
 * invoice code, arrears flag and piece count. Instances come from a fastjson JSONObject, from a
 * list of explicit values, or from a Parcel. isBuyer and getRoleType keep no state of their own;
 * they pass feeFrom to FeeFromConverter on each call. writeToParcel and the Parcel constructor
 * handle all sixteen fields in one fixed order.
 */
package com.telmenex.mobile.entity.warehouseFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.FeeFromConverter;

import org.json.JSONException;

/**
 * 仓库费用列表bean
 */
public class FeeBean extends BaseJsonBean implements Parcelable {
    // id
    private String id;
    // 打包码
    private String printBatchCode;
    // 仓库费支付状态
    private int status;
    // 总重量
    private double totalWeight;
    // 仓库短码
    private String warehouseCode;
    // 仓库名称
    private String warehouseName;
    // 创建时间
    private String createDate;

    // 仓库费
    private double storageHandled;
    // 是否可以支付
    private boolean canPay;
    // 是否可以申请扣款
    private boolean canOppose;
    // 费单来源
    private int feeFrom;
    // 发票代码
    private String vatinvoicecode;
    // 费用类型名称
    private String feeTypeDesc;

    private int oweFlag; // 欠费标识
    private String storageDfftCode;
    private int totalPiece; // 总件数
    
    /**
     * JSON keys do not always match field names: status comes from storage_status and totalPiece
     * from total_pieces, so renaming either side means updating both.
     */
    public FeeBean(JSONObject json) {
        super();
        // One try block covers every read, so a JSONException from any getter leaves that field
        // and all later ones at their defaults.
        try {
            this.id = getString(json, "id");
            this.printBatchCode = getString(json, "print_batch_code");
            this.status = getInt(json, "storage_status");
            this.totalWeight = getDouble(json, "total_weight");
            this.warehouseCode = getString(json, "warehouse_code");
            this.warehouseName = getString(json, "warehouse_name");
            this.createDate = getString(json, "create_date");
            this.storageHandled = getDouble(json, "storage_handled");
            // Only 1 counts as true for can_pay and can_oppose; 0 or any other value gives false.
            this.canPay = getInt(json, "can_pay") == 1;
            this.canOppose = getInt(json, "can_oppose") == 1;
            this.feeFrom = getInt(json, "fee_from");
            this.vatinvoicecode = getString(json, "vatinvoicecode");
            this.feeTypeDesc = getString(json, "fee_type_desc");
            this.oweFlag = getInt(json, "owe_flag");
            this.storageDfftCode = getString(json, "storage_dfft_code");
            this.totalPiece = getInt(json, "total_pieces");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its Java default (null strings, zero numbers, false flags), so values
     * arrive only through setters.
     */
    public FeeBean() {
    }

    /**
     * Fills only the listed display fields. id, warehouseCode, feeFrom, vatinvoicecode,
     * feeTypeDesc, oweFlag, storageDfftCode and totalPiece stay null or zero, so isBuyer and
     * getRoleType see a feeFrom of 0 for such beans.
     */
    public FeeBean(String printBatchCode, String warehouseName,
            String createDate, double storageHandled, double totalWeight,
            int status, String role, boolean canOppose, boolean canPay) {
        super();
        this.printBatchCode = printBatchCode;
        this.warehouseName = warehouseName;
        this.createDate = createDate;
        this.storageHandled = storageHandled;
        this.totalWeight = totalWeight;
        this.status = status;
        this.canOppose = canOppose;
        this.canPay = canPay;
    }

    /**
     * Decided by FeeFromConverter from the current feeFrom, so the answer changes whenever
     * setFeeFrom is called.
     */
    public boolean isBuyer() {
        return FeeFromConverter.isBuyerFeeFrom(getFeeFrom());
    }

    /**
     * Also derived on each call from feeFrom through FeeFromConverter; the bean stores no role
     * value.
     */
    public String getRoleType() {
        return FeeFromConverter.feeFromToRole(getFeeFrom());
    }

    public int getOweFlag() {
        return oweFlag;
    }

    public void setOweFlag(int oweFlag) {
        this.oweFlag = oweFlag;
    }

    public String getStorageDfftCode() {
        return storageDfftCode;
    }

    public void setStorageDfftCode(String storageDfftCode) {
        this.storageDfftCode = storageDfftCode;
    }

    public int getTotalPiece() {
        return totalPiece;
    }

    public void setTotalPiece(int totalPiece) {
        this.totalPiece = totalPiece;
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrintBatchCode() {
        return printBatchCode;
    }

    public void setPrintBatchCode(String printBatchCode) {
        this.printBatchCode = printBatchCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public double getStorageHandled() {
        return storageHandled;
    }

    public void setStorageHandled(double storageHandled) {
        this.storageHandled = storageHandled;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public boolean isCanOppose() {
        return canOppose;
    }

    public void setCanOppose(boolean canOppose) {
        this.canOppose = canOppose;
    }

    public int getFeeFrom() {
        return feeFrom;
    }

    public void setFeeFrom(int feeFrom) {
        this.feeFrom = feeFrom;
    }

    public String getVatinvoicecode() {
        return vatinvoicecode;
    }

    public void setVatinvoicecode(String vatinvoicecode) {
        this.vatinvoicecode = vatinvoicecode;
    }

    public String getFeeTypeDesc() {
        return feeTypeDesc;
    }

    public void setFeeTypeDesc(String feeTypeDesc) {
        this.feeTypeDesc = feeTypeDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract with the Parcel constructor, where each read takes the next
        // value written here. Inserting a field in one method but not the other shifts every later
        // field.
        dest.writeString(id);
        dest.writeString(printBatchCode);
        dest.writeInt(status);
        dest.writeDouble(totalWeight);
        dest.writeString(warehouseCode);
        dest.writeString(warehouseName);
        dest.writeString(createDate);
        dest.writeDouble(storageHandled);
        // Booleans are written as ints, 1 or 0, and read back by comparing with 1.
        dest.writeInt(canPay ? 1 : 0);
        dest.writeInt(canOppose ? 1 : 0);
        dest.writeInt(feeFrom);
        dest.writeString(vatinvoicecode);
        dest.writeString(feeTypeDesc);
        dest.writeInt(oweFlag);
        dest.writeString(storageDfftCode);
        dest.writeInt(totalPiece);
    }

    public static final Parcelable.Creator<FeeBean> CREATOR = new Creator<FeeBean>() {

        @Override
        public FeeBean[] newArray(int size) {
            return new FeeBean[size];
        }

        @Override
        public FeeBean createFromParcel(Parcel in) {
            return new FeeBean(in);
        }
    };

    /**
     * Mirrors writeToParcel field for field: the third value read is the status int and the fourth
     * is the totalWeight double.
     */
    public FeeBean(Parcel in) {
        id = in.readString();
        printBatchCode = in.readString();
        status = in.readInt();
        totalWeight = in.readDouble();
        warehouseCode = in.readString();
        warehouseName = in.readString();
        createDate = in.readString();
        storageHandled = in.readDouble();
        canPay = in.readInt() == 1;
        canOppose = in.readInt() == 1;
        feeFrom = in.readInt();
        vatinvoicecode = in.readString();
        feeTypeDesc = in.readString();
        oweFlag = in.readInt();
        storageDfftCode = in.readString();
        totalPiece = in.readInt();
    }
}
