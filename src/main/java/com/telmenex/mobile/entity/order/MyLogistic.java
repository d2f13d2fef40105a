/*
 * Holds one pick-up order record and can be built three ways: from a fastjson JSONObject using the
 * inherited getString/getInt/getDouble readers, from an Android Parcel, or from four core values.
 * JSON integer flags become booleans by comparing with 1. For the Parcel, they are written back as
 * 1 or 0. writeToParcel and the Parcel constructor share one fixed field order, and that order is
 * the only thing tying them together. The display helpers are computed from the stored fields on
 * each call: status through DeliveryStatus.fromId, weight and fee text through PriceFormatter.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.BaseObject;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import org.json.JSONException;

/**
 * Extends BaseObject, which supplies the JSON readers used below and the supertype whose
 * describeContents and writeToParcel are overridden here.
 */
public class MyLogistic extends BaseObject {

    /**
     * Android rebuilds instances from a Parcel through this static field. createFromParcel hands
     * off to the Parcel constructor, so that constructor's read order must match writeToParcel.
     */
    public static final Parcelable.Creator<MyLogistic> CREATOR = new Parcelable.Creator<MyLogistic>() {

        @Override
        public MyLogistic[] newArray(int size) {
            // The new array holds only nulls, and the caller fills it.
            return new MyLogistic[size];
        }

        @Override
        public MyLogistic createFromParcel(Parcel in) {
            return new MyLogistic(in);
        }

    };
    /**
     * 仓库名
     */
    private String warehouseName;
    /**
     * 仓库代码
     */
    private String warehouseCode;
    /**
     * 总件数
     */
    private int totalPieces;
    /**
     * 打印批量编号
     */
    private String printBatchCode;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 总重量
     */
    private double totalWeight;
    /**
     * 提货单状态
     */
    private int operationStatus;

    /**
     * 快递到家
     */
    private int quicklyDeliveryBuyer;

    /**
     * 储存含税费用
     */
    private int storageFeeTax;
    /**
     * 出库含税费用
     */
    private int feeHandledTax;
    /**
     * 是否已经分配
     */
    private boolean assignFlag;

    /**
     * 是否修改过
     */
    private boolean modifyFlag;
    /**
     * 是否换货
     */
    private boolean changeFlag;
    /**
     * 出库标志
     */
    private boolean outboundFlag;
    /**
     * 是否已确认
     */
    private boolean confirmFlag;
    /**
     * 是否支持快速提货
     */
    private boolean supportQuick;


    /**
     * 车队费用结算标志
     */
    private int feeSettleFlag;

    /**
     * 提货单类型，缺省为 "1"
     */
    private String deliveryType;

    /**
     *
     * 手机号
     */
    private String phone;
    /**
     *司机id
     */
    private String personId;
    /**
     *司机姓名
     */
    private String personName;
    /**
     *司机电话
     */
    private String tel;
    /**
     *车牌号
     */
    private String carNo;

