/*
 * Holds one product row of a search result. The JSON constructor fills text, number and flag
 * fields from snake_case keys through the BaseJsonBean helpers, and the object can then be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order and with the same widths, and CREATOR connects the Parcel
 * constructor to the framework. getPackageService turns five of the flags into a list of
 * ServiceBean display entries, and most setters return this so calls can be chained.
 */
package com.telmenex.mobile.entity.product;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed JSON values and Parcel values land in the same fields, so a new field has to be added to
 * the JSON constructor and to both Parcel methods, at matching positions in the two Parcel
 * methods.
 */
public class MainSearchBean extends BaseJsonBean implements Parcelable{
    private String id;
    private String shopSign;
    private String spec;
    private String productName;
    private String manufacturer;
    /**
     * True only when has_pic holds the integer 1; any other number, such as 2, gives false.
     */
    private boolean hasPic;
    private boolean hasZhibaoshu;
    /**
     * Kept as the raw integers from the JSON; nothing in this class maps them to meanings.
     */
    private int resStatus;
    private int jewelStatus;
    private double price;
    private boolean canBargaining;
    private double weight;
    private boolean isQuicklyDelivery;
    private boolean isSubsidy;
    private boolean factorySend;
    private boolean flagYouhuiquan;
    private boolean flagDingjin;
    private boolean flagYinpiao;
    private boolean flagManlijian;
    private boolean flagRongzi;
    private boolean flagRedeem;
    private boolean baoyou;

    /**
     * These five flags are the ones getPackageService turns into display entries.
     */
    private boolean cangfeikuaijie;
    private boolean gongfangdaiyun;
    private boolean daiyunbutie;
    private boolean rongzizhifu;
    private boolean houjiesuan;


