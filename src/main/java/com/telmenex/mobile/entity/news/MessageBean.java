/*
 * Represents one order alert read from a flat JSON object and turns it into display text: a date
 * string, a label, an icon resource and a message body. The label, icon and body are each chosen
 * by whether orderType is 1. Date and number formatting is delegated to DateUtils2 and
 * PriceFormatter. The record is Parcelable, with writeToParcel and the Parcel constructor sharing
 * one field order.
 */
package com.telmenex.mobile.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.DateUtils2;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.text.ParseException;

import org.json.JSONException;

public class MessageBean extends BaseJsonBean implements Parcelable{

	private double amount;//@金额
	private String endPayDate;//@截止支付日期
	private double weight;//@销售量
	private String orderId;// 合同Id
	private String orderCode;//合同编码
	private int orderType;//分类
	private String createDateTime;//@时间

	
	
	/**
	 * A JSONException stops reading at the failing key, is printed, and leaves the later fields at
	 * 0 or null. An orderType left at 0 then takes the non-1 branch in the display methods.
	 */
	public MessageBean(JSONObject json){
			try {
				amount =super.getDouble(json, "amount");
				endPayDate = super.getString(json, "end_pay_date");
				weight = super.getDouble(json, "weight");
				orderId =super.getString(json, "order_id");
				orderCode = super.getString(json, "order_code");
				orderType = super.getInt(json, "order_type");
				createDateTime = super.getString(json, "create_date_time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

	
	
	public String getCreateDateTime() {
		return createDateTime;
	}



	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}



	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getEndPayDate() {
		return endPayDate;
	}
	public void setEndPayDate(String endPayDate) {
		this.endPayDate = endPayDate;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	
	
	
	/**
	 * Returns an empty string when DateUtils2 throws ParseException on createDateTime, so callers
	 * never see that exception.
	 */
	public String getShowDate() {
		String showDate="";
		try {
			showDate = DateUtils2.formatDateTime(getCreateDateTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return showDate;
	}

	/**
	 * orderType 1 selects the first label and the first icon. Every other value, including 0,
	 * selects the second.
	 */
	public String getTypeString(){
		return getOrderType()==1?"违约提醒":"销售提醒";
	}
	public int getIcon(){
		return getOrderType()==1?R.drawable.alert_wy:R.drawable.alert_sales ;
	}
	public String getContent() {
		String content="";
		if (getOrderType()==1) {
			// Type 1 fills the template with orderCode and the raw endPayDate string, which no
			// formatter touches.
			content=String.format("合同号%s即将违约, 请及时付款!\n"+"截止日期 : %s。",getOrderCode(),getEndPayDate());
		}else{
			// Other types fill in orderCode, the weight formatted by formatAmountThreeDecimals and
			// the amount formatted by formatMoney. The weight is boxed with Double.valueOf before
			// the call.
			content=String.format("合同号%s买方已付款生效, 销售量%s吨, 金额%s元。", getOrderCode(),PriceFormatter.formatAmountThreeDecimals(Double.valueOf(getWeight())),PriceFormatter.formatMoney(getAmount()));
		}
		return content;
	}


	
	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Doubles, strings and an int are interleaved here, so the Parcel constructor must mirror
		// this exact sequence.
		dest.writeDouble(amount);
		dest.writeString(endPayDate);
		dest.writeDouble(weight);
		dest.writeString(orderId);
		dest.writeString(orderCode);
		dest.writeInt(orderType);
		dest.writeString(createDateTime);
	}

	public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {  
		  
        @Override  
        public MessageBean[] newArray(int size) {  
            return new MessageBean[size];  
        }  
  
        @Override  
        public MessageBean createFromParcel(Parcel source) {  
            return new MessageBean(source);  
        }  
    };  
	
	public MessageBean(Parcel source) {
		amount=source.readDouble();
		endPayDate=source.readString();
		weight=source.readDouble();
		orderId=source.readString();
		orderCode=source.readString();
		orderType=source.readInt();
		createDateTime=source.readString();
	}
	
}
