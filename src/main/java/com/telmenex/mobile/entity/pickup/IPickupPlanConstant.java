/*
 * Shared codes for pick-up plans: pack types are String values compared as text, while pack
 * barcode statuses are plain int values.
 */
package com.telmenex.mobile.entity.pickup;

public interface IPickupPlanConstant {
    /** 包类型：按件数 **/
    final static String PACK_TYPE_PIECES = "0";

    /** 包类型：按重量 **/
    final static String PACK_TYPE_WEIGHT = "1";

    /** 包类型：实际 **/
    final static String PACK_TYPE_ACTUAL = "10";

    /** 包类型：情况 **/
    final static String PACK_TYPE_SITUATION = "11";

    /** 包条码状态：不可用--14 **/
    final static int PACK_STATUS_NO_USE = 14;

    /** 包条码状态：可提货--15 **/
    final static int PACK_STATUS_CAN_PICK = 15;
}