    @SuppressLint("DefaultLocale")
    public MainSearchBean(JSONObject jsonObject) {
        // If any getter throws JSONException, the remaining assignments are skipped and those
        // fields keep Java defaults (null, 0, false), but the object is still constructed and
        // returned to the caller.
        try {
            this.id = getString(jsonObject, "id");
            this.shopSign = getString(jsonObject, "shop_sign");
            this.spec = getString(jsonObject, "spec");
            this.productName = getString(jsonObject, "product_name");
            this.manufacturer = getString(jsonObject, "manufacturer");
            this.hasPic = getInt(jsonObject, "has_pic") == 1;
            this.hasZhibaoshu = getInt(jsonObject, "has_zhibaoshu") == 1;
            this.resStatus = getInt(jsonObject, "res_status");
            this.jewelStatus = getInt(jsonObject, "jewel_status");
            this.price = getDouble(jsonObject, "price");
            // Unlike has_pic, this key is read as a string and compared with "1", so "1" gives
            // true and "0" or any other text gives false.
            this.canBargaining = getString(jsonObject, "can_bargaining").equals("1");
            this.weight = getDouble(jsonObject, "weight");
            // The remaining flags go through getBoolean, so how a JSON value maps to true or false
            // is decided in BaseJsonBean, not here.
            this.isQuicklyDelivery = getBoolean(jsonObject, "is_quickly_delivery");
            this.isSubsidy = getBoolean(jsonObject, "is_subsidy");
            this.factorySend = getBoolean(jsonObject, "factory_send");
            this.flagYouhuiquan = getBoolean(jsonObject, "flag_youhuiquan");
            this.flagDingjin = getBoolean(jsonObject, "flag_dingjin");
            this.flagYinpiao = getBoolean(jsonObject, "flag_yinpiao");
            this.flagManlijian = getBoolean(jsonObject, "flag_manlijian");
            this.flagRongzi = getBoolean(jsonObject, "flag_rongzi");
            this.flagRedeem = getBoolean(jsonObject, "flag_redeem");
            this.baoyou = getBoolean(jsonObject, "baoyou");
            this.cangfeikuaijie = getBoolean(jsonObject, "cangfeikuaijie");
            this.gongfangdaiyun = getBoolean(jsonObject, "gongfangdaiyun");
            this.daiyunbutie = getBoolean(jsonObject, "daiyunbutie");
            this.rongzizhifu = getBoolean(jsonObject, "rongzizhifu");
            this.houjiesuan = getBoolean(jsonObject, "houjiesuan");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isHasZhibaoshu() {
        return hasZhibaoshu;
    }

    /**
     * Returning this allows chaining, for example bean.setId("a").setPrice(1.5) sets both fields
     * on the same object.
     */
    public MainSearchBean setHasZhibaoshu(boolean hasZhibaoshu) {
        this.hasZhibaoshu = hasZhibaoshu;
        return this;
    }

    public String getId() {
        return id;
    }

    public MainSearchBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getShopSign() {
        return shopSign;
    }

    public MainSearchBean setShopSign(String shopSign) {
        this.shopSign = shopSign;
        return this;
    }

    public String getSpec() {
        return spec;
    }

    public MainSearchBean setSpec(String spec) {
        this.spec = spec;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public MainSearchBean setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public MainSearchBean setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public boolean isHasPic() {
        return hasPic;
    }

    public MainSearchBean setHasPic(boolean hasPic) {
        this.hasPic = hasPic;
        return this;
    }

    public int getResStatus() {
        return resStatus;
    }

    public MainSearchBean setResStatus(int resStatus) {
        this.resStatus = resStatus;
        return this;
    }

    public int getJewelStatus() {
        return jewelStatus;
    }

    public MainSearchBean setJewelStatus(int jewelStatus) {
        this.jewelStatus = jewelStatus;
        return this;
    }

    public double getPrice() {
        return price;
    }

    public MainSearchBean setPrice(double price) {
        this.price = price;
        return this;
    }

    public boolean isQuicklyDelivery() {
        return isQuicklyDelivery;
    }

    public MainSearchBean setQuicklyDelivery(boolean quicklyDelivery) {
        isQuicklyDelivery = quicklyDelivery;
        return this;
    }

    public boolean isSubsidy() {
        return isSubsidy;
    }

    public MainSearchBean setSubsidy(boolean subsidy) {
        isSubsidy = subsidy;
        return this;
    }

    public boolean isFactorySend() {
        return factorySend;
    }

    public MainSearchBean setFactorySend(boolean factorySend) {
        this.factorySend = factorySend;
        return this;
    }

    public boolean isFlagYouhuiquan() {
        return flagYouhuiquan;
    }

    public MainSearchBean setFlagYouhuiquan(boolean flagYouhuiquan) {
        this.flagYouhuiquan = flagYouhuiquan;
        return this;
    }

    public boolean isFlagRongzi() {
        return flagRongzi;
    }

    public MainSearchBean setFlagRongzi(boolean flagRongzi) {
        this.flagRongzi = flagRongzi;
        return this;
    }

    public boolean isFlagDingjin() {
        return flagDingjin;
    }

    public boolean isCangfeikuaijie() {
        return cangfeikuaijie;
    }

    /**
     * Unlike most setters in this class, these five return void and cannot be chained.
     */
    public void setCangfeikuaijie(boolean cangfeikuaijie) {
        this.cangfeikuaijie = cangfeikuaijie;
    }

    public boolean isGongfangdaiyun() {
        return gongfangdaiyun;
    }

    public void setGongfangdaiyun(boolean gongfangdaiyun) {
        this.gongfangdaiyun = gongfangdaiyun;
    }

    public boolean isDaiyunbutie() {
        return daiyunbutie;
    }

    public void setDaiyunbutie(boolean daiyunbutie) {
        this.daiyunbutie = daiyunbutie;
    }

    public boolean isRongzizhifu() {
        return rongzizhifu;
    }

    public void setRongzizhifu(boolean rongzizhifu) {
        this.rongzizhifu = rongzizhifu;
    }

    public boolean isHoujiesuan() {
        return houjiesuan;
    }

    public void setHoujiesuan(boolean houjiesuan) {
        this.houjiesuan = houjiesuan;
    }

    public MainSearchBean setFlagDingjin(boolean flagDingjin) {
        this.flagDingjin = flagDingjin;
        return this;
    }

    public boolean isFlagYinpiao() {
        return flagYinpiao;
    }

    public MainSearchBean setFlagYinpiao(boolean flagYinpiao) {
        this.flagYinpiao = flagYinpiao;
        return this;
    }

    public boolean isFlagRedeem() {
        return flagRedeem;
    }

    public MainSearchBean setFlagRedeem(boolean flagRedeem) {
        this.flagRedeem = flagRedeem;
        return this;
    }

    public boolean isFlagManlijian() {
        return flagManlijian;
    }

    public MainSearchBean setFlagManlijian(boolean flagManlijian) {
        this.flagManlijian = flagManlijian;
        return this;
    }

    public boolean isBaoyou() {
        return baoyou;
    }

    public MainSearchBean setBaoyou(boolean baoyou) {
        this.baoyou = baoyou;
        return this;
    }

    public boolean isCanBargaining() {
        return canBargaining;
    }

    public MainSearchBean setCanBargaining(boolean canBargaining) {
        this.canBargaining = canBargaining;
        return this;
    }

    public double getWeight() {
        return weight;
    }

    public MainSearchBean setWeight(double weight) {
        this.weight = weight;
        return this;
    }


    /***
     * 列表中的packageService
     */
    public ArrayList<ServiceBean> getPackageService() {
        // Builds a fresh list on every call, adding one ServiceBean (label, icon resource,
        // description) for each set flag in this fixed order. For example, if only daiyunbutie and
        // rongzizhifu are true, the list has two entries with daiyunbutie's first. With no flags
        // set, the list is empty, never null.
        ArrayList<ServiceBean> lists = new ArrayList<>();
        if (isGongfangdaiyun()) {
            lists.add(new ServiceBean("供方代运", R.drawable.icon_gongfangdaiyun,
                    "货物由供方提供运输，需在购买货物时支付运费"));
        }
        if (isDaiyunbutie()) {
            lists.add(new ServiceBean("代运补贴", R.drawable.icon_yunfeibutie,
                    "供应商的货物对指定区域销售提供运输补贴"));
        }
        if (isCangfeikuaijie()) {
            lists.add(new ServiceBean("仓费快结", R.drawable.icon_cangfeikuaijie,
                    "平台提供货款及运杂费一票制结算。提货方便快速，费率优惠"));
        }
        if (isHoujiesuan()) {
            lists.add(new ServiceBean("后结算", R.drawable.icon_houfukuan,
                    "订单成交后，按供应商定价规则进行二次结算"));
        }
        if (isRongzizhifu()) {
            lists.add(new ServiceBean("可融资", R.drawable.icon_kerongzi,
                    "该资源支持在线融资支付"));
        }
        return lists;
    }


    /**
     * Reads fields in exactly the order and widths that writeToParcel writes them: five strings,
     * then ints and doubles, then one byte per flag. If one read is moved or changes width, every
     * later field reads the wrong bytes.
     */
    public MainSearchBean(Parcel source) {
        id = source.readString();
        shopSign = source.readString();
        spec = source.readString();
        productName = source.readString();
        manufacturer = source.readString();
        // hasPic, hasZhibaoshu and canBargaining travel as ints and count as true only for 1. The
        // fifteen flags after weight travel as bytes and count as true for any non-zero byte.
        hasPic = source.readInt() == 1;
        hasZhibaoshu = source.readInt() == 1;
        resStatus = source.readInt();
        jewelStatus = source.readInt();
        price = source.readDouble();
        // canBargaining sits between price and weight here because writeToParcel writes it in that
        // position.
        canBargaining = source.readInt() == 1;
        weight = source.readDouble();
        isQuicklyDelivery = source.readByte() != 0;
        isSubsidy = source.readByte() != 0;
        factorySend = source.readByte() != 0;
        flagYouhuiquan = source.readByte() != 0;
        flagDingjin = source.readByte() != 0;
        flagYinpiao = source.readByte() != 0;
        flagManlijian = source.readByte() != 0;
        flagRongzi =  source.readByte() != 0;
        flagRedeem =  source.readByte() != 0;
        baoyou =  source.readByte() != 0;
        cangfeikuaijie = source.readByte() != 0;
        gongfangdaiyun = source.readByte() != 0;
        daiyunbutie = source.readByte() != 0;
        rongzizhifu = source.readByte() != 0;
        houjiesuan = source.readByte() != 0;
    }




    @Override
    public String toString() {
        // Lists all twenty-seven fields as text; nothing in these classes parses this output back.
        return "MainSearchBean{" +
                "id='" + id + '\'' +
                ", shopSign='" + shopSign + '\'' +
                ", spec='" + spec + '\'' +
                ", productName='" + productName + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", hasPic=" + hasPic +
                ", hasZhibaoshu=" + hasZhibaoshu +
                ", resStatus=" + resStatus +
                ", jewelStatus=" + jewelStatus +
                ", price=" + price +
                ", canBargaining=" + canBargaining +
                ", weight=" + weight +
                ", isQuicklyDelivery=" + isQuicklyDelivery +
                ", isSubsidy=" + isSubsidy +
                ", factorySend=" + factorySend +
                ", flagYouhuiquan=" + flagYouhuiquan +
                ", flagRongzi=" + flagRongzi +
                ", flagDingjin=" + flagDingjin +
                ", flagYinpiao=" + flagYinpiao +
                ", flagRedeem=" + flagRedeem +
                ", flagManlijian=" + flagManlijian +
                ", baoyou=" + baoyou +
                ", cangfeikuaijie=" + cangfeikuaijie +
                ", gongfangdaiyun=" + gongfangdaiyun +
                ", daiyunbutie=" + daiyunbutie +
                ", rongzizhifu=" + rongzizhifu +
                ", houjiesuan=" + houjiesuan +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence of writes is the parcel layout. The Parcel constructor reads the same
        // calls back one by one, so the two methods must change together.
        dest.writeString(id);
        dest.writeString(shopSign);
        dest.writeString(spec);
        dest.writeString(productName);
        dest.writeString(manufacturer);
        // These three booleans are widened to 1 or 0 ints, matching the readInt() == 1 checks on
        // the reading side.
        dest.writeInt(hasPic?1:0);
        dest.writeInt(hasZhibaoshu?1:0);
        dest.writeInt(resStatus);
        dest.writeInt(jewelStatus);
        dest.writeDouble(price);
        dest.writeInt(canBargaining?1:0);
        dest.writeDouble(weight);
        // From here on every flag takes one byte, matching the readByte() != 0 checks on the
        // reading side.
        dest.writeByte((byte) (isQuicklyDelivery ? 1 : 0));
        dest.writeByte((byte) (isSubsidy ? 1 : 0));
        dest.writeByte((byte) (factorySend ? 1 : 0));
        dest.writeByte((byte) (flagYouhuiquan ? 1 : 0));
        dest.writeByte((byte) (flagDingjin ? 1 : 0));
        dest.writeByte((byte) (flagYinpiao ? 1 : 0));
        dest.writeByte((byte) (flagManlijian ? 1 : 0));
        dest.writeByte((byte) (flagRongzi ? 1 : 0));
        dest.writeByte((byte) (flagRedeem ? 1 : 0));
        dest.writeByte((byte) (baoyou? 1: 0));
        dest.writeByte((byte) (cangfeikuaijie? 1: 0));
        dest.writeByte((byte) (gongfangdaiyun? 1: 0));
        dest.writeByte((byte) (daiyunbutie? 1: 0));
        dest.writeByte((byte) (rongzizhifu? 1: 0));
        dest.writeByte((byte) (houjiesuan? 1: 0));


    }

    /**
     * Android finds this public static field by its name when rebuilding instances from a Parcel.
     * createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Creator<MainSearchBean> CREATOR =  new Creator<MainSearchBean>() {
                                                               @Override
                                                               public MainSearchBean createFromParcel(Parcel source) {
                                                                   return new MainSearchBean(source);
                                                               }

                                                               @Override
                                                               public MainSearchBean[] newArray(int size) {
                                                                   // Only allocates an array of null slots of the
                                                                   // requested size; no beans are created.
                                                                   return new MainSearchBean[size];
                                                               }
                                                           };




}
