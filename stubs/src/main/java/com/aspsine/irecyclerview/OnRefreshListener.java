/*
 * Replacement for IRecyclerView's OnRefreshListener (com.aspsine:irecyclerview, published only on
 * JitPack), written from the app's calls: told when the user pulls the list to refresh.
 */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
