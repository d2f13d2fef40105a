package com.telmenex.mobile.entity;

/**
 * Reply of the quality-certificate request (zy/view-quality-info), mapped by fastjson
 * (JSON.parseObject in GuaranteeBookController). No caller reads a field of it yet, so it holds none.
 */
public class GuaranteeBook {

	public GuaranteeBook() {
	}
}
