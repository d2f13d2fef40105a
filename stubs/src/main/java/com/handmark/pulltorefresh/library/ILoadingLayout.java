/*
 * Replacement for Android-PullToRefresh's ILoadingLayout (a modified fork of the library is not served
 * as classes), written from the app's calls: the label setters of a header or footer loading layout.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
