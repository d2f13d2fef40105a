package com.telmenex.mobile.libs.usercontrols.list.item;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * ListItem represents the rendered element of the corresponding entity.
 */
public abstract class ListItem<T> {

    /**
     * Initialize the view
     */
    public abstract void initView (View convertView);

    /**
     * Data binding
     */
    public abstract void bindData (T model, int position);


    // --------------------------------------------------------------------------------
    // Public methods
    // --------------------------------------------------------------------------------

    /**
     * Invoked after the view is created. All the class fields should be initialized
     * after this method is called.
     */
    public abstract void onCreated ();

    /**
     * Gets the resource ID of View
     */
    public @LayoutRes abstract int getLayoutId ();
}
