/*
 * Holds the header of one storage-fee record and moves it between Android components as a
 * Parcelable. It is filled in one of three ways: from a fastjson JSONObject, key by key; from the
 * eight-argument constructor; or through setters. The parcel form and the Parcel constructor share
 * a fixed field order. All fourteen fields are written and read in that same sequence, with the
 * two booleans sent as the ints 1 or 0, so a change to one side must be made on the other too.
 */
package com.telmenex.mobile.entity.warehouseFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

/**
 * Plain data holder whose getters and setters add no checks, so any value set is stored as given.
 */
public class FeeDetailHead extends BaseJsonBean implements Parcelable {
    private String feeId; // 费用编号
    private String payMsg;
    private String payVerbose;
    private int storageStatus; // 存储费状态

    private String warehouseName; // 仓库名称
    private String warehouseCode; // 仓库代码
    private String printBatchCode; // 批量提单编号
    private String vatinvoicecode; // 增值税发票号码
    private String expressCode; // 快递单号
    private int feeFrom; // 存储费来源
    private String feeTypeDesc; // 费用类型描述
    private boolean canPay;// 是否能马上缴纳费用
    private boolean canOppose;// 是否能发起异议
    private double storageHandled;// 已处理仓储费

    /**
     * Reads each field through the BaseJsonBean helpers in the order below. can_pay and can_oppose
     * become true only for the exact value 1, so 0, 2 or -1 all give false. If a JSONException is
     * thrown partway, the fields already read keep their values and the rest stay at Java defaults
     * (null, 0, false). The exception is printed, not rethrown, so the caller still gets an
     * object.
     */
    public FeeDetailHead(JSONObject jobject) {
	try {
	    this.feeId = getString(jobject, "fee_id");
	    this.payMsg = getString(jobject, "pay_msg");
	    this.payVerbose = getString(jobject, "pay_verbose");
	    this.storageStatus = getInt(jobject, "storage_status");
	    this.warehouseName = getString(jobject, "warehouse_name");
	    this.warehouseCode = getString(jobject, "warehouse_code");
	    this.printBatchCode = getString(jobject, "print_batch_code");
	    this.vatinvoicecode = getString(jobject, "vatinvoicecode");
	    this.canPay = getInt(jobject, "can_pay") == 1;
	    this.canOppose = getInt(jobject, "can_oppose") == 1;
	    this.storageHandled = getDouble(jobject, "storage_handled");
	    this.expressCode = getString(jobject, "expresscode");
	    this.feeFrom = getInt(jobject, "fee_from");
	    this.feeTypeDesc = getString(jobject, "fee_type_desc");
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    public int getFeeFrom() {
	return feeFrom;
    }

    public void setFeeFrom(int feeFrom) {
	this.feeFrom = feeFrom;
    }

    public String getFeeTypeDesc() {
	return feeTypeDesc;
    }

    public void setFeeTypeDesc(String feeTypeDesc) {
	this.feeTypeDesc = feeTypeDesc;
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

    public double getStorageHandled() {
	return storageHandled;
    }

    public void setStorageHandled(double storageHandled) {
	this.storageHandled = storageHandled;
    }

    public String getExpressCode() {
	return expressCode;
    }

    public void setExpressCode(String expressCode) {
	this.expressCode = expressCode;
    }

    public String getFeeId() {
	return feeId;
    }

    /**
     * From here down, setters return this so calls can be chained, unlike the void setters above.
     */
    public FeeDetailHead setFeeId(String feeId) {
	this.feeId = feeId;
	return this;
    }

    public String getPayMsg() {
	return payMsg;
    }

    public FeeDetailHead setPayMsg(String payMsg) {
	this.payMsg = payMsg;
	return this;
    }

    public String getPayVerbose() {
	return payVerbose;
    }

    public FeeDetailHead setPayVerbose(String payVerbose) {
	this.payVerbose = payVerbose;
	return this;
    }

    public int getStorageStatus() {
	return storageStatus;
    }

    public FeeDetailHead setStorageStatus(int storageStatus) {
	this.storageStatus = storageStatus;
	return this;
    }

    public String getWarehouseName() {
	return warehouseName;
    }

    public FeeDetailHead setWarehouseName(String warehouseName) {
	this.warehouseName = warehouseName;
	return this;
    }

    public String getWarehouseCode() {
	return warehouseCode;
    }

    public FeeDetailHead setWarehouseCode(String warehouseCode) {
	this.warehouseCode = warehouseCode;
	return this;
    }

    public String getPrintBatchCode() {
	return printBatchCode;
    }

    public FeeDetailHead setPrintBatchCode(String printBatchCode) {
	this.printBatchCode = printBatchCode;
	return this;
    }

    public String getVatinvoicecode() {
	return vatinvoicecode;
    }

    public FeeDetailHead setVatinvoicecode(String vatinvoicecode) {
	this.vatinvoicecode = vatinvoicecode;
	return this;
    }

    /**
     * Leaves every field at its Java default; used when values come later through the setters.
     */
    public FeeDetailHead() {

    }

    /**
     * Sets only the first eight fields. expressCode, feeFrom, feeTypeDesc, canPay, canOppose and
     * storageHandled keep their defaults (null, 0, false, 0.0).
     */
    public FeeDetailHead(String feeId, String payMsg, String payVerbose, int storageStatus, String warehouseName, String warehouseCode,
	    String printBatchCode, String vatinvoicecode) {
	super();
	this.feeId = feeId;
	this.payMsg = payMsg;
	this.payVerbose = payVerbose;
	this.storageStatus = storageStatus;
	this.warehouseName = warehouseName;
	this.warehouseCode = warehouseCode;
	this.printBatchCode = printBatchCode;
	this.vatinvoicecode = vatinvoicecode;
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
	return 0;
    }

    /**
     * Static factory the Parcelable framework looks up by this exact name to rebuild instances. It
     * hands each parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<FeeDetailHead> CREATOR = new Creator<FeeDetailHead>() {
	@Override
	public FeeDetailHead[] newArray(int size) {
	    return new FeeDetailHead[size];
	}

	@Override
	public FeeDetailHead createFromParcel(Parcel in) {
	    return new FeeDetailHead(in);
	}
    };

    /**
     * The order and types of these writes must match the reads in the Parcel constructor one for
     * one. A swapped pair would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(feeId);
	dest.writeString(payMsg);
	dest.writeString(payVerbose);
	dest.writeInt(storageStatus);
	dest.writeString(warehouseName);
	dest.writeString(warehouseCode);
	dest.writeString(printBatchCode);
	dest.writeString(vatinvoicecode);
	// Booleans travel as ints, true as 1 and false as 0, to match the == 1 check on reading.
	dest.writeInt(canPay ? 1 : 0);
	dest.writeInt(canOppose ? 1 : 0);
	dest.writeDouble(storageHandled);
	dest.writeString(expressCode);
	dest.writeInt(feeFrom);
	dest.writeString(feeTypeDesc);

    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them. Any int other than 1 for
     * the two flags yields false.
     */
    public FeeDetailHead(Parcel in) {
	this.feeId = in.readString();
	this.payMsg = in.readString();
	this.payVerbose = in.readString();
	this.storageStatus = in.readInt();
	this.warehouseName = in.readString();
	this.warehouseCode = in.readString();
	this.printBatchCode = in.readString();
	this.vatinvoicecode = in.readString();
	this.canPay = in.readInt() == 1;
	this.canOppose = in.readInt() == 1;
	this.storageHandled = in.readDouble();
	this.expressCode = in.readString();
	this.feeFrom = in.readInt();
	this.feeTypeDesc = in.readString();
    }

}
