package com.telmenex.mobile.libs.usercontrols.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.telmenex.mobile.libs.usercontrols.list.item.ExpandableListItem;
import com.telmenex.mobile.libs.usercontrols.list.item.ItemViewHolder;
import com.telmenex.mobile.libs.usercontrols.list.item.ListItem;
import com.telmenex.mobile.libs.usercontrols.list.item.ViewTypeRegistry;
import com.telmenex.mobile.libs.usercontrols.list.model.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over models of several kinds. A subclass names each model's type and
 * creates the ListItem that renders that type. Models that are ExpandableItems show their
 * children right below them while expanded; an ExpandableListItem toggles that.
 */
public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * The rows as shown: the top-level models, each expanded one followed by its children.
     */
    private List<Object> items = new ArrayList<Object>();
    private ViewTypeRegistry registry = new ViewTypeRegistry();
    /**
     * Maps the registry's index back to the type object, for createItem.
     */
    private SparseArray<Object> typesByIndex = new SparseArray<Object>();

    public MultiTypeAdapter(List data) {
        if (data != null) {
            for (Object model : data) {
                items.add(model);
                if (model instanceof ExpandableItem && ((ExpandableItem) model).isExpanded()) {
                    List<?> children = ((ExpandableItem) model).getChildItemList();
                    if (children != null) {
                        items.addAll(children);
                    }
                }
            }
        }
    }

    /**
     * Creates the item that renders models of the given type.
     */
    public abstract ListItem<Object> createItem(Object type);

    /**
     * Gets the type of a model; equal types must be the same object (e.g. small boxed ints).
     */
    public abstract Object getItemViewType(Object model);

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(items.get(position));
        int index = registry.getTypeIndex(type);
        typesByIndex.put(index, type);
        return index;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemViewHolder holder = new ItemViewHolder(parent.getContext(), parent,
                createItem(typesByIndex.get(viewType)));
        if (holder.getItem() instanceof ExpandableListItem) {
            // The holder's current position is used, because rows inserted above this one make
            // the position passed at bind time stale.
            ((ExpandableListItem) holder.getItem()).setListener(new ExpandableListItem.ExpandCollapseListener() {
                @Override
                public void onExpand(int index) {
                    expand(holder.getAdapterPosition());
                }

                @Override
                public void onCollapse(int index) {
                    collapse(holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.getItem().bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void expand(int position) {
        if (position < 0 || !(items.get(position) instanceof ExpandableItem)) {
            return;
        }
        ExpandableItem model = (ExpandableItem) items.get(position);
        if (model.isExpanded()) {
            return;
        }
        model.setExpanded(true);
        List<?> children = model.getChildItemList();
        if (children != null && !children.isEmpty()) {
            items.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    private void collapse(int position) {
        if (position < 0 || !(items.get(position) instanceof ExpandableItem)) {
            return;
        }
        ExpandableItem model = (ExpandableItem) items.get(position);
        if (!model.isExpanded()) {
            return;
        }
        model.setExpanded(false);
        List<?> children = model.getChildItemList();
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                collapse(position + 1 + i);
            }
            for (int i = 0; i < children.size(); i++) {
                items.remove(position + 1);
            }
            notifyItemRangeRemoved(position + 1, children.size());
        }
    }
}
