/*
 * Holds a name and its sortLetters string as plain mutable fields, with no checks in the setters.
 */
package com.telmenex.mobile.usercontrols.sortlist;

/**
 * 实体类
 */
public class SortModel {

	private String name;
	private String sortLetters;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	
}
