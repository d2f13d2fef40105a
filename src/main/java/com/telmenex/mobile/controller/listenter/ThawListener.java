package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.contractThaw.ThawList;

/**
 * Contract thaw callbacks. onThawIndex passes an index, and onThawList passes the parsed list.
 */
public interface ThawListener extends ICommonListener {
    void onError(String msg);

    void onThawIndex(int index);

    void onThawList(ThawList thawList);
}
