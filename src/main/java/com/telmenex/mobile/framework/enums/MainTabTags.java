/*
 * String tags for six main tabs; each value is distinct, so a single tag identifies exactly one
 * tab.
 */
package com.telmenex.mobile.framework.enums;

public interface MainTabTags {

	public static final String TAB_HOME = "Main_Home";

	public static final String TAB_CATEGORY = "Main_Category";

	public static final String TAB_PICKUP = "Main_Pickup";

	public static final String TAB_CART = "Main_ShopCart";

	public static final String TAB_MINE = "Main_Mine";

	public static final String TAB_MESSAGE = "Main_Message";

}
