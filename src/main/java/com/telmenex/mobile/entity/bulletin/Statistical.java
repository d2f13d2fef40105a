/*
 * Holds one set of trade statistics: a pair of daily figures, a pair of monthly figures and a
 * running total, plus the role and page type that decide how they are labelled. The isDay flag
 * picks which pair getLeftValue and getRightValue return and which character getTextString splices
 * into the titles. roleType and pageType together choose the left, right and bottom texts.
 * Instances start from initBuyerList or initSellerList with zero figures, get their numbers later
 * through setData, and pass between Android components as a Parcelable.
 */
package com.telmenex.mobile.entity.bulletin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

import org.json.JSONException;

public class Statistical extends BaseJsonBean implements Parcelable {
    private String title;
    /**
     * Compared against the literal "buyer"; every other value takes the seller branches of the
     * title methods.
     */
    private String roleType;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Codes used by the title methods: 0 is shipment in tons (seller only), 1 is invoicing in
     * yuan, 2 is pickup in tons (buyer only) and 3 is refund in yuan.
     */
    private int pageType;

    public boolean isDay() {
        return isDay;
    }

    public void setDay(boolean day) {
        isDay = day;
    }

    private boolean isDay; // 是否日统计
    /**
     * Left values feed the "due" titles and right values the "not yet done" titles, with one pair
     * for the day and one for the month.
     */
    private double dayLeft;
    private double dayRight;
    private double monthLeft;
    private double monthRight;
    private double total;

    /**
     * The returned character fills the %s in every title, so flipping isDay relabels both sides at
     * once.
     */
    public String getTextString() {
        String msg = "";
        if (isDay()) {
            msg = "日";
        } else {
            msg = "月";
        }

        return msg;
    }

    /**
     * Returns one pair member or the other and never mixes them, so it follows whatever isDay was
     * set to last.
     */
    public double getLeftValue() {
        double value = 0;

        if (isDay()) {
            value = getDayLeft();
        } else {
            value = getMonthLeft();
        }

        return value;
    }

    public double getRightValue() {
        double value = 0;

        if (isDay()) {
            value = getDayRight();
        } else {
            value = getMonthRight();
        }

        return value;
    }

    /**
     * Example: roleType "buyer", pageType 1, isDay false gives "本月应开票(元)" and getLeftValue returns
     * monthLeft; any role and page pair not listed, such as buyer with 0, yields an empty string.
     */
    public String getLeftTitle() {
        String msg = "";


        if (getRoleType().equals("buyer")) {
            if (getPageType() == 2) {
                msg = String.format("本%s应提(吨)", getTextString());
            } else if (getPageType() == 1) {
                msg = String.format("本%s应开票(元)", getTextString());
            } else if (getPageType() == 3) {
                msg = String.format("本%s应退款(元)", getTextString());
            }
        } else {
            if (getPageType() == 0) {
                msg = String.format("本%s应发货(吨)", getTextString());
            } else if (getPageType() == 1) {
                msg = String.format("本%s应开票(元)", getTextString());
            } else if (getPageType() == 3) {
                msg = String.format("本%s应退款(元)", getTextString());
            }
        }
        return msg;
    }

    /**
     * Uses the same role and page branches as getLeftTitle, so a new page type has to be added to
     * both to keep the two sides labelled alike.
     */
    public String getRightTitle() {

        String msg = "";

        if (getRoleType().equals("buyer")) {
            if (getPageType() == 2) {
                msg = String.format("本%s未提(吨)", getTextString());
            } else if (getPageType() == 1) {
                msg = String.format("本%s未开票(元)", getTextString());
            } else if (getPageType() == 3) {
                msg = String.format("本%s未退款(元)", getTextString());
            }
        } else {
            if (getPageType() == 0) {
                msg = String.format("本%s未发货(吨)", getTextString());
            } else if (getPageType() == 1) {
                msg = String.format("本%s未开票(元)", getTextString());
            } else if (getPageType() == 3) {
                msg = String.format("本%s未退款(元)", getTextString());
            }
        }

        return msg;
    }

    /**
     * Uses total, which has no day or month split, so this text does not change when isDay flips.
     */
    public String getBottomTotalDesc() {

        String msg = "";

        if (getRoleType().equals("buyer")) {
            if (getPageType() == 2) {
                msg = String.format("累计未提货: %s吨", PriceFormatter.formatWeight(getTotal()));
            } else if (getPageType() == 1) {
                msg = String.format("累计未开票: %s元", PriceFormatter.formatMoney(getTotal()));
            } else if (getPageType() == 3) {
                msg = String.format("累计未退款: %s元", PriceFormatter.formatMoney(getTotal()));
            }
        } else {
            if (getPageType() == 0) {
                // Seller shipment weight goes through formatAmountThreeDecimals, while buyer
                // pickup weight above goes through formatWeight.
                msg = String.format("累计未发货: %s吨", PriceFormatter.formatAmountThreeDecimals(getTotal()));
            } else if (getPageType() == 1) {
                msg = String.format("累计未开票: %s元", PriceFormatter.formatMoney(getTotal()));
            } else if (getPageType() == 3) {
                msg = String.format("累计未退款: %s元", PriceFormatter.formatMoney(getTotal()));
            }
        }

        return msg;
    }

