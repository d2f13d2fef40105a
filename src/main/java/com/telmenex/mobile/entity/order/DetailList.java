/*
 * Holds one order's header and its detail lines, built from a fastjson response and carried in an
 * Android Parcel. The JSON constructor reads most header fields from the nested "order" object,
 * but takes support_quick and delivery_type from the top-level response. It also turns the
 * top-level "data" array into MyLogisticDetailBean rows through convertToArrayList. Integer flags
 * from the response become booleans only when they equal 1. writeToParcel and the Parcel
 * constructor must list fields in the same order and types, since Parcel reads are positional.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

import org.json.JSONException;

public class DetailList extends BaseJsonBean implements Parcelable {

    private String warehouseName;
    private String phone;
    private String personName;
    private String address;
    private double totalWeight;
    private String tel;
    private int totalPieces;
    private String printBatchCode;
    private String providerName;
    private boolean canCancelOrderFlag;
    private boolean assignFlag;
    private boolean modifyFlag;
    private boolean changeFlag;
    private boolean confirmFlag;
    private int feeSettleFlag;
    private int payFeeType;
    /**
     * Null only when the object came from the no-argument constructor, when setLists was given
     * null, or when the JSON constructor threw before convertToArrayList ran; otherwise it is a
     * list, possibly empty.
     */
    private ArrayList<MyLogisticDetailBean> lists;
    private String personId;
    private String carNo;
    private double wsLongitude;
    private double wsLatitude;
    private boolean supportQuick;  // 是否支持快速
    private String deliveryType;
    private int quicklyDeliveryBuyer;
    private int storageFeeTax;
    private int feeHandledTax;

    /**
     * When "order" is absent, null or "", every header field keeps its default (null, 0, false),
     * including deliveryType, which is then null rather than "1". The detail rows are still read,
     * because convertToArrayList sits outside the mJson check.
     */
    public DetailList(JSONObject json) {
        JSONObject mJson = null;
        try {
            mJson = convertToObjectList(json, "order");
            if (mJson != null) {
                warehouseName = getString(mJson, "warehouse_name");
                address = getString(mJson, "address");
                totalWeight = getDouble(mJson, "total_weight");
                totalPieces = getInt(mJson, "total_pieces");
                printBatchCode = getString(mJson, "print_batch_code");
                providerName = getString(mJson, "provider_name");
                // Only a value of 1 yields true; 0, 2 or -1 all yield false. The same test turns
                // the four flags below and support_quick into booleans.
                canCancelOrderFlag = (getInt(mJson, "can_cancel_order_flag") == 1) ? true : false;
                assignFlag = (getInt(mJson, "assign_flag") == 1) ? true : false;
                modifyFlag = (getInt(mJson, "modify_flag") == 1) ? true : false;
                changeFlag = (getInt(mJson, "change_flag") == 1) ? true : false;
                confirmFlag = (getInt(mJson, "confirm_flag") == 1) ? true : false;
                feeSettleFlag = getInt(mJson, "fee_settle_flag");
                // support_quick and delivery_type are read from the outer response json, not from
                // the "order" object, so they must sit beside "order" at the top level.
                supportQuick = getInt(json, "support_quick") == 1 ? true : false;
                deliveryType = getString(json, "delivery_type");
                // An empty delivery type falls back to "1", so a response with "delivery_type": ""
                // makes getDeliveryType return "1".
                if (deliveryType.isEmpty()) deliveryType = "1";
                payFeeType = getInt(mJson, "pay_fee_type");
                phone = getString(mJson, "phone");
                personId = getString(mJson, "person_id");
                personName = getString(mJson, "person_name");
                tel = getString(mJson, "tel");
                carNo = getString(mJson, "car_no");
                wsLatitude = getDouble(mJson, "ws_latitude");
                wsLongitude = getDouble(mJson, "ws_longitude");
                quicklyDeliveryBuyer = getInt(mJson, "quickly_delivery_buyer");
                storageFeeTax = getInt(mJson, "storage_fee_tax");
                feeHandledTax = getInt(mJson, "fee_handled_tax");
            }

            // Runs whether or not "order" was present. For example, {"data": [{...}, null]} gives
            // a list holding one bean, because the null element is skipped.
            lists = convertToArrayList(json, "data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DetailList(){
    }

    public boolean isSupportQuick() {
        return supportQuick;
    }

    /**
     * Returns this so calls can be chained, as setConfirmFlag, setFeeSettleFlag, setPayFeeType,
     * setWsLongitude and setWsLatitude also do; the other setters return void.
     */
    public DetailList setSupportQuick(boolean supportQuick) {
        this.supportQuick = supportQuick;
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

    public ArrayList<MyLogisticDetailBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<MyLogisticDetailBean> lists) {
        this.lists = lists;
    }

    /**
     * Returns "" instead of null, like getPhone, getPersonName, getAddress and getTel. The other
     * String getters, such as getPrintBatchCode and getDeliveryType, can return null.
     */
    public String getWarehouseName() {
        return warehouseName == null ? "" : warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Boxes the raw weight into a Double and leaves the formatting to
     * PriceFormatter.formatAmountThreeDecimals; a weight never set reads as 0.0.
     */
    public String getTotalWeightString(){
        return PriceFormatter.formatAmountThreeDecimals(Double.valueOf(getTotalWeight()));
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    public String getPrintBatchCode() {
        return printBatchCode;
    }

    public void setPrintBatchCode(String printBatchCode) {
        this.printBatchCode = printBatchCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public boolean isCanCancelOrderFlag() {
        return canCancelOrderFlag;
    }

    public void setCanCancelOrderFlag(boolean canCancelOrderFlag) {
        this.canCancelOrderFlag = canCancelOrderFlag;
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

    public boolean isConfirmFlag() {
        return confirmFlag;
    }

    public DetailList setConfirmFlag(boolean flag) {
        confirmFlag = flag;
        return this;
    }

    public int getFeeSettleFlag() {
        return feeSettleFlag;
    }

    public DetailList setFeeSettleFlag(int feeSettleFlag) {
        this.feeSettleFlag = feeSettleFlag;
        return this;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getPayFeeType() {
        return payFeeType;
    }

    public DetailList setPayFeeType(int payFeeType) {
        this.payFeeType = payFeeType;
        return this;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public double getWsLongitude() {
        return wsLongitude;
    }

    public DetailList setWsLongitude(double wsLongitude) {
        this.wsLongitude = wsLongitude;
        return this;
    }

    public double getWsLatitude() {
        return wsLatitude;
    }

    public DetailList setWsLatitude(double wsLatitude) {
        this.wsLatitude = wsLatitude;
        return this;
    }

    /**
     * Same lookup as in DefaultPickerBean: null when the key is absent, its value is null, or its
     * value equals "", otherwise the nested object.
     */
    private JSONObject convertToObjectList(JSONObject json, String name) {
        JSONObject jobject = null;

        if (json.containsKey(name)) {
            if (json.get(name) != null && !json.get(name).equals("")) {
                jobject = json.getJSONObject(name);
            }
        }
        return jobject;
    }

    /**
     * Always returns a list, never null. A missing or null key or an empty array gives an empty
     * list, and every non-null element in the array becomes one MyLogisticDetailBean.
     */
    private ArrayList<MyLogisticDetailBean> convertToArrayList(JSONObject json, String name) {
        JSONArray jsonArr = null;
        ArrayList<MyLogisticDetailBean> lists = new ArrayList<MyLogisticDetailBean>();

        if (json.containsKey(name)) {
            if (json.get(name) != null && json.getJSONArray(name).size() > 0) {
                jsonArr = json.getJSONArray(name);

                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    MyLogisticDetailBean bean = null;

                    if (jobject != null) {
                        bean = new MyLogisticDetailBean(jobject);
                    }

                    if (bean != null) {
                        lists.add(bean);
                    }
                }
            }
        }
        return lists;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of fields here is the wire format that DetailList(Parcel) reads back, and
        // booleans go as 1 or 0 ints. Inserting, removing or reordering a write without the
        // matching read shifts every later value.
        dest.writeString(warehouseName);
        dest.writeString(phone);
        dest.writeString(personName);
        dest.writeString(address);
        dest.writeDouble(totalWeight);
        dest.writeString(tel);
        dest.writeInt(totalPieces);
        dest.writeString(printBatchCode);
        dest.writeString(providerName);
        dest.writeInt(canCancelOrderFlag ? 1 : 0);
        dest.writeInt(assignFlag ? 1 : 0);
        dest.writeInt(modifyFlag ? 1 : 0);
        dest.writeInt(changeFlag ? 1 : 0);
        dest.writeInt(confirmFlag ? 1 : 0);
        dest.writeInt(feeSettleFlag);
        dest.writeInt(supportQuick ? 1 : 0);
        // Parcel.writeList writes each element through writeValue, so MyLogisticDetailBean must be
        // a type that method accepts, such as a Parcelable. The list sits between supportQuick and
        // storageFeeTax and is read back at that spot.
        dest.writeList(lists);
        dest.writeInt(storageFeeTax);
        dest.writeInt(feeHandledTax);
        dest.writeString(deliveryType);
        dest.writeInt(payFeeType);
        dest.writeString(personId);
        dest.writeString(carNo);
        dest.writeDouble(wsLatitude);
        dest.writeDouble(wsLongitude);
        dest.writeInt(quicklyDeliveryBuyer);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild a DetailList; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<DetailList> CREATOR = new Creator<DetailList>() {
        @Override
        public DetailList[] newArray(int size) {
            return new DetailList[size];
        }

        @Override
        public DetailList createFromParcel(Parcel in) {
            return new DetailList(in);
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them and turns each flag int back into
     * a boolean with == 1, so the 1 and 0 written come back unchanged.
     */
    public DetailList(Parcel in) {
        warehouseName = in.readString();
        phone = in.readString();
        personName = in.readString();
        address = in.readString();
        totalWeight = in.readDouble();
        tel = in.readString();
        totalPieces = in.readInt();
        printBatchCode = in.readString();
        providerName = in.readString();
        canCancelOrderFlag = in.readInt() == 1;
        assignFlag = in.readInt() == 1;
        modifyFlag = in.readInt() == 1;
        changeFlag = in.readInt() == 1;
        confirmFlag = in.readInt() == 1;
        feeSettleFlag = in.readInt();
        supportQuick = in.readInt() == 1;
        // readList fills an existing list, so it must not be null
        lists = new ArrayList<MyLogisticDetailBean>();
        in.readList(lists, MyLogisticDetailBean.class.getClassLoader());
        // storageFeeTax and feeHandledTax follow the list here, not after quicklyDeliveryBuyer as
        // their field declarations would suggest, to match the write side.
        storageFeeTax = in.readInt();
        feeHandledTax = in.readInt();
        deliveryType = in.readString();
        payFeeType = in.readInt();
        personId = in.readString();
        carNo = in.readString();
        // same order as writeToParcel
        wsLatitude = in.readDouble();
        wsLongitude = in.readDouble();
        // quicklyDeliveryBuyer is the last value written, so it must stay the last value read.
        quicklyDeliveryBuyer = in.readInt();
    }
}
