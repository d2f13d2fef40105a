/*
 * Holds one chart entry: a name, a piece count, a tonnage, a share and a transaction amount, plus
 * a selection flag. Entries come from the value constructors, from a Parcel, or from the static
 * getTest methods, which return fixed sample entries. writeToParcel and the Parcel constructor
 * carry every field, including the selection flag, in one fixed order.
 */
package com.telmenex.mobile.entity.chart;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChartItemBean extends BaseJsonBean implements Parcelable {
    private String name;
    private int piece;//件数
    private double weight;//吨数
    private double percent;//百分比
    private double amount;//交易额
    /**
     * Starts false; it is carried through the Parcel as an int, so a recreated copy keeps the
     * selection.
     */
    private boolean isSelected = false;

    /**
     * Leaves amount at 0.0; use the five-argument form when the amount matters.
     */
    public ChartItemBean(String name, int piece, double weight, double percent) {
        this.name = name;
        this.piece = piece;
        this.weight = weight;
        this.percent = percent;
    }

    public ChartItemBean(String name, int piece, double weight, double percent, double amount) {
        this.name = name;
        this.piece = piece;
        this.weight = weight;
        this.percent = percent;
        this.amount = amount;
    }

    public ChartItemBean(JSONObject object) {

    }


    public static final Creator<ChartItemBean> CREATOR = new Creator<ChartItemBean>() {
        @Override
        public ChartItemBean[] newArray(int size) {
            return new ChartItemBean[size];
        }

        @Override
        public ChartItemBean createFromParcel(Parcel source) {
            return new ChartItemBean(source);
        }
    };


    public ChartItemBean(Parcel in) {
        name = in.readString();
        piece = in.readInt();
        weight = in.readDouble();
        percent = in.readDouble();
        amount = in.readDouble();
        // The boolean travels as an int, 1 for true and 0 for false, so any other stored value
        // reads back as false.
        isSelected = in.readInt() == 1 ? true : false;
    }


    public ChartItemBean() {
        super();
    }


    /**
     * Each call builds a new list, so callers may change it without affecting later calls; percent
     * is given as a fraction such as 0.25.
     */
    public static ArrayList<ChartItemBean> getTestLists() {
        ArrayList<ChartItemBean> lists = new ArrayList<ChartItemBean>();

        lists.add(new ChartItemBean("甲乙仓储有限公司611仓库", 99, 30.5566, 0.25, 99990000));
        lists.add(new ChartItemBean("丙丁仓储3号库", 99, 30.5566, 0.35, 99999999));
        lists.add(new ChartItemBean("丙丁仓储2号库", 99, 30.5566, 0.2, 99999999));
        lists.add(new ChartItemBean("丙丁仓储1号库", 99, 30.5566, 0.2, 99999999));


        return lists;
    }

    public static ArrayList<ChartItemBean> getTestLists2() {
        ArrayList<ChartItemBean> lists = new ArrayList<ChartItemBean>();

        // 000 is an octal int literal equal to 0, so every entry in this list has a piece count of
        // 0.
        lists.add(new ChartItemBean("热轧不锈钢板卷热轧", 000, 99999, 0.4, 9999));
        lists.add(new ChartItemBean("船体结构及海洋石油平台结构用H型钢", 000, 99999, 0.2, 8888));
        lists.add(new ChartItemBean("热轧花纹板卷", 000, 99999, 0.2, 77777));
        lists.add(new ChartItemBean("电镀锌", 000, 99999, 0.2, 10000));
        lists.add(new ChartItemBean("低碳钢盘条", 000, 99999, 0.15, 3000));
        lists.add(new ChartItemBean("其他", 000, 99999, 0.05, 8888));

        return lists;
    }

    public static ArrayList<ChartItemBean> getTestLists1() {
        ArrayList<ChartItemBean> lists = new ArrayList<ChartItemBean>();

        lists.add(new ChartItemBean("酸洗板卷", 99, 30.5566, 0.35, 99999999));
        lists.add(new ChartItemBean("热轧板卷", 99, 30.5566, 0.2, 99999999));


        return lists;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPiece() {
        return piece;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: name, piece, weight, percent, amount, then the
        // flag.
        dest.writeString(name);
        dest.writeInt(piece);
        dest.writeDouble(weight);
        dest.writeDouble(percent);
        dest.writeDouble(amount);
        dest.writeInt(isSelected ? 1 : 0);
    }


}
