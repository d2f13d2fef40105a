/*
 * Carries the pickup plan filter choices (product types, warehouses, a thickness range, stack
 * flags and two yes/no options) and can be written to and restored from a Parcel. writeToParcel
 * and the Parcel constructor must handle the seven values in the same order. Both booleans travel
 * as the int 1 or 0.
 */
package com.telmenex.mobile.entity.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.List;

public class PickupPlanRequestBean extends BaseJsonBean implements Parcelable {
    private List<String> product_type_codes;  /*品种编号列表*/
    private List<String> warehouse_codes;   /*仓库代码*/
    /**
     * Default to empty strings instead of null, but the full constructor and the setters may still
     * store null.
     */
    private String thickness_min = "";
    private String thickness_max = "";
    /**
     * A null list survives a round trip: writeStringList records it as null and
     * createStringArrayList returns null again.
     */
    private List<String> stack_flags;
    private boolean has_freight_subsidy;    //是否有运费补贴
    private boolean is_settle_one_note; //是否一票结算


    public PickupPlanRequestBean() {
    }

    public PickupPlanRequestBean(Parcel source) {
        // Read order mirrors writeToParcel exactly. Swapping any two reads would shift every later
        // value.
        this.product_type_codes = source.createStringArrayList();
        this.warehouse_codes = source.createStringArrayList();
        this.thickness_min = source.readString();
        this.thickness_max = source.readString();
        this.stack_flags = source.createStringArrayList();
        int has_freight_subsidy = source.readInt();
        // Only 1 becomes true; any other int reads as false.
        this.has_freight_subsidy = has_freight_subsidy == 1;

        int is_settle_one_note = source.readInt();
        this.is_settle_one_note = is_settle_one_note == 1;
    }

    /**
     * Stores the given lists by reference, so later changes to them show up here.
     */
    public PickupPlanRequestBean(List<String> product_type_codes, List<String> warehouse_codes, String thickness_min, String thickness_max, List<String> stack_flags, boolean has_freight_subsidy, boolean is_settle_one_note) {
        this.product_type_codes = product_type_codes;
        this.warehouse_codes = warehouse_codes;
        this.thickness_min = thickness_min;
        this.thickness_max = thickness_max;
        this.stack_flags = stack_flags;
        this.has_freight_subsidy = has_freight_subsidy;
        this.is_settle_one_note = is_settle_one_note;
    }

    public List<String> getProduct_type_codes() {
        return product_type_codes;
    }

    public void setProduct_type_codes(List<String> product_type_codes) {
        this.product_type_codes = product_type_codes;
    }

    public List<String> getWarehouse_codes() {
        return warehouse_codes;
    }

    public void setWarehouse_codes(List<String> warehouse_codes) {
        this.warehouse_codes = warehouse_codes;
    }

    public String getThickness_min() {
        return thickness_min;
    }

    public void setThickness_min(String thickness_min) {
        this.thickness_min = thickness_min;
    }

    public String getThickness_max() {
        return thickness_max;
    }

    public void setThickness_max(String thickness_max) {
        this.thickness_max = thickness_max;
    }

    public List<String> getStack_flags() {
        return stack_flags;
    }

    public void setStack_flags(List<String> stack_flags) {
        this.stack_flags = stack_flags;
    }

    public boolean isHas_freight_subsidy() {
        return has_freight_subsidy;
    }

    public void setHas_freight_subsidy(boolean has_freight_subsidy) {
        this.has_freight_subsidy = has_freight_subsidy;
    }

    public boolean is_settle_one_note() {
        return is_settle_one_note;
    }

    public void setIs_settle_one_note(boolean is_settle_one_note) {
        this.is_settle_one_note = is_settle_one_note;
    }

    /**
     * String values are shown in quotes, so an empty thickness bound appears as ''.
     */
    @Override
    public String toString() {
        return "PickupPlanRequestBean{" +
                "product_type_codes=" + product_type_codes +
                ", warehouse_codes=" + warehouse_codes +
                ", thickness_min='" + thickness_min + '\'' +
                ", thickness_max='" + thickness_max + '\'' +
                ", stack_flags=" + stack_flags +
                ", has_freight_subsidy=" + has_freight_subsidy +
                ", is_settle_one_note=" + is_settle_one_note +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(product_type_codes);
        parcel.writeStringList(warehouse_codes);
        parcel.writeString(thickness_min);
        parcel.writeString(thickness_max);
        parcel.writeStringList(stack_flags);
        // Each boolean becomes one int, 1 for true and 0 for false, matching the == 1 checks on
        // read.
        parcel.writeInt(has_freight_subsidy ? 1 : 0);
        parcel.writeInt(is_settle_one_note ? 1 : 0);
    }

    /**
     * Rebuilds instances through the Parcel constructor. newArray supplies typed arrays of this
     * bean.
     */
    public static final Creator<PickupPlanRequestBean> CREATOR = new Creator<PickupPlanRequestBean>() {
        @Override
        public PickupPlanRequestBean createFromParcel(Parcel source) {
            return new PickupPlanRequestBean(source);
        }

        @Override
        public PickupPlanRequestBean[] newArray(int size) {
            return new PickupPlanRequestBean[size];
        }
    };
}
