/*
 * Holds one credit record as plain fields named after the snake_case keys that CreditItemBean
 * reads from JSON, with getters, setters and a toString for logging. Unlike CreditItemBean, the
 * on/off state stays a raw int here, so callers must interpret it themselves.
 */
package com.telmenex.mobile.entity.settings;

import com.telmenex.mobile.framework.BaseJsonBean;

public class CreditBean extends BaseJsonBean {
	private String type_name;
	private double credit_amount;
	private double used_amount;
	private double available_amount;
	/**
	 * Kept as the raw int. CreditItemBean treats only the value 1 as on, so 2 or -1 would read as
	 * off there.
	 */
	private int is_credit_on;

	public CreditBean() {
		super();
	}

	/**
	 * Copies the arguments into the fields as given, without checking that the available amount
	 * equals the credit amount minus the used amount.
	 */
	public CreditBean(String type_name, double credit_amount, double used_amount, double available_amount,
			int is_credit_on) {
		super();
		this.type_name = type_name;
		this.credit_amount = credit_amount;
		this.used_amount = used_amount;
		this.available_amount = available_amount;
		this.is_credit_on = is_credit_on;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public double getCredit_amount() {
		return credit_amount;
	}

	public void setCredit_amount(double credit_amount) {
		this.credit_amount = credit_amount;
	}

	public double getUsed_amount() {
		return used_amount;
	}

	public void setUsed_amount(double used_amount) {
		this.used_amount = used_amount;
	}

	public double getAvailable_amount() {
		return available_amount;
	}

	public void setAvailable_amount(double available_amount) {
		this.available_amount = available_amount;
	}

	public int getIs_credit_on() {
		return is_credit_on;
	}

	public void setIs_credit_on(int is_credit_on) {
		this.is_credit_on = is_credit_on;
	}

	@Override
	public String toString() {
		return "CreditBean{" +
				"type_name='" + type_name + '\'' +
				", credit_amount=" + credit_amount +
				", used_amount=" + used_amount +
				", available_amount=" + available_amount +
				", is_credit_on=" + is_credit_on +
				'}';
	}
}
