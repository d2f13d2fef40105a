package com.telmenex.mobile.activity.tabs.frame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmenex.mobile.adapter.category.CategorySectionAdapter;
import com.telmenex.mobile.entity.category.CategoryOneLevel;
import com.telmenex.mobile.entity.category.CategoryTwoLevel;
import com.telmenex.mobile.framework.listener.TabFrameListener;
import com.telmenex.mobile.libs.usercontrols.grid.SectionSpanSizeLookup;

import java.util.ArrayList;

/**
 * One page of the category tab: the second-level categories of one top category as sections, their
 * third-level categories as a grid under each.
 */
public class ItemFragment extends Fragment {

    private static final int SPAN_COUNT = 3;

    /**
     * Nothing on the page uses the listener CategoryFrame hands over, so it is not kept.
     */
    public void setTabFrameListener(TabFrameListener listener) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CategoryOneLevel category = getArguments().getParcelable("category_first_object");
        RecyclerView recyclerView = new RecyclerView(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        CategorySectionAdapter adapter = new CategorySectionAdapter(getActivity(),
                new ArrayList<CategoryTwoLevel>(category.getList()));
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
