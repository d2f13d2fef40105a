/*
 * Feeds a multi-type list with second-level and third-level category rows. getItemViewType maps
 * each data object to a type key, and createItem turns that key into the matching row holder.
 * Third-level holders share the adapter's weak reference to the ICategoryFilter, so their taps
 * reach the listener without the adapter keeping it alive.
 */
package com.telmenex.mobile.adapter.filter;

import android.support.annotation.NonNull;

import com.telmenex.mobile.controller.listenter.filter.ICategoryFilter;
import com.telmenex.mobile.entity.category.CategorySecondItem;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.libs.usercontrols.list.adapter.MultiTypeAdapter;
import com.telmenex.mobile.libs.usercontrols.list.item.ListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CategoryAdapter extends MultiTypeAdapter {
    private WeakReference<ICategoryFilter> listenerRef;

    private final int typeSecond = 0x1;
    private final int typeThird = 0x2;

    public CategoryAdapter(ArrayList data, ICategoryFilter listener) {
        super(data);
        listenerRef = new WeakReference<>(listener);
    }

    @NonNull
    @Override
    public ListItem<Object> createItem(Object o) {
        ListItem<Object> item = null;
        // The argument is a key from getItemViewType, unboxed to an int. For example, a
        // CategoryThirdItem gives key 2 and gets a CategoryThirdViewHolder. Only keys 1 and 2
        // produce a holder.
        int type = (int) o;
        switch (type) {
            case typeSecond:
                item = new CategorySecondViewHolder();
                break;
            case typeThird:
                item = new CategoryThirdViewHolder(listenerRef);
                break;
        }
        return item;
    }

    @Override
    public Object getItemViewType(Object t) {
        if (t instanceof CategorySecondItem) {
            return typeSecond;
        } else if (t instanceof CategoryThirdItem) {
            return typeThird;
        }
        // Any other class gets -1, which createItem has no case for.
        return -1;
    }
}
