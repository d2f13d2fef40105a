package com.telmenex.mobile.entity;

/**
 * Reply of the quality-certificate request (zy/view-quality-info), mapped by fastjson
 * (JSON.parseObject in GuaranteeBookController): the address of the certificate's picture, empty
 * when the package has none.
 */
public class GuaranteeBook {

	private String url;

	public GuaranteeBook() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
