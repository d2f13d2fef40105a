/*
 * Replacement for the tab-indicator library's LazyFragment (com.viewpagerindicator, no registry
 * serves it), written from the app's calls: a support Fragment whose page content is built by
 * onCreateViewLazy the first time the page is visible to the user (at once when it is not in a
 * pager), and whose onFragmentStartLazy/onResumeLazy/onPauseLazy follow the visible page.
 */
package com.viewpagerindicator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedState;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            createLazy();
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (layout == null) {
            return;
        }
        if (isVisibleToUser && !created) {
            createLazy();
            if (isResumed()) {
                onFragmentStartLazy();
                onResumeLazy();
            }
        } else if (created && isResumed() && wasVisible != isVisibleToUser) {
            if (isVisibleToUser) {
                onFragmentStartLazy();
                onResumeLazy();
            } else {
                onPauseLazy();
            }
        }
    }

    private void createLazy() {
        created = true;
        onCreateViewLazy(savedState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (created && getUserVisibleHint()) {
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (created && getUserVisibleHint()) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (created) {
            onDestroyViewLazy();
        }
        created = false;
        layout = null;
        contentView = null;
    }

    /** Builds the page; called once per view, when the page is first visible. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResId) {
        contentView = inflater.inflate(layoutResId, layout, false);
        layout.removeAllViews();
        layout.addView(contentView);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }
}
