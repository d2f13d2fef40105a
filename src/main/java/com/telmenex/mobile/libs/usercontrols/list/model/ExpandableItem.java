package com.telmenex.mobile.libs.usercontrols.list.model;

import java.util.List;

/**
 * A model whose children are shown below it while it is expanded.
 */
public interface ExpandableItem {

    /**
     * Gets the child models; null or empty means the item cannot expand.
     */
    List<?> getChildItemList();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
