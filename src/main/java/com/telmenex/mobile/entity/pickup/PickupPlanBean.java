/*
 * Models one package row of a pickup plan, filled from a fastjson object by the JSON constructor,
 * and classifies the row for display and booking. getDataType picks an ITEM_TYPE from pack_status,
 * can_pick_weight, pack_type and sale_mode_flag. setDelivery_weihgt uses that type to decide
 * whether the booked weight is taken as given or derived from the booked piece count. Most fields
 * are marked to be left out when fastjson serializes the bean; pack_id, delivery_pieces and
 * delivery_weihgt carry no such mark.
 */
package com.telmenex.mobile.entity.pickup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;

public class PickupPlanBean extends BaseJsonBean {


    /**
     * Callers receive ordinals, not constants: getPack_status returns 0 for NOPICK and 1 for
     * CANPICK, so reordering these changes the numbers.
     */
    public static enum PACK_STATUS {
        NOPICK,
        CANPICK
    }

    /**
     * getDataType returns these ordinals, 0 to 3, so the declaration order is part of the values
     * callers compare against.
     */
    public static enum ITEM_TYPE {
        ITEM_TYPE_NOMAL,
        ITEM_TYPE_NOUSE,
        ITEM_TYPE_PIECES,
        ITEM_TYPE_WEIGHT
    }




    // 不做序列化的Field
    @JSONField(serialize = false)

    private String provider_name; // 供应商名称

    @JSONField(serialize = false)
    private String pack_code;

    @JSONField(serialize = false)
    private String product_type_name;

    @JSONField(serialize = false)
    private String spec;

    @JSONField(serialize = false)
    private String shop_sign;

    @JSONField(serialize = false)
    private String manufacturer;

    /**
     * Holds the raw status as read. getPack_status maps it to a PACK_STATUS ordinal instead of
     * returning it.
     */
    @JSONField(serialize = false)
    private int pack_status;

    @JSONField(serialize = false)
    private String provider_short_name;

    @JSONField(serialize = false)
    private String stock_flag;

    @JSONField(serialize = false)
    private double weight;

    @JSONField(serialize = false)
    private int pieces;

    @JSONField(serialize = false)
    private String warehouse_code;

    @JSONField(serialize = false)
    private String warehouse_name;

    @JSONField(serialize = false)
    private String order_code;

    private String pack_id;

    @JSONField(serialize = false)
    private String pack_type;

    @JSONField(serialize = false)
    private double can_pick_weight;  // 可提重量

    @JSONField(serialize = false)
    private String can_pick_pieces;   // 可提支数

    @JSONField(serialize = false)
    private String sale_mode_flag; // 支销吨销标志：”0”：支销、“1”：吨销

    /**
     * The JSON constructor sets this and delivery_weihgt to the full pickable pieces and weight.
     */
    private int delivery_pieces;  // 本次预约 支数

    private double delivery_weihgt; //本次预约重量

    public int getDelivery_pieces() {
        return delivery_pieces;
    }

    public void setDelivery_pieces(int delivery_pieces) {
        this.delivery_pieces = delivery_pieces;
    }

