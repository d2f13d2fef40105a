/*
 * Lists quick search entries up to a row cap that starts at two and can be raised, with an edit
 * mode that shows a delete icon on each row. Entries come from a QuickSearchBeanList, either at
 * construction or through updateData. getCount clamps the row count to the cap, and getView binds
 * each bean through a view holder kept in the row tag. In edit mode, tapping a row's delete icon
 * passes the bean tagged on that icon to the IDeleteQuickSearch listener. showMore changes the cap
 * and edit toggles the mode, and each of them refreshes the list.
 */
package com.telmenex.mobile.adapter.searchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.QuickSearchBean;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.framework.listener.IDeleteQuickSearch;

import java.util.ArrayList;

public class QuickSearchAdapter extends BaseAdapter {
    /**
     * Number of rows shown until showMore raises the cap.
     */
    public static final int NOMAL_COUNT = 2;
    /**
     * Cap value that isMaxLimit checks for.
     */
    public static final int MAX_COUNT = 10;

    private final Context mContext;
    private ArrayList<QuickSearchBean> mDatas;
    private final LayoutInflater mInflater;

    /**
     * Current row cap; the constructor resets it to NOMAL_COUNT and only showMore changes it
     * afterwards.
     */
    private int mCount = NOMAL_COUNT;
    private IDeleteQuickSearch mListener;
    private boolean isEdit = false;

    public QuickSearchAdapter(Context context, QuickSearchBeanList mDatas) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list is accepted here and leaves mDatas null, which getCount reports as zero
        // rows.
        if (mDatas != null) {
            this.mDatas = mDatas.getData();
        }

        mCount = NOMAL_COUNT;

    }

    /**
     * Unlike the constructor, this method throws NullPointerException when given a null argument.
     */
    public void updateData(QuickSearchBeanList mDatas) {
        this.mDatas = mDatas.getData();
        notifyDataSetChanged();
    }

    public void setListener(IDeleteQuickSearch listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // Shows the smaller of the entry count and the cap: five entries with a cap of 2 give 2
        // rows, and the same entries after showMore(10) give 5.
        return mDatas == null ? 0 : (mDatas.size() < mCount ? mDatas.size() : mCount);
    }

    @Override
    public Object getItem(int i) {
        // Has no null check, so it depends on being asked only for positions below getCount.
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        QuickSearchViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_quick_search_list, null);
            viewHolder = new QuickSearchViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (QuickSearchViewHolder) view.getTag();
        }

        QuickSearchBean bean = mDatas.get(position);
        viewHolder.bind(bean);
        return view;
    }

    final class QuickSearchViewHolder {
        TextView contentText;
        ImageView deleteIcon;

        public QuickSearchViewHolder(View row) {
            contentText = (TextView) row.findViewById(R.id.tv_content);
            deleteIcon = (ImageView) row.findViewById(R.id.iv_del);
            // One listener per holder is enough because it reads the bean from the icon tag at
            // click time, and bind updates that tag every time the row is reused.
            deleteIcon.setOnClickListener(new DeleteClickListener());
        }

        public void bind(QuickSearchBean bean) {
            if (bean != null) {
                contentText.setText(bean.getLabels());
            }
            // The tag is set even for a null bean, so a delete tap on such a row passes null to
            // the listener.
            deleteIcon.setTag(bean);
            if (isEdit) {
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                deleteIcon.setVisibility(View.GONE);
            }
        }

    }

    private class DeleteClickListener implements View.OnClickListener {
        private int position;
        public DeleteClickListener() {
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            QuickSearchBean bean = (QuickSearchBean) v.getTag();
            if (mListener != null) {
                mListener.deleteQuickSearch(bean);
            }
        }
    }

    /**
     * Accepts any count; isMaxLimit reports true only when the count equals MAX_COUNT exactly.
     */
    public void showMore(int count) {
        this.mCount = count;
        notifyDataSetChanged();
    }

    public boolean isMaxLimit() {
        return mCount == MAX_COUNT;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Flips edit mode and redraws, so every visible row shows or hides its delete icon.
     */
    public void edit() {
        if (isEdit) {
            isEdit = false;
        } else {
            isEdit = true;
        }
        notifyDataSetChanged();
    }


}
