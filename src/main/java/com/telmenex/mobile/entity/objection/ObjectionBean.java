/*
 * Holds one objection record bound from JSON by fastjson through the @JSONField keys, covering the
 * complaint, any claim raised on it and the goods involved. Setters store the raw server values,
 * while several getters convert on every read: status and method codes become Chinese display
 * labels, dates pass through DateUtils2.formatDate and amounts are comma-grouped by
 * moneyProcessing. ObjectionBeanList filters its items by comparing those display labels, so a
 * label here and the matching literal there must change together.
 */
package com.telmenex.mobile.entity.objection;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmenex.mobile.framework.utility.DateUtils2;

/**
 * 异议单实体类
 * 
 */
public class ObjectionBean {
	// 投诉信息
	@JSONField(name = "buyer_complaint_id")
	private String buyerComplaintId;
	@JSONField(name = "complaint_code")
	private String complaintCode;
	@JSONField(name = "order_code")
	private String orderCode;
	/**
	 * Stored as received; getCompLaintDate formats it on every read, so the raw value is never
	 * returned.
	 */
	@JSONField(name = "complaint_date")
	private String compLaintDate;
	@JSONField(name = "return_content")
	private String returnContent;
	@JSONField(name = "reject_content")
	private String rejectContent;
	@JSONField(name = "reception_date")
	private String receptionDate;
	@JSONField(name = "complaint_reason_type")
	private String complaintReasonType;
	@JSONField(name = "complaint_reason")
	private String complaintReason;
	@JSONField(name = "complaint_status")
	private String complaintStatus;
	@JSONField(name = "can_apply")
	private int canApply;
	// 索赔信息
	@JSONField(name = "reparations_code")
	private String reparationsCode;
	@JSONField(name = "reparations_status")
	private String reparationsStatus;
	@JSONField(name = "treat_method")
	private String treatMethod;
	@JSONField(name = "reparations_at")
	private String reparationsAt;
	@JSONField(name = "reparations_audit_date")
	private String reparationsAuditDate;
	// 商品信息
	@JSONField(name = "pack_code")
	private String packCode;
	@JSONField(name = "product_type_name")
	private String productTypeName;
	@JSONField(name = "shop_sign")
	private String shopSign;
	@JSONField(name = "order_amount")
	private String orderAmount;
	@JSONField(name = "warehouse_name")
	private String warehouseName;
	private String weight;
	
	//获取订单编号
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	/**
	 * Maps codes 05, 10, 20, 30, 70 and 80 to withdrawn, rejected, awaiting acceptance, awaiting
	 * negotiation, awaiting claim and claim settled, and returns any other code unchanged. The
	 * field must be non-null because equals is called on it, and ObjectionBeanList matches on
	 * exactly these labels.
	 */
	public String getComplaintStatus() {
		if(complaintStatus.equals("05")){
			return "已撤诉";
		}else if(complaintStatus.equals("10")){
			return "已驳回";
		}else if(complaintStatus.equals("20")){
			return "等待受理";
		}else if(complaintStatus.equals("30")){
			return "等待协商";
		}else if(complaintStatus.equals("70")){
			return "等待理赔";
		}else if(complaintStatus.equals("80")){
			return "已理赔";
		}else {
			return complaintStatus;
		}
	}
	public void setComplaintStatus(String complaintStatus) {
		this.complaintStatus = complaintStatus;
	}
	public String getPackCode() {
		return packCode;
	}
	public void setPackCode(String packCode) {
		this.packCode = packCode;
	}
	