    /**
     * 取消标志
     */
    private boolean cancelFlag;
    /**
     * Every field keeps its Java default: strings null, numbers 0, flags false.
     */
    public MyLogistic() {

    }
    /**
     * Only these four fields are set. deliveryType stays null here, because the "1" default is
     * applied only in the JSON constructor.
     */
    public MyLogistic(String warehouseName, int totalPieces, String printBatchCode, double totalWeight) {
        this.warehouseName = warehouseName;
        this.totalPieces = totalPieces;
        this.printBatchCode = printBatchCode;
        this.totalWeight = totalWeight;
    }
    /**
     * All reads share one try block. If any getter throws JSONException, the remaining keys are
     * skipped: fields read before it keep their values, later ones keep their defaults, and the
     * object is still constructed.
     */
    public MyLogistic(JSONObject json) {
        try {
            warehouseName = getString(json, "warehouse_name");
            warehouseCode = getString(json, "warehouse_code");
            totalPieces = getInt(json, "total_pieces");
            // Only an exact 1 gives true, so values such as 0, 2 or -1 all read as false. The same
            // rule holds for every flag below.
            cancelFlag = getInt(json, "cancel_flag") == 1;
            printBatchCode = getString(json, "print_batch_code");
            createDate = getString(json, "create_date");
            totalWeight = getDouble(json, "total_weight");
            operationStatus = getInt(json, "operation_status");
            quicklyDeliveryBuyer = getInt(json, "quickly_delivery_buyer");
            // storage_fee_tax and fee_handled_tax are kept as ints and later go to
            // PriceFormatter.formatMoney in getFeesDesc.
            storageFeeTax = getInt(json,"storage_fee_tax");
            feeHandledTax = getInt(json, "fee_handled_tax");
            assignFlag = getInt(json, "assign_flag") == 1;
            modifyFlag = getInt(json, "modify_flag") == 1;
            changeFlag = getInt(json, "change_flag") == 1;
            outboundFlag = getInt(json, "outbound_flag") == 1;
            confirmFlag = getInt(json, "confirm_flag") == 1;
            supportQuick = getInt(json,"support_quick") == 1;
            feeSettleFlag = getInt(json,"fee_settle_flag");
            deliveryType = getString(json,"delivery_type");
            // An empty delivery_type is stored as "1", so getDeliveryType returns "1" for such a
            // record instead of "".
            if(deliveryType.isEmpty()){
                deliveryType = "1";
            }
            
            // The driver and contact fields are read last, so an exception on any earlier key
            // leaves them all null.
            phone = getString(json,"phone");
            personId = getString(json,"person_id");
            personName = getString(json,"person_name");
            tel = getString(json,"tel");
            carNo = getString(json,"car_no");

        }catch (JSONException ex){
            // The failure is only printed, and the caller gets no signal that the object may be
            // partly filled.
            ex.printStackTrace();
        }
    }
    
    public String getDeliveryType() {
        return deliveryType;
    }
    
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getPersonId() {
        return personId;
    }
    
    public void setPersonId(String personId) {
        this.personId = personId;
    }
    
    public String getPersonName() {
        return personName;
    }
    
    public void setPersonName(String personName) {
        this.personName = personName;
    }
    
    public String getTel() {
        return tel;
    }
    
    public void setTel(String tel) {
        this.tel = tel;
    }
    
