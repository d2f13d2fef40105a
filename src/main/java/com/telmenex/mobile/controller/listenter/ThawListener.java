package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.contractThaw.ThawList;

/**
 * Contract thaw callbacks. onLoadPage passes an index, and onThawListLoaded passes the parsed list.
 */
public interface ThawListener extends ICommonListener {
    void onThawError(String msg);

    void onLoadPage(int index);

    void onThawListLoaded(ThawList thawList);
}
