package com.telmenex.mobile.usercontrols.pays.listener;

/**
 * payment number listener interface, include the confirm and delete two method
 */
public interface INumberListener {
	/**
	 * confirm next
	 */
	public void confirmNext();

	/**
	 * delete
	 */
	public void delete();

}
