package com.telmenex.mobile.libs.usercontrols.list.item;

import android.util.SparseArray;

/**
 * A registry for all view types.
 */
public class ViewTypeRegistry {

    // View type registry
    private SparseArray<Object> types;

    public ViewTypeRegistry () {
        types = new SparseArray<>();
    }

    /**
     * Gets the view type index.
     * Create an unique index if the same type doesn't exist yet.
     */
    public int getTypeIndex (Object type) {

        // SparseArray compares values by reference, so equal but distinct objects get separate
        // indexes.
        int index = types.indexOfValue(type);
        if (index == -1) {
            // Keys are always 0..size-1, so the size is the next free index.
            index = types.size();
            types.put(index, type);
        }

        return index;
    }
}
