/*
 * Holds one bill order read from a fastjson JSONObject through the BaseJsonBean getters, and
 * carries it between Android components as a Parcelable. The JSON constructor copies the plain
 * fields and then folds the nested payChannels object into one comma-joined string of channel
 * codes. writeToParcel and the Parcel constructor write and read the same ten values in the same
 * order, so a field added to one must be added at the same position in the other.
 */
package com.telmenex.mobile.entity.pays;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class BillOrderBean extends BaseJsonBean implements Parcelable {
    private String ids;
    private String orderCode;
    private double totalAmount;
    private String orderDesc;
    private String orderCodes;
    private String orderDescs;
    private String payeeName;
    private String encryptApplicationId;
    /**
     * Comma-joined channel codes built by the JSON constructor: null when the JSON has no
     * payChannels object, an empty string when the object exists but no flag equals 1.
     */
    private String payChannels;
    private String segNo;

    public String getSegNo() {
        return segNo;
    }

    public void setSegNo(String segNo) {
        this.segNo = segNo;
    }

    public String getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(String payChannels) {
        this.payChannels = payChannels;
    }

    /**
     * Fields are filled in declaration order through the inherited getters, so a JSONException
     * stops the copy part-way: fields read before the failure keep their values and the rest stay
     * null or 0.
     */
    public BillOrderBean(JSONObject dicDetailList) {
        // The exception is only printed, so the caller always gets an object back, possibly with
        // only some of its fields filled.
        try {

            this.ids = getString(dicDetailList, "ids");
            this.orderCode = getString(dicDetailList, "orderCode");
            this.totalAmount = getDouble(dicDetailList, "totalAmount");
            this.orderDesc = getString(dicDetailList, "orderDesc");
            this.orderCodes = getString(dicDetailList, "orderCodes");
            this.orderDescs =getString(dicDetailList,"orderDescs");
            this.payeeName = getString(dicDetailList, "payeeName");
            this.encryptApplicationId = getString(dicDetailList, "encryptApplicationId");
            this.segNo = getString(dicDetailList, "segNo");
            // The nested object may be absent, in which case the channel block below is skipped.
            JSONObject payChannels=dicDetailList.getJSONObject("payChannels");
            StringBuilder payChannelsString=new StringBuilder();
            // Channels are checked in the fixed order ZYK, JF, ZFB and map to codes 1, 2 and 3; a
            // key is used only when present and its value is exactly 1. For example
            // {"ZYK":1,"JF":0,"ZFB":1} gives "1,3", and {"JF":1} gives "2".
            if(payChannels!=null){
                String zykStr=null;
                String jfStr=null;
                String zfbStr=null;

                if(payChannels.containsKey("ZYK")){
                    int zykIsSupport= this.getInt(payChannels,"ZYK");
                    if(zykIsSupport==1){
                        zykStr="1";
                    }
                    // ZYK is checked first, so the builder is still empty here and no separator is
                    // needed.
                    if (zykStr!=null){
                        payChannelsString.append(zykStr);
                    }
                }
                if(payChannels.containsKey("JF")){
                    int jfIsSupport= this.getInt(payChannels,"JF");
                    if(jfIsSupport==1){
                        jfStr="2";
                    }
                    if (jfStr!=null){
                        // A comma goes in only when an earlier code was already appended, so the
                        // string never starts with a comma.
                        if(payChannelsString.length()>0){
                            payChannelsString.append(",").append(jfStr);
                        }else {
                            payChannelsString.append(jfStr);
                        }

                    }
                }
                if(payChannels.containsKey("ZFB")){
                    int zfbIsSupport= this.getInt(payChannels,"ZFB");
                    if(zfbIsSupport==1){
                        zfbStr="3";
                    }
                    if (zfbStr!=null){
                        if(payChannelsString.length()>0) {
                            payChannelsString.append(",").append(zfbStr);
                        }else {
                            payChannelsString.append(zfbStr);
                        }
                    }
                }
                // Set only inside the null check, so a missing payChannels object leaves the field
                // null rather than an empty string.
                this.payChannels=payChannelsString.toString();

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderCodes() {
        return orderCodes;
    }

    public void setOrderCodes(String orderCodes) {
        this.orderCodes = orderCodes;
    }

    public String getOrderDescs() {
        return orderDescs;
    }

    public void setOrderDescs(String orderDescs) {
        this.orderDescs = orderDescs;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getEncryptApplicationId() {
        return encryptApplicationId;
    }

    public void setEncryptApplicationId(String encryptApplicationId) {
        this.encryptApplicationId = encryptApplicationId;
    }

    /**
     * Rebuilds instances through the Parcel constructor below; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<BillOrderBean> CREATOR = new Creator<BillOrderBean>() {
        public BillOrderBean[] newArray(int size) {
            return new BillOrderBean[size];
        }

        public BillOrderBean createFromParcel(Parcel in) {
            return new BillOrderBean(in);
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor; null strings pass through
     * writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ids);
        dest.writeString(this.orderCode);
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.orderDesc);
        dest.writeString(this.orderCodes);
        dest.writeString(this.orderDescs);
        dest.writeString(this.payeeName);
        dest.writeString(this.encryptApplicationId);
        dest.writeString(this.payChannels);
        dest.writeString(this.segNo);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later field.
     */
    public BillOrderBean(Parcel in) {
        this.ids = in.readString();
        this.orderCode = in.readString();
        this.totalAmount = in.readDouble();
        this.orderDesc = in.readString();
        this.orderCodes = in.readString();
        this.orderDescs = in.readString();
        this.payeeName = in.readString();
        this.encryptApplicationId = in.readString();
        this.payChannels=in.readString();
        this.segNo=in.readString();
    }
}