    /**
     * Copies only the five figures, so title, roleType, pageType and isDay set at creation stay as
     * they were.
     */
    public void setData(ReportBean bean) {
        total = bean.getSum();
        dayLeft = bean.getTotalToday();
        dayRight = bean.getNeverToday();
        monthLeft = bean.getTotalMonth();
        monthRight = bean.getNeverMonth();
    }

    /**
     * Used by the two init lists to build entries with fixed labels and zero figures.
     */
    public Statistical(String title, String roleType, int pageType, boolean isDay, double dayLeft, double dayRight,
                       double monthLeft, double monthRight, double total) {
        super();
        this.title = title;
        this.roleType = roleType;
        this.pageType = pageType;
        this.isDay = isDay;
        this.dayLeft = dayLeft;
        this.dayRight = dayRight;
        this.monthLeft = monthLeft;
        this.monthRight = monthRight;
        this.total = total;
    }

    /**
     * Reads only the title and the five figures, so roleType, pageType and isDay keep their
     * defaults; if a lookup throws, the fields after it also stay at their defaults.
     */
    public Statistical(JSONObject json) {
        try {
            this.title = getString(json, "title");
            this.dayLeft = getDouble(json, "dayLeft");
            this.dayRight = getDouble(json, "dayRight");
            this.monthLeft = getDouble(json, "monthLeft");
            this.monthRight = getDouble(json, "monthRight");
            this.total = getDouble(json, "total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getDayLeft() {
        return dayLeft;
    }

    public void setDayLeft(double dayLeft) {
        this.dayLeft = dayLeft;
    }

    public double getMonthLeft() {
        return monthLeft;
    }

    public void setMonthLeft(double monthLeft) {
        this.monthLeft = monthLeft;
    }

    public double getDayRight() {
        return dayRight;
    }

    public void setDayRight(double dayRight) {
        this.dayRight = dayRight;
    }

    public double getMonthRight() {
        return monthRight;
    }

    public void setMonthRight(double monthRight) {
        this.monthRight = monthRight;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly, and isDay is written as the int 1 or
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(roleType);
        dest.writeInt(isDay ? 1 : 0);
        dest.writeInt(pageType);
        dest.writeDouble(dayLeft);
        dest.writeDouble(dayRight);
        dest.writeDouble(monthLeft);
        dest.writeDouble(monthRight);
        dest.writeDouble(total);
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<Statistical> CREATOR = new Parcelable.Creator<Statistical>() {

        @Override
        public Statistical[] newArray(int size) {
            return new Statistical[size];
        }

        @Override
        public Statistical createFromParcel(Parcel source) {
            return new Statistical(source);
        }
    };

    public Statistical(Parcel in) {

        this.title = in.readString();
        this.roleType = in.readString();
        // Any int other than 1 reads back as false.
        this.isDay = in.readInt() == 1;
        this.pageType = in.readInt();
        this.dayLeft = in.readDouble();
        this.dayRight = in.readDouble();
        this.monthLeft = in.readDouble();
        this.monthRight = in.readDouble();
        this.total = in.readDouble();
    }

    /**
     * Builds a new list on each call, with pickup (2), invoicing (1) and refund (3) entries in
     * that order, all in daily mode with zero figures.
     */
    public static ArrayList<Statistical> initBuyerList() {

        ArrayList<Statistical> mLists = new ArrayList<Statistical>();

        mLists.add(new Statistical("提货统计", "buyer", 2, true, 0, 0, 0, 0, 0));
        mLists.add(new Statistical("开票统计", "buyer", 1, true, 0, 0, 0, 0, 0));
        mLists.add(new Statistical("退款统计", "buyer", 3, true, 0, 0, 0, 0, 0));

        return mLists;
    }

    /**
     * Seller counterpart with shipment (0), invoicing (1) and refund (3), also daily with zeros.
     */
    public static ArrayList<Statistical> initSellerList() {

        ArrayList<Statistical> mLists = new ArrayList<Statistical>();

        mLists.add(new Statistical("发货统计", "seller", 0, true, 0, 0, 0, 0, 0));
        mLists.add(new Statistical("开票统计", "seller", 1, true, 0, 0, 0, 0, 0));
        mLists.add(new Statistical("退款统计", "seller", 3, true, 0, 0, 0, 0, 0));

        return mLists;
    }
}
