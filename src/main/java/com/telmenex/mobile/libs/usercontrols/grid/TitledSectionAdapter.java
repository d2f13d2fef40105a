/*
 * Specialises SectionedAdapter for sections headed by a text title and with no footers. Header
 * holders are TitleViewHolder instances inflated from an overridable layout and text view id, and
 * binding fills them with getSectionTitle. Subclasses still provide the section counts and the
 * item holders.
 */
package com.telmenex.mobile.libs.usercontrols.grid;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmenex.mobile.libs.AppResources;

public abstract class TitledSectionAdapter<VH extends RecyclerView.ViewHolder> extends SectionedAdapter {
    @Override
    protected void bindHeaderView(RecyclerView.ViewHolder holder, int section) {
        // This cast holds as long as createHeaderViewHolder keeps returning a TitleViewHolder.
        bindTitle((TitleViewHolder)holder, section);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return createTitleViewHolder(parent, viewType);
    }

    @Override
    protected boolean hasFooter(int section) {
        // With no footers indexed, countItems and fillIndex add only headers and items.
        return false;
    }

    protected TitleViewHolder createTitleViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding the row to it.
        View view = inflater.inflate(getHeaderLayoutId(), parent, false);
        TitleViewHolder holder = new TitleViewHolder(view, getTitleViewId());

        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // This is reached only if some position reports the footer view type.
        return null;
    }

    @Override
    protected void bindFooterView(RecyclerView.ViewHolder holder, int section, int position) {
    }

    protected void bindTitle(TitleViewHolder holder, int section) {
        String title = getSectionTitle(section);
        holder.setTitle(title);
    }

    protected abstract String getSectionTitle(int section);

    @LayoutRes
    protected int getHeaderLayoutId() {
        return AppResources.Layout.sectionrecycle_view_header;
    }

    @IdRes
    protected int getTitleViewId() {
        return AppResources.Id.title_text;
    }
}
