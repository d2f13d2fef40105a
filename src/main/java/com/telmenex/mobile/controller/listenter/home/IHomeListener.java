/*
 * Forwards clicks on a home menu entry or a store, passing the clicked bean.
 */
package com.telmenex.mobile.controller.listenter.home;

import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.entity.home.HomeStoreBean;

public interface IHomeListener {

    public void onMenuClick(HomeMenuBean menu);

    public void onStoreClick(HomeStoreBean store);
}