    public String getCarNo() {
        return carNo;
    }
    
    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    /**
     * Worked out from operationStatus on every call, so setOperationStatus changes the result. How
     * an unknown id is handled is up to DeliveryStatus.fromId.
     */
    public DeliveryStatus getDeliveryStatus(){
        int status = getOperationStatus();
        return DeliveryStatus.fromId(status);
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    public boolean isCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getPrintBatchCode() {
        return printBatchCode;
    }

    public void setPrintBatchCode(String printBatchCode) {
        this.printBatchCode = printBatchCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public double getTotalWeight() {
        return totalWeight;
    }
    /**
     * Boxes the weight into a Double for the formatter. The exact text depends on
     * PriceFormatter.formatAmountThreeDecimals.
     */
    public String getTotalWeightString() {
        return PriceFormatter.formatAmountThreeDecimals(Double.valueOf(this.getTotalWeight()));
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getFeeSettleFlag() {
        return feeSettleFlag;
    }
    /**
     * Returns this so calls can be chained. setConfirmFlag and setSupportQuick do the same, while
     * the other setters return void.
     */
    public MyLogistic setFeeSettleFlag(int feeSettleFlag) {
        this.feeSettleFlag = feeSettleFlag;
        return this;
    }
    public int getQuicklyDeliveryBuyer() {
        return quicklyDeliveryBuyer;
    }

    public void setQuicklyDeliveryBuyer(int quicklyDeliveryBuyer) {
        this.quicklyDeliveryBuyer = quicklyDeliveryBuyer;
    }

    public int getStorageFeeTax() {
        return storageFeeTax;
    }

    public void setStorageFeeTax(int storageFeeTax) {
        this.storageFeeTax = storageFeeTax;
    }

    public int getFeeHandledTax() {
        return feeHandledTax;
    }

    public void setFeeHandledTax(int feeHandledTax) {
        this.feeHandledTax = feeHandledTax;
    }
    public boolean isAssignFlag() {
        return assignFlag;
    }

    public void setAssignFlag(boolean assignFlag) {
        this.assignFlag = assignFlag;
    }

    public boolean isModifyFlag() {

        return modifyFlag;
    }

    public void setModifyFlag(boolean modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public boolean isChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(boolean changeFlag) {
        this.changeFlag = changeFlag;
    }

    public boolean isOutboundFlag() {
        return outboundFlag;
    }

    public void setOutboundFlag(boolean outboundFlag) {
        this.outboundFlag = outboundFlag;
    }
    public boolean isConfirmFlag() {
        return confirmFlag;
    }
    public MyLogistic setConfirmFlag(boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
        return this;
    }

    public boolean isSupportQuick() {
        return supportQuick;
    }

    public MyLogistic setSupportQuick(boolean supportQuick) {
        this.supportQuick = supportQuick;
        return this;
    }

    /**
     * The first %s receives the storage fee and the second the outbound fee. Swapping the two
     * arguments would put each figure under the other label in the text.
     */
    public String getFeesDesc(){
        return String.format("预计仓费 : 仓储费%s元, 出库费%s元 (结算至当日)", PriceFormatter.formatMoney(this.getStorageFeeTax()),
                PriceFormatter.formatMoney(this.getFeeHandledTax()));
    }
    @Override
    public int describeContents() {
        // The parcel carries only strings, ints and a double, with no file descriptors, so no
        // special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. Note that warehouseCode comes before
        // warehouseName and feeSettleFlag follows operationStatus. A new field must be added at
        // the same position here and in the Parcel constructor.
        dest.writeString(warehouseCode);
        dest.writeString(warehouseName);
        dest.writeInt(totalPieces);
        // Booleans travel as 1 or 0 ints and are read back by comparing with 1.
        dest.writeInt(cancelFlag ? 1 : 0);
        dest.writeString(printBatchCode);
        dest.writeString(createDate);
        dest.writeDouble(totalWeight);
        dest.writeInt(operationStatus);
        dest.writeInt(feeSettleFlag);
        dest.writeInt(quicklyDeliveryBuyer);
        dest.writeInt(storageFeeTax);
        dest.writeInt(feeHandledTax);
        dest.writeInt(assignFlag ? 1 :0);
        dest.writeInt(modifyFlag ? 1 :0);
        dest.writeInt(changeFlag ? 1 :0);
        dest.writeInt(outboundFlag ? 1 :0);
        dest.writeInt(confirmFlag ? 1 :0);
        dest.writeInt(supportQuick ? 1 : 0);
        
        // Strings can be null. Parcel.writeString accepts null, and readString then returns null.
        dest.writeString(deliveryType);
        dest.writeString(phone);
        dest.writeString(personId);
        dest.writeString(personName);
        dest.writeString(tel);
        dest.writeString(carNo);
    }

    /**
     * Reads fields in exactly the writeToParcel order. A single misplaced read would shift every
     * later value into the wrong field; for example, a name would land in warehouseCode. No "1"
     * default is applied here, so deliveryType comes back exactly as written.
     */
    public MyLogistic(Parcel in) {
        warehouseCode = in.readString();
        warehouseName = in.readString();
        totalPieces = in.readInt();
        cancelFlag = in.readInt() == 1;
        printBatchCode = in.readString();
        createDate = in.readString();
        totalWeight = in.readDouble();
        operationStatus = in.readInt();
        feeSettleFlag = in.readInt();
        quicklyDeliveryBuyer = in.readInt();
        storageFeeTax = in.readInt();
        feeHandledTax = in.readInt();
        assignFlag = in.readInt() == 1 ;
        modifyFlag = in.readInt() == 1 ;
        changeFlag = in.readInt() == 1 ;
        outboundFlag = in.readInt() == 1;
        confirmFlag = in.readInt() == 1;
        supportQuick = in.readInt() == 1;
        
        this.deliveryType = in.readString();
        this.phone = in.readString();
        this.personId = in.readString();
        this.personName = in.readString();
        this.tel = in.readString();
        this.carNo = in.readString();
        
    }
}
