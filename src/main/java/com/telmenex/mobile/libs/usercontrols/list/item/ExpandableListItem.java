package com.telmenex.mobile.libs.usercontrols.list.item;

import android.support.annotation.CallSuper;

import com.telmenex.mobile.libs.usercontrols.list.model.ExpandableItem;

/**
 * The List item which may be expanded.
 *
 */
public abstract class ExpandableListItem extends ListItem {

    /**
     * Stays -1 until bindData runs; expand and collapse pass it to the listener as it is.
     */
    private int position = -1;
    private ExpandableItem item;
    private ExpandCollapseListener listener;

    @CallSuper
    @Override
    public void bindData(Object model, int position) {
        this.position = position;
        if(model instanceof ExpandableItem){
            this.item = (ExpandableItem)model;
        }
    }

    public abstract void setExpanded (boolean expanded);

    /**
     * Gets the parent item.
     */
    public ExpandableItem getModel () {
        return item;
    }

    /**
     * Gets the position in the list of this item.
     */
    public int getPosition () {
        return position;
    }

    /**
     * Gets the associated expand collapse listener.
     */
    public ExpandCollapseListener getListener () {
        return listener;
    }

    /**
     * Updates the associated expand collapse listener.
     * The listener will be notified when the item is expanded/collapsed.
     */
    public void setListener (ExpandCollapseListener parentListItemExpandCollapseListener) {
        listener = parentListItemExpandCollapseListener;
    }


    // --------------------------------------------------------------------------------
    // ExpandableListItem
    // --------------------------------------------------------------------------------

    /**
     * A listener to expand/collapse.
     */
    public interface ExpandCollapseListener {
        void onExpand (int index);
        void onCollapse (int index);
    }

    // --------------------------------------------------------------------------------
    // Public methods
    // --------------------------------------------------------------------------------

    /**
     * This will be invoked, by a host list, to check
     * whether this item may be expanded.
     */
    public boolean isExpandable () {
        return true;
    }


    // --------------------------------------------------------------------------------
    // Operations
    // --------------------------------------------------------------------------------

    /**
     * Expands the item.
     */
    protected void expand () {
        // With no listener set, the view state is left unchanged too, not just the notification.
        if (listener != null) {
            setExpanded(true);
            listener.onExpand(position);
        }
    }

    /**
     * Collapses the item.
     */
    protected void collapse () {
        if (listener != null) {
            setExpanded(false);
            listener.onCollapse(position);
        }
    }

    /**
     * Toggles between expanded/collapsed states.
     */
    protected void toggle(){
        // Items without children never toggle, so a missing or empty child list cannot be
        // expanded.
        if(item == null || item.getChildItemList() == null || item.getChildItemList().isEmpty())
            return;

        // The branch follows the model's flag, not the view. Nothing here flips that flag, so
        // setExpanded or the listener must keep it in step.
        if(getModel().isExpanded()){
            collapse();
        }else{
            expand();
        }
    }
}
