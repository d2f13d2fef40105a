/*
 * Holds one order's header fields. They can be filled by fastjson through the @JSONField key
 * mappings, by the JSON constructor through the BaseJsonBean getters, or from a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and with
 * the same types, because a Parcel carries no field names. Each boolean travels as one byte, 1 for
 * true and 0 for false. The short-time getters trim the stored time strings for display, and
 * getAmountString hands the amount to PriceFormatter.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import org.json.JSONException;

public class OrderBase extends BaseJsonBean implements Parcelable {

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
	 * position in both methods, or every later read picks up the wrong bytes.
	 */
	protected OrderBase(Parcel in) {
		isPurchase = in.readByte() != 0;
		amount = in.readDouble();
		buyerName = in.readString();
		orderCode = in.readString();
		orderId = in.readString();
		orderTime = in.readString();
		payTime = in.readString();
		piece = in.readInt();
		productTypeName = in.readString();
		weight = in.readDouble();
		status = in.readString();
		revokeApplyFlag = in.readByte() != 0;
		revokeApproveFlag = in.readByte() != 0;
		segNo = in.readString();
		purOrderCode = in.readString();
		receivedPaymentamount = in.readDouble();
		order_status = in.readString();
		seller_order_type = in.readString();
		// createIntArray returns what writeIntArray wrote, so a null order_tags comes back as null
		// rather than an empty array.
		order_tags = in.createIntArray();
		status_desc = in.readString();
		total_presettle_amount = in.readDouble();
	}

	/**
	 * Android needs this static field to rebuild instances from a Parcel; it always builds a plain
	 * OrderBase through the Parcel constructor.
	 */
	public static final Creator<OrderBase> CREATOR = new Creator<OrderBase>() {
		@Override
		public OrderBase createFromParcel(Parcel in) {
			return new OrderBase(in);
		}

		@Override
		public OrderBase[] newArray(int size) {
			return new OrderBase[size];
		}
	};

	// 未清算
	public static final String UNCLEARD = "1";
	@JSONField(name = "buyer_name")
	private String buyerName;
	@JSONField(name = "order_id")
	private String orderId;
	private int piece;// 件数
	@JSONField(name = "order_code")
	private String orderCode;
	private String status;// 状态
	/**
	 * Not read from JSON by the JSON constructor; it comes from a constructor argument or from
	 * setPurchase.
	 */
	private boolean isPurchase;// 是否是采购方
	private double amount;// 总额
	@JSONField(name = "pay_time")
	private String payTime;// 支付时间
	/**
	 * In the JSON constructor this becomes true only when the integer value is exactly 1.
	 */
	@JSONField(name = "revoke_apply_flag")
	private boolean revokeApplyFlag; // 申请撤销，1 为已申请
	@JSONField(name = "revoke_approve_flag")
	private boolean revokeApproveFlag;// 撤销申请结果
	@JSONField(name = "seg_no")
	private String segNo;
	private double weight;

	@JSONField(name = "order_time")
	private String orderTime;
	@JSONField(name = "product_type_name")
	private String productTypeName;

	@JSONField(name = "pur_order_code")
	private String purOrderCode;// 采购方订单code
	@JSONField(name = "received_paymentamount")
	private double receivedPaymentamount;// 已付金额
	private String order_status;
	private String seller_order_type;

	private int[] order_tags;

	private String status_desc; // 订单状态描述

	private double total_presettle_amount;

	public double getTotal_presettle_amount() {
		return total_presettle_amount;
	}

	public void setTotal_presettle_amount(double total_presettle_amount) {
		this.total_presettle_amount = total_presettle_amount;
	}

	public String getStatus_desc() {
		return status_desc;
	}

	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}

	public int[] getOrder_tags() {
		return order_tags;
	}

	public void setOrder_tags(int[] order_tags) {
		this.order_tags = order_tags;
	}

	public String getSeller_order_type() {
		return seller_order_type;
	}

	public void setSeller_order_type(String seller_order_type) {
		this.seller_order_type = seller_order_type;
	}

	public boolean isRevokeApproveFlag() {
		return revokeApproveFlag;
	}

	public void setRevokeApproveFlag(boolean revokeApproveFlag) {
		this.revokeApproveFlag = revokeApproveFlag;
	}

	public boolean isRevokeApplyFlag() {
		return revokeApplyFlag;
	}

	public void setRevokeApplyFlag(boolean revokeApplyFlag) {
		this.revokeApplyFlag = revokeApplyFlag;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productType) {
		this.productTypeName = productType;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getOrderTime() {
		return orderTime;
	}

	/**
	 * A 19-character time string is cut to its first 10 characters, while strings of 10 characters
	 * or fewer come back unchanged. Null or empty gives "", so callers can display the result
	 * without a null check.
	 */
	public String getShortOrderTime() {
		if (getOrderTime() != null && !getOrderTime().isEmpty()) {
			if (getOrderTime().length() > 10) {
				return getOrderTime().substring(0, 10);
			} else {
				return getOrderTime();
			}
		} else {
			return "";
		}
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getPiece() {
		return piece;
	}

	public void setPiece(int piece) {
		this.piece = piece;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isPurchase() {
		return isPurchase;
	}

	public void setPurchase(boolean isPurchase) {
		this.isPurchase = isPurchase;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * Passes the raw amount straight through, so the output format is whatever
	 * PriceFormatter.formatMoney produces.
	 */
	public String getAmountString() {
		return PriceFormatter.formatMoney(getAmount());
	}

	public String getPayTime() {
		return payTime;
	}

	/**
	 * Same trimming as getShortOrderTime, applied to payTime: more than 10 characters keeps the
	 * first 10, and null or empty gives "".
	 */
	public String getShortPayTime() {
		if (getPayTime() != null && !getPayTime().isEmpty()) {
			if (getPayTime().length() > 10) {
				return getPayTime().substring(0, 10);
			} else {
				return getPayTime();
			}
		} else {
			return "";
		}
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getSegNo() {
		return segNo;
	}

	public void setSegNo(String segNo) {
		this.segNo = segNo;
	}

	public String getPurOrderCode() {
		return purOrderCode;
	}

	public void setPurOrderCode(String purOrderCode) {
		this.purOrderCode = purOrderCode;
	}

	public double getReceivedPaymentamount() {
		return receivedPaymentamount;
	}

	public void setReceivedPaymentamount(double received_paymentamount) {
		this.receivedPaymentamount = received_paymentamount;
	}

	/**
	 * Every field except isPurchase keeps its Java default: null, 0, 0.0 or false.
	 */
	public OrderBase(boolean isPurchase) {
		this.isPurchase = isPurchase;
	}

	/**
	 * No-argument constructor for callers that fill fields afterwards through setters or by
	 * parsing.
	 */
	public OrderBase() {
	}

	public OrderBase(JSONObject mJsonObject, boolean isPurchase) {
		// If any getter throws JSONException, the catch only prints the trace. Fields assigned
		// before the failing key keep their values, later ones stay at their defaults, and the
		// object is still created.
		try {
			this.isPurchase = isPurchase;
			weight = getDouble(mJsonObject, "weight");
			orderTime = getString(mJsonObject, "order_time");
			payTime = getString(mJsonObject, "pay_time");
			buyerName = getString(mJsonObject, "buyer_name");
			orderId = getString(mJsonObject, "order_id");
			piece = getInt(mJsonObject, "piece");
			orderCode = getString(mJsonObject, "order_code");
			status = getString(mJsonObject, "status");
			productTypeName = getString(mJsonObject, "product_type_name");
			amount = getDouble(mJsonObject, "amount");
			// Only an integer 1 counts as true; 0, 2 or any other value gives false. The same rule
			// applies to revoke_approve_flag below.
			revokeApplyFlag = getInt(mJsonObject, "revoke_apply_flag") == 1 ? true
					: false;
			revokeApproveFlag = getInt(mJsonObject, "revoke_approve_flag") == 1 ? true
					: false;
			segNo = getString(mJsonObject, "seg_no");
			order_status = getString(mJsonObject, "order_status");
			purOrderCode = getString(mJsonObject, "pur_order_code");
			receivedPaymentamount = getDouble(mJsonObject,
					"received_paymentamount");
			seller_order_type= getString(mJsonObject, "seller_order_type");
			status_desc=getString(mJsonObject, "status_desc");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order of the Parcel constructor, and the three booleans are
		// each written as one byte.
		dest.writeByte((byte) (isPurchase ? 1 : 0));
		dest.writeDouble(amount);
		dest.writeString(buyerName);
		dest.writeString(orderCode);
		dest.writeString(orderId);
		dest.writeString(orderTime);
		dest.writeString(payTime);
		dest.writeInt(piece);
		dest.writeString(productTypeName);
		dest.writeDouble(weight);
		dest.writeString(status);
		dest.writeByte((byte) (revokeApplyFlag ? 1 : 0));
		dest.writeByte((byte) (revokeApproveFlag ? 1 : 0));
		dest.writeString(segNo);
		dest.writeString(purOrderCode);
		dest.writeDouble(receivedPaymentamount);
		dest.writeString(order_status);
		dest.writeString(seller_order_type);
		dest.writeIntArray(order_tags);
		dest.writeString(status_desc);
		dest.writeDouble(total_presettle_amount);
	}
}
