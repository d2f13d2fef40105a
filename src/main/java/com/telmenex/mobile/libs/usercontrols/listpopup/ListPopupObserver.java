/*
 * Callback that receives the tab view that an adapter reports as clicked.
 */
package com.telmenex.mobile.libs.usercontrols.listpopup;

import android.view.View;

public abstract class ListPopupObserver {

    public abstract  void onTabClicked(final View view);
}
