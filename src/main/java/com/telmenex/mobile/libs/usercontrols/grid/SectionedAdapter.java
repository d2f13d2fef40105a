/*
 * Flattens sections into the single run of positions a RecyclerView asks for, where each section
 * is a header row, its items and an optional footer. Four parallel arrays plus itemCount map each
 * position to its kind, its section and its index within the section. rebuild fills them when the
 * adapter is attached, on every data-change notification, and lazily on the first lookup.
 * Subclasses supply the section and item counts, the view holders and the binding. getItemViewType
 * decides which kind of holder onCreateViewHolder builds.
 */
package com.telmenex.mobile.libs.usercontrols.grid;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The defaults are negative. onCreateViewHolder recognises headers and footers only through
     * isHeaderViewType and isFooterViewType, so a subclass that returns other header or footer
     * types must override those as well, or those rows are built as items.
     */
    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * These arrays are indexed by adapter position and sized to itemCount; header and footer rows
     * store 0 as their index within the section.
     */
    private int[] sectionOf = null;
    private int[] indexInSection = null;
    private boolean[] headers = null;
    private boolean[] footers = null;
    private int itemCount = 0;

    /**
     * Each change notification on this adapter triggers a full rebuild, whatever range it names.
     */
    public SectionedAdapter() {
        this.registerAdapterDataObserver(new SectionDataObserver());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        rebuild();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The order matters: the count sizes the arrays, and fillIndex then writes exactly that many
     * entries. Example: section 0 has 2 items and a footer, and section 1 has 3 items with no
     * footer. That gives 4 + 4 = 8 rows: position 0 is a header, 1-2 items, 3 a footer, 4 a header
     * and 5-7 items.
     */
    private void rebuild() {
        itemCount = countItems();
        allocate(itemCount);
        fillIndex();
    }

    private int countItems() {
        int count = 0;
        int sections = getSectionCount();

        for (int i = 0; i < sections; ++i) {
            // The extra row is the section header, which every section gets even when it has no
            // items.
            int rows = 1 + getSectionItemCount(i);

            if (hasFooter(i)) {
                ++rows;
            }

            count += rows;
        }

        return count;
    }

    private void fillIndex() {
        int sections = getSectionCount();
        int index = 0;

        for (int i = 0; i < sections; ++i) {
            setEntry(index, true, false, i, 0);
            ++index;

            // This loop must walk the same counts as countItems, or setEntry writes past the
            // allocated arrays or stops short of their end.
            for (int j = 0; j < getSectionItemCount(i); ++j) {
                setEntry(index, false, false, i, j);
                ++index;
            }

            if (hasFooter(i)) {
                setEntry(index, false, true, i, 0);
                ++index;
            }
        }
    }

    private void allocate(int count) {
        sectionOf = new int[count];
        indexInSection = new int[count];
        headers = new boolean[count];
        footers = new boolean[count];
    }

    private void setEntry(int index, boolean isHeader, boolean isFooter, int section, int position) {
        headers[index] = isHeader;
        footers[index] = isFooter;
        sectionOf[index] = section;
        indexInSection[index] = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (isHeaderViewType(viewType)) {
            viewHolder = createHeaderViewHolder(parent, viewType);
        } else if (isFooterViewType(viewType)) {
            viewHolder = createFooterViewHolder(parent, viewType);
        } else {
            viewHolder = createItemViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The arrays are read directly here, relying on a rebuild having already run. The casts
        // are unchecked, so the holder must come from the matching create method.
        int section = this.sectionOf[position];
        int index = this.indexInSection[position];

        if (isHeader(position)) {
            bindHeaderView((H)holder, section);
        } else if (isFooter(position)) {
            bindFooterView((F)holder, section, index);
        } else {
            bindItemView((VH)holder, section, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The index is built lazily when a position is asked for before attachment or any
        // notification.
        if (this.sectionOf == null) {
            rebuild();
        }

        int section = sectionOf[position];
        int index = indexInSection[position];

        return isHeader(position) ? getHeaderViewType(section) : (isFooter(position) ? getFooterViewType(section) : getItemViewType(section, index));
    }

    protected int getHeaderViewType(int section) {
        return TYPE_HEADER;
    }

    protected int getFooterViewType(int section) {
        return TYPE_FOOTER;
    }

    protected int getItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    /**
     * SectionSpanSizeLookup calls this method and isFooter on every span query, and both build the
     * index on first use.
     */
    public boolean isHeader(int position) {
        if (this.headers == null) {
            rebuild();
        }

        return this.headers[position];
    }

    public boolean isFooter(int position) {
        if (this.footers == null) {
            rebuild();
        }

        return this.footers[position];
    }

    protected boolean isHeaderViewType(int viewType) {
        return viewType == TYPE_HEADER;
    }

    protected boolean isFooterViewType(int viewType) {
        return viewType == TYPE_FOOTER;
    }

    protected abstract int getSectionItemCount(int section);
    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);
    protected abstract void bindItemView(VH holder, int section, int position);
    protected abstract int getSectionCount();
    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);
    protected abstract void bindFooterView(F holder, int section, int position);
    protected abstract boolean hasFooter(int section);
    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);
    protected abstract void bindHeaderView(H holder, int selection);

    class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            SectionedAdapter.this.rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            SectionedAdapter.this.rebuild();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            SectionedAdapter.this.rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            SectionedAdapter.this.rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            SectionedAdapter.this.rebuild();
        }
    }
}
