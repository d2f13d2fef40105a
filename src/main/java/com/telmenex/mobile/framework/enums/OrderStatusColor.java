/*
 * Maps a two-character order status code to two label-and-colour pairs, a primary one and a
 * secondary one, and fromCode finds the pair for a code. The colours come from the nested
 * StatusColors constants, and setters can rewrite any field of a constant at runtime.
 */
package com.telmenex.mobile.framework.enums;

public enum OrderStatusColor {
    STATUS_CHEXIAO("00", "已撤销", StatusColors.GREY, "已撤销", StatusColors.GREY),// 已撤销
    STATUS_WEIYUE("01", "已违约", StatusColors.GREY, "已违约", StatusColors.GREY),// 已违约
    /**
     * Codes 05 through 10 share one secondary label and a black secondary colour, while each keeps
     * its own label with an orange primary colour.
     */
    STATUS_JIESUAN("05", "待结算", StatusColors.ORANGE, "待生效", StatusColors.BLACK),// 待结算
    STATUS_SHENHE1("06", "待审核", StatusColors.ORANGE, "待生效", StatusColors.BLACK),// 待审核
    STATUS_SHENHE2("08", "待审核", StatusColors.ORANGE, "待生效", StatusColors.BLACK),// 待审核
    STATUS_DAIQUEREN("09", "待确认", StatusColors.ORANGE, "待生效", StatusColors.BLACK),// 待确认
    STATUS_DAIFUKUAN("10", "待付款", StatusColors.ORANGE, "待生效", StatusColors.BLACK),// 待付款
    STATUS_DAITIHUO("30", "待提货", StatusColors.GREEN, "待交割", StatusColors.GREEN),// 待提货
    /**
     * Here the primary and secondary colours differ: fromCode("50") gives GREEN as primary and
     * ORANGE as secondary.
     */
    STATUS_YITIHUO("50", "已提货", StatusColors.GREEN, "待交票", StatusColors.ORANGE),// 已提货
    STATUS_YIKAIPIAO("70", "已开票", StatusColors.BLACK, "待交票", StatusColors.ORANGE),// 已开票
    STATUS_YIJIEAN1("90", "已结案", StatusColors.BLACK, "已结案", StatusColors.BLACK),// 已结案
    STATUS_YIJIEAN2("99", "已结案", StatusColors.BLACK, "已结案", StatusColors.BLACK),// 已结案
    /**
     * Fallback that fromCode returns when no code matches; the trailing comma before the semicolon
     * is legal Java.
     */
    STATUS_OTHER("", "", StatusColors.GREY, "", StatusColors.GREY),;
    
    private String code;
    private String primaryName;
    private String secondaryName;
    private int primaryColor;
    private int secondaryColor;
    
    /**
     * Parameters alternate name then colour for each pair, unlike the field order, so each entry
     * reads code, primary name, primary colour, secondary name, secondary colour.
     */
    private OrderStatusColor(String code, String pName, int pColor, String sName, int sColor) {
        this.code = code;
        this.primaryName = pName;
        this.secondaryName = sName;
        this.primaryColor = pColor;
        this.secondaryColor = sColor;
    }
    /**
     * Calls equals on each stored code in declaration order. A null argument therefore matches
     * nothing and yields STATUS_OTHER, as does an unlisted code such as "20".
     */
    public static OrderStatusColor fromCode(String code)
    {
    	for(OrderStatusColor status: OrderStatusColor.values())
    	{
    		if(status.getCode().equals(code))
    			return status;
    	}
    	
    	return STATUS_OTHER;
    }
    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }
    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        // Changing the code also changes what fromCode matches for this constant, for every caller
        // in the process.
        this.code = code;
    }
    /**
     * @return the name
     */
    public String getPrimaryName() {
        return primaryName;
    }
    /**
     * @param pName the name to set
     */
    public void setPrimaryName(String pName) {
        this.primaryName = pName;
    }
    /**
     * @return the color
     */
    public int getPrimaryColor() {
        return primaryColor;
    }
    /**
     * @param pColor the color to set
     */
    public void setPrimaryColor(int pColor) {
        this.primaryColor = pColor;
    }
    /**
     * @return the secondaryName
     */
    public String getSecondaryName() {
        return secondaryName;
    }
    /**
     * @param sName the secondaryName to set
     */
    public void setSecondaryName(String sName) {
        this.secondaryName = sName;
    }
    /**
     * @return the secondaryColor
     */
    public int getSecondaryColor() {
        return secondaryColor;
    }
    /**
     * @param sColor the secondaryColor to set
     */
    public void setSecondaryColor(int sColor) {
        this.secondaryColor = sColor;
    }
    
    /**
     * Four opaque ARGB colours (alpha byte FF), used as the primary and secondary colours of the
     * constants above.
     */
    class StatusColors
    {
        public static final int GREY = 0xFF999999;
        public static final int ORANGE = 0xFFED4000;
        public static final int GREEN = 0xFF7ED321;
        public static final int BLACK = 0xFF000000;
    }
}
