package com.telmenex.mobile;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpecs run the framework's own code under Robolectric (its default
 * shadows keep the tab indicators out of the TabWidget), so the main tabs are laid out as on a
 * device.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
