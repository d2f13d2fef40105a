/*
 * Holds one bill row parsed from a JSON object: product, order code, weight, pieces, two date
 * strings, an amount, a provider name and several int type codes. It can be passed between Android
 * components as a Parcelable. The JSON constructor copies thirteen keys into fields, and
 * writeToParcel and the Parcel constructor move those same thirteen fields in the same order.
 * getYearMonth derives a display string from the pay date through DateUtils2. With no no-argument
 * constructor, instances come only from JSON or from a Parcel.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.DateUtils2;

import java.text.ParseException;

import org.json.JSONException;

public class CheckedBillOrder extends BaseJsonBean implements Parcelable {
    private String productTypeName;   //产品型号
    private String orderCode;          //订单号
    private double weight;         //吨数
    private int billType;          //账单类型
    private int pieces;           //件数
    private String payDateTime;    //还款日期
    private int youjinBonusExpire;  //应还款类型
    private int orderType;          //订单还款类型
    private String youjinBonusCode;  //商品ID
    private double amount;           //提单金额
    private String createDateTime;   //创建时间
    private String providerName;     //供应商
    /**
     * Declared as an int, so it holds whole numbers only. It is read with getInt from JSON and
     * with writeInt/readInt through the Parcel.
     */
    private int billWillPayAmount;  //本单应还款

    /**
     * Reads the fields one by one. If a read throws JSONException, earlier fields keep their
     * values, later ones stay 0 or null, and the object is still created.
     */
    public CheckedBillOrder(JSONObject json) {
        try {
            productTypeName = getString(json, "product_type_name");
            orderCode = getString(json, "order_code");
            weight = getDouble(json, "weight");
            // billType, youjinBonusExpire and orderType are kept as raw int codes; this class maps
            // none of them to a meaning.
            billType = getInt(json, "bill_type");
            pieces = getInt(json, "pieces");
            payDateTime = getString(json, "pay_date_time");
            youjinBonusExpire = getInt(json, "youjin_bonus_expire");
            orderType = getInt(json, "order_type");
            youjinBonusCode = getString(json, "youjin_bonus_code");
            amount = getDouble(json, "amount");
            createDateTime = getString(json, "create_date_time");
            providerName = getString(json, "provider_name");
            billWillPayAmount = getInt(json, "bill_will_pay_amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public String getPayDateTime() {
        return payDateTime;
    }

    public void setPayDateTime(String payDateTime) {
        this.payDateTime = payDateTime;
    }

    public int getYoujinBonusExpire() {
        return youjinBonusExpire;
    }

    public void setYoujinBonusExpire(int youjinBonusExpire) {
        this.youjinBonusExpire = youjinBonusExpire;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getYoujinBonusCode() {
        return youjinBonusCode;
    }

    public void setYoujinBonusCode(String youjinBonusCode) {
        this.youjinBonusCode = youjinBonusCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public int getBillWillPayAmount() {
        return billWillPayAmount;
    }

    public void setBillWillPayAmount(int billWillPayAmount) {
        this.billWillPayAmount = billWillPayAmount;
    }

    /**
     * Passes the pay date string to DateUtils2.formatYearMonth and returns what it produces. When
     * that call throws ParseException, the stack trace is printed and the initial empty string is
     * returned, so callers get no exception.
     */
    public String getYearMonth() {
        String date = "";
        try {
            date = DateUtils2.formatYearMonth(getPayDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * createFromParcel rebuilds an instance through the public Parcel constructor; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<CheckedBillOrder> CREATOR = new Parcelable.Creator<CheckedBillOrder>() {
        @Override
        public CheckedBillOrder[] newArray(int size) {
            return new CheckedBillOrder[size];
        }

        @Override
        public CheckedBillOrder createFromParcel(Parcel source) {
            return new CheckedBillOrder(source);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must be the read order in the Parcel constructor, with strings,
        // doubles and ints interleaved exactly as listed.
        dest.writeString(this.productTypeName);
        dest.writeString(this.orderCode);
        dest.writeDouble(this.weight);
        dest.writeInt(this.billType);
        dest.writeInt(this.pieces);
        dest.writeString(this.payDateTime);
        dest.writeInt(this.youjinBonusExpire);
        dest.writeInt(this.orderType);
        dest.writeString(this.youjinBonusCode);
        dest.writeDouble(this.amount);
        dest.writeString(this.createDateTime);
        dest.writeString(this.providerName);
        dest.writeInt(this.billWillPayAmount);
    }

    /**
     * Reads values in the same sequence writeToParcel writes them. Dropping or moving one line
     * would shift every later field onto the wrong bytes.
     */
    public CheckedBillOrder(Parcel in) {
        this.productTypeName = in.readString();
        this.orderCode = in.readString();
        this.weight = in.readDouble();
        this.billType = in.readInt();
        this.pieces = in.readInt();
        this.payDateTime = in.readString();
        this.youjinBonusExpire = in.readInt();
        this.orderType = in.readInt();
        this.youjinBonusCode = in.readString();
        this.amount = in.readDouble();
        this.createDateTime = in.readString();
        this.providerName = in.readString();
        this.billWillPayAmount = in.readInt();
    }
}
