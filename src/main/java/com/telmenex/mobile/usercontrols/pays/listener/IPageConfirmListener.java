package com.telmenex.mobile.usercontrols.pays.listener;

/**
 * Callbacks for a paged input screen: typed text, editing and navigation.
 */
public interface IPageConfirmListener {
	/**
	 * on confirm
	 */
	public void onConfirm();

	/**
	 * on delete
	 */
	public void onDelete();
	
	
	public void  onInput(String input);

	/**
	 * on clear
	 */
	public void onClear();

	/**
	 * on next
	 */
	public void onNext();
	
	/**
	 * on back
	 */
	public void onBack();
}
