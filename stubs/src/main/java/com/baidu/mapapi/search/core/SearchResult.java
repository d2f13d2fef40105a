// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: base of the search
// results; the stand-in searches find nothing (RESULT_NOT_FOUND).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