    public double getDelivery_weihgt() {
        return delivery_weihgt;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    /**
     * In pieces mode the argument is ignored and the weight is derived from the piece count
     * already stored, so call setDelivery_pieces first. Example: can_pick_weight 10.0,
     * can_pick_pieces "4" and delivery_pieces 3 give 2.5 per piece, so 7.5.
     */
    public void setDelivery_weihgt(double delivery_weihgt) {
        int type = getDataType();
        if (type == PickupPlanBean.ITEM_TYPE.ITEM_TYPE_PIECES.ordinal()) {
            // can_pick_pieces must be a numeric string, or Integer.valueOf throws
            // NumberFormatException.
            double kg = can_pick_weight / Integer.valueOf(can_pick_pieces);
            kg = kg * delivery_pieces;
            // Rounds up at six decimal places, so 7.1234561 becomes 7.123457.
            BigDecimal bg = new BigDecimal(kg).setScale(6, RoundingMode.UP);
            this.delivery_weihgt = bg.doubleValue();

        } else if (type == PickupPlanBean.ITEM_TYPE.ITEM_TYPE_WEIGHT.ordinal()) {
            this.delivery_weihgt = delivery_weihgt;
            // In weight mode the booking counts as one piece, whatever weight is entered.
            delivery_pieces = 1;
        } else {
            this.delivery_weihgt = delivery_weihgt;
        }
    }

    @JSONField(serialize = false)
    private boolean isSelected;


    public String getPack_code() {
        return pack_code;
    }

    public void setPack_code(String pack_code) {
        this.pack_code = pack_code;
    }

    public String getProduct_type_name() {
        return product_type_name;
    }

    public void setProduct_type_name(String product_type_name) {
        this.product_type_name = product_type_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getShop_sign() {
        return shop_sign;
    }

    public void setShop_sign(String shop_sign) {
        this.shop_sign = shop_sign;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getStock_flag() {
        return stock_flag;
    }

    public void setStock_flag(String stock_flag) {
        this.stock_flag = stock_flag;
    }

    public int getPack_status() {
        // The two known statuses map directly. Any other value depends on can_pick_weight, so a
        // weight of 0 or below gives NOPICK and a positive weight gives CANPICK.
        if (pack_status == IPickupPlanConstant.PACK_STATUS_NO_USE) {
            return PACK_STATUS.NOPICK.ordinal();
        } else if (pack_status == IPickupPlanConstant.PACK_STATUS_CAN_PICK) {
            return PACK_STATUS.CANPICK.ordinal();
        } else {
            if (can_pick_weight <= 0) {
                return PACK_STATUS.NOPICK.ordinal();
            } else {
                return PACK_STATUS.CANPICK.ordinal();
            }
        }
    }

    public void setPack_status(int pack_status) {
        this.pack_status = pack_status;
    }

    public String getProvider_short_name() {
        return provider_short_name;
    }

    public void setProvider_short_name(String provider_short_name) {
        this.provider_short_name = provider_short_name;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public String getWarehouse_code() {
        return warehouse_code;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getPack_id() {
        return pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public String getPack_type() {
        return pack_type;
    }

    public void setPack_type(String pack_type) {
        this.pack_type = pack_type;
    }

    public double getCan_pick_weight() {
        return can_pick_weight;
    }

    public void setCan_pick_weight(double can_pick_weight) {
        this.can_pick_weight = can_pick_weight;
    }

    public String getCan_pick_pieces() {
        return can_pick_pieces;
    }

    public void setCan_pick_pieces(String can_pick_pieces) {
        this.can_pick_pieces = can_pick_pieces;
    }

    public String getSale_mode_flag() {
        return sale_mode_flag;
    }

    public void setSale_mode_flag(String sale_mode_flag) {
        this.sale_mode_flag = sale_mode_flag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Marked serialize=false so the computed type is not written out as a property.
     */
    @JSONField(serialize = false)
    public  int getDataType() {
        // A NO_USE status gives NOUSE. Any status other than CAN_PICK also gives NOUSE when
        // can_pick_weight is at or below zero. Past those checks, a pack_type equal to
        // PACK_TYPE_ACTUAL gives NOMAL, sale_mode_flag "0" gives PIECES, and any other flag gives
        // WEIGHT. pack_type and sale_mode_flag must be non-null whenever those checks are reached,
        // because equals is called on them.
        if (pack_status == IPickupPlanConstant.PACK_STATUS_NO_USE) {
            return ITEM_TYPE.ITEM_TYPE_NOUSE.ordinal();
        } else {
            if (pack_status == IPickupPlanConstant.PACK_STATUS_CAN_PICK) {
                if(pack_type.equals(IPickupPlanConstant.PACK_TYPE_ACTUAL)){
                    return  ITEM_TYPE.ITEM_TYPE_NOMAL.ordinal();
                }

                if(sale_mode_flag.equals("0")){
                    return  ITEM_TYPE.ITEM_TYPE_PIECES.ordinal();
                }else{
                    return ITEM_TYPE.ITEM_TYPE_WEIGHT.ordinal();
                }
            } else {
                if (can_pick_weight <= 0) {
                    return ITEM_TYPE.ITEM_TYPE_NOUSE.ordinal();
                } else {
                    if(pack_type.equals(IPickupPlanConstant.PACK_TYPE_ACTUAL)){
                        return  ITEM_TYPE.ITEM_TYPE_NOMAL.ordinal();
                    }
                    if(sale_mode_flag.equals("0")){
                        return  ITEM_TYPE.ITEM_TYPE_PIECES.ordinal();
                    }else{
                        return ITEM_TYPE.ITEM_TYPE_WEIGHT.ordinal();
                    }
                }
            }
        }
    }

    public PickupPlanBean(){}

    /**
     * Reads each field by its JSON key through the BaseJsonBean helpers.
     */
    public PickupPlanBean(JSONObject json) {
        try {
            this.pack_code = getString(json, "pack_code");
            this.product_type_name = getString(json, "product_type_name");
            this.spec = getString(json, "spec");
            this.shop_sign = getString(json, "shop_sign");
            this.manufacturer = getString(json, "manufacturer");
            this.pack_status = getInt(json, "pack_status");
            this.provider_short_name = getString(json, "provider_short_name");
            this.stock_flag = getString(json, "stock_flag");
            this.weight = getDouble(json, "weight");
            this.pieces = getInt(json, "pieces");
            this.warehouse_code = getString(json, "warehouse_code");
            this.warehouse_name = getString(json, "warehouse_name");
            this.order_code = getString(json, "order_code");
            this.pack_id = getString(json, "pack_id");
            this.pack_type = getString(json, "pack_type");
            this.can_pick_weight = getDouble(json, "can_pick_weight");
            this.can_pick_pieces = getString(json, "can_pick_pieces");
            this.sale_mode_flag = getString(json, "sale_mode_flag");
            // Starts the booking with everything that can be picked. The weight is assigned
            // directly, bypassing the per-piece derivation in setDelivery_weihgt.
            this.delivery_pieces = getInt(json, "can_pick_pieces");
            this.delivery_weihgt = getDouble(json, "can_pick_weight");
            this.provider_name = getString(json, "provider_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