	/**
	 * Same pattern for invoice_flag: 10 means invoiced, 20 not invoiced, and anything else is
	 * returned as stored; the field must be non-null.
	 */
	public String getInvoiceFlagStatus() {
		if(this.invoiceFlagStatus.equals("10")){
			return "已开票";
		}else if(this.invoiceFlagStatus.equals("20")){
			return "未开票";
		}else {
			return invoiceFlagStatus;
		}
	}
	public void setInvoiceFlagStatus(String invoiceFlagStatus) {
		this.invoiceFlagStatus = invoiceFlagStatus;
	}
	@JSONField(name = "invoice_flag")
	private String invoiceFlagStatus;
	public String getProductTypeName() {
		return productTypeName;
	}
	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}
	public String getShopSign() {
		return shopSign;
	}
	public void setShopSign(String shopSign) {
		this.shopSign = shopSign;
	}
	
	/**
	 * Builds the result in a fresh buffer, so a null or empty amount yields an empty string rather
	 * than null.
	 */
	public String getOrderAmount() {
		StringBuffer sb = new StringBuffer();
		moneyProcessing(this.orderAmount,sb);
		return sb.toString();
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getWarehouseName() {
		return warehouseName;
	}
	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getComplaintReasonType() {
		return complaintReasonType;
	}
	public void setComplaintReasonType(String complaintReasonType) {
		this.complaintReasonType = complaintReasonType;
	}
	public String getComplaintReason() {
		return complaintReason;
	}
	public void setComplaintReason(String complaintReason) {
		this.complaintReason = complaintReason;
	}
	public String getBuyerComplaintId() {
		return buyerComplaintId;
	}
	public void setBuyerComplaintId(String buyerComplaintId) {
		this.buyerComplaintId = buyerComplaintId;
	}
	public String getComplaintCode() {
		return complaintCode;
	}
	public void setComplaintCode(String complaintCode) {
		this.complaintCode = complaintCode;
	}
	public String getCompLaintDate() {
		return DateUtils2.formatDate(this.compLaintDate);
	}
	public void setCompLaintDate(String compLaintDate) {
		this.compLaintDate = compLaintDate;
	}
	public String getReturnContent() {
		return returnContent;
	}
	public void setReturnContent(String returnContent) {
		this.returnContent = returnContent;
	}

	public String getRejectContent() {
		return rejectContent;
	}
	public void setRejectContent(String rejectContent) {
		this.rejectContent = rejectContent;
	}
	
	public String getReceptionDate() {
		return DateUtils2.formatDate(this.receptionDate);
	}
	public void setReceptionDate(String receptionDate) {
		this.receptionDate = receptionDate;
	}
	
	public String getReparationsCode() {
		return reparationsCode;
	}
	public void setReparationsCode(String reparationsCode) {
		this.reparationsCode = reparationsCode;
	}
	/**
	 * Only 70 (awaiting claim) and 80 (claim settled) are translated, and other codes pass
	 * through; ObjectionBeanList.getClaimsList selects by these two labels and needs the field
	 * non-null.
	 */
	public String getReparationsStatus() {
		if(reparationsStatus.equals("70")){
			return "等待理赔";
		}else if(reparationsStatus.equals("80")){
			return "已理赔";
		}else {
			return reparationsStatus;
		}
	}
	public void setReparationsStatus(String reparationsStatus) {
		this.reparationsStatus = reparationsStatus;
	}
	/**
	 * Codes 1 to 4 cancel the order and refund payment, for no stock, goods mismatch, before
	 * invoicing and after invoicing; 5 keeps the order and pays compensation; 6 is not accepted.
	 * Other values are returned as stored.
	 */
	public String getTreatMethod() {
		if(treatMethod.equals("1")){
			return "无货撤单/货款退回";
		}else if(treatMethod.equals("2")){
			return "实物不符撤单/货款退回";
		}else if(treatMethod.equals("3")){
			return "票前撤单/货款退回";
		}else if(treatMethod.equals("4")){
			return "票后撤单/货款退回";
		}else if(treatMethod.equals("5")){
			return "不撤单/赔款";
		}else if(treatMethod.equals("6")){
			return "不受理";
		}else {
			return treatMethod;
		}
	}
	public void setTreatMethod(String treatMethod) {
		this.treatMethod = treatMethod;
	}
	/**
	 * Uses the same comma grouping as getOrderAmount, so a null claim amount reads as an empty
	 * string.
	 */
	public String getReparationsAt() {
		StringBuffer sb = new StringBuffer();
		moneyProcessing(this.reparationsAt, sb);
		return sb.toString();
	}
	public void setReparationsAt(String reparationsAt) {
		this.reparationsAt = reparationsAt;
	}
	public String getReparationsAuditDate() {
		return DateUtils2.formatDate(this.reparationsAuditDate);
	}

	public void setReparationsAuditDate(String reparationsAuditDate) {
		this.reparationsAuditDate = reparationsAuditDate;
	}
	
	public int getCanApply() {
		return canApply;
	}
	public void setCanApply(int canApply) {
		this.canApply = canApply;
	}
	// 金额按千位插入逗号分隔
	public void moneyProcessing(String curString,StringBuffer sb){
		// Works right to left, prepending chunks to sb and recursing on the unprocessed prefix;
		// null or empty input leaves sb unchanged. For 1234567.89 it prepends ,567.89, then ,234
		// for the prefix 1234, then 1, giving 1,234,567.89.
		if (curString!=null && !curString.equals("")) {
			// A decimal value of at most six characters, such as 123.45, needs no comma and is
			// taken whole.
			if (curString.length()<=6 && curString.contains(".")) {
				sb.append(curString);
			}else if(curString.length()>3){
				if (curString.contains(".")) {
					// The first chunk of a decimal value is six characters, three integer digits
					// plus the point and two decimals, as in 234.56 from 1234.56.
					String tem = curString.substring(curString.length()-6, curString.length());
					sb.insert(0, tem);
					sb.insert(0, ",");
					moneyProcessing(curString.substring(0, curString.length()-6), sb);	
				}else{
					// Integer input is cut in threes: 123456 prepends ,456 and then recurses on
					// 123.
					String tem = curString.substring(curString.length()-3, curString.length());
					sb.insert(0, tem);
					sb.insert(0, ",");
					moneyProcessing(curString.substring(0, curString.length()-3), sb);
				}
			}else {
				// Three or fewer remaining characters form the leading group, so the result never
				// starts with a comma.
				sb.insert(0, curString);
			}
		}
	}
	
}
