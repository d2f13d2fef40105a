/*
 * Tells a GridLayoutManager how many columns each position spans, so the header and footer rows of
 * a SectionedAdapter fill a whole row while items take one cell each.
 */
package com.telmenex.mobile.libs.usercontrols.grid;

import android.support.v7.widget.GridLayoutManager;

public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    protected SectionedAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    /**
     * Both references are kept and consulted on every span query.
     */
    public SectionSpanSizeLookup(SectionedAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers and footers take the value of layoutManager.getSpanCount(); each item takes one span.
        return !adapter.isHeader(position) && !adapter.isFooter(position) ? 1 : layoutManager.getSpanCount();
    }
}
