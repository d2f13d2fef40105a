/*
 * Describes order tags. Each rule ties a numeric tag to a category type, a priority, and separate
 * seller-side and buyer-side label and description text. getOrderTagRule builds the fixed rule
 * table and indexes it by the tag number written as a string, so the text for a tag value can be
 * found with a string key.
 */
package com.telmenex.mobile.entity.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTagRule {

	/**
	 * Both static collections are reassigned with fresh objects on every getOrderTagRule call
	 * rather than built once and reused.
	 */
	private static ArrayList<OrderTagRule> rulesList ;
	private static Map<String, List<OrderTagRule>> rulesMap;
	/**
	 * 标签类型
	 */
	private int type;
	/**
	 * 标签对应的意义
	 */
	private int tags;
	/**
	 * 卖方标签文字
	 */
	private String salesName;
	/**
	 * 卖方标签描述
	 */
	private String salesDesc;
	/**
	 * 买方标签文字
	 */
	private String purchaseName;
	/**
	 * 买方标签描述
	 */
	private String purchaseDesc;
	/**
	 * Every rule in the table built by getOrderTagRule uses priority 1.
	 */
	private int priority;
	// 标签类型：1-支付阶段、2-订单交易、3-资源状态、4-其他
	public static final int ORDER_TAG_ZHIFU = 1;
	public static final int ORDER_TAG_DINGDAN = 2;
	public static final int ORDER_TAG_ZIYUAN = 3;
	public static final int ORDER_TAG_QITA = 4;

	/**
	 * Values are stored as given; type is not checked against the four type constants.
	 */
	public OrderTagRule(int priority, int type, int tags, String salesName, String salesDesc, String purchaseName, String purchaseDesc) {
		this.priority = priority;
		this.type = type;
		this.tags = tags;
		this.salesName = salesName;
		this.salesDesc = salesDesc;
		this.purchaseName = purchaseName;
		this.purchaseDesc = purchaseDesc;
	}


	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTags() {
		return tags;
	}

	public void setTags(int tags) {
		this.tags = tags;
	}

	public String getSalesName() {
		return salesName;
	}

	public void setSalesName(String sellerName) {
		this.salesName = sellerName;
	}

	public String getSalesDesc() {
		return salesDesc;
	}

	public void setSalesDesc(String salesDesc) {
		this.salesDesc = salesDesc;
	}

	public String getPurchaseName() {
		return purchaseName;
	}

	public void setPurchaseName(String buyerName) {
		this.purchaseName = buyerName;
	}

	public String getPurchaseDesc() {
		return purchaseDesc;
	}

	public void setPurchaseDesc(String buyerDesc) {
		this.purchaseDesc = buyerDesc;
	}




	/**
	 * Rebuilds the 13 rules and groups them under the string form of tags; for example, the rule
	 * with tags 7 lands under key "7". Each tag number in this table appears once, so every list
	 * holds one rule, but a repeated number would be appended to the existing list. Each call
	 * returns a new map.
	 */
	public static Map<String, List<OrderTagRule>> getOrderTagRule(){
		rulesList = new ArrayList<>();
		rulesMap = new HashMap<String, List<OrderTagRule>>();
		rulesList.add(new OrderTagRule(1,4,2,"后结算","订单成交后，按供应商定价规则进行二次结算","后结算","订单成交后，按供应商定价规则进行二次结算"));
		rulesList.add(new OrderTagRule(1,2,5,"撮合","直接与客户签订合同，不通过平台结算","撮合","直接与供应商签订合同，不通过平台结算"));
		rulesList.add(new OrderTagRule(1,2,6,"定向","供应商指定客户进行销售","定向","供应商指定客户进行销售"));
		rulesList.add(new OrderTagRule(1,2,7,"竞价","通过平台竞价出售的货物","竞价","通过平台竞价购买的货物"));
		rulesList.add(new OrderTagRule(1,3,11,"在途","尚未入库的现货资源","在途","尚未入库的现货资源"));
		rulesList.add(new OrderTagRule(1,3,13,"产能预售","钢厂富余产能提前销售，可根据需求定制","产能预售","钢厂富余产能提前销售，可根据需求定制"));
		// Rules with empty sales-side strings, like this one with tags 14 and those with tags 21,
		// 22 and 23, carry text only for the buyer side.
		rulesList.add(new OrderTagRule(1,4,14,"","","一票结算","货款和运费、加工费等费用一票制结算"));
		rulesList.add(new OrderTagRule(1,4,15,"代运补贴","供应商的货物对指定区域销售提供运输补贴","代运补贴","供应商的货物对指定区域销售提供运输补贴"));
		rulesList.add(new OrderTagRule(1,4,16,"供方代运","货物由供方提供运输，需在购买货物时支付运费","供方代运","货物由供方提供运输，需在购买货物时支付运费"));
		rulesList.add(new OrderTagRule(1,1,21,"","","订单融资","订单付款时平台提供融资方选择，通过融资付款"));
		rulesList.add(new OrderTagRule(1,1,22,"","","现货保证金","订单付款时仅需支付一部分，剩余部分在提货前还清"));
		rulesList.add(new OrderTagRule(1,3,23,"","","云寄","处于云寄业务过程中的货物，受平台监管，购买后快速过户"));
		rulesList.add(new OrderTagRule(1,1,24,"延期保证金","订单付款时仅需支付一部分，剩余部分在提货前还清","延期保证金","付订金获得订单延期付款权限"));
		for (int i = 0; i < rulesList.size(); i++) {
			// Keys are built by string concatenation, so lookups must use the decimal text of the
			// tag ("14") and not the int itself.
			if ((rulesMap.get("" + rulesList.get(i).getTags())) == null) {
				List<OrderTagRule> mOrderTagRules = new ArrayList<>();
				mOrderTagRules.add(rulesList.get(i));
				rulesMap.put("" + rulesList.get(i).getTags(), mOrderTagRules);
			} else {
				rulesMap.get("" + rulesList.get(i).getTags()).add(rulesList.get(i));
			}
		}
		return rulesMap;
	}

}
