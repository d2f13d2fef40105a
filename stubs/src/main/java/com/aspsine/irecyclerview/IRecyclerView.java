/*
 * Replacement for IRecyclerView (com.aspsine:irecyclerview, published only on JitPack), written from
 * the app's calls: a RecyclerView whose adapter, given through setIAdapter, is wrapped so that a
 * refresh header comes first. A drag down at the top of the list reveals the header; released past
 * the header's height it calls the OnRefreshListener. setRefreshing(true/false) shows / hides the
 * header in its refreshing state without calling the listener.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the app's adapter with only a pull-to-refresh header in front of its items; the library's
 * IRecyclerView also offers added header views, a load-more footer and an OnLoadMoreListener, none
 * of which exist in this stub.
 */
public class IRecyclerView extends RecyclerView {

    /** A refresh header may implement this to show the state of the pull. */
    public interface RefreshHeader {
        /**
         * The library's header instead implements its RefreshTrigger interface, with callbacks for
         * start, move, refresh, release, complete and reset; this stub only reports these three
         * states to the header.
         */
        int STATE_PULL = 0;
        int STATE_RELEASE = 1;
        int STATE_REFRESHING = 2;

        void onRefreshState(int state);
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final float FRICTION = 2f;

    private final FrameLayout refreshHeaderContainer;
    private final int touchSlop;
    private View refreshHeaderView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private int pullDistance;

    /**
     * This stub has only this constructor and reads no XML attributes, unlike the library, which
     * also has the other View constructors and can take its refresh header layout and enabled
     * flags from the layout's attributes.
     */
    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeaderContainer = new FrameLayout(context);
        refreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(new WrapperAdapter(adapter, refreshHeaderContainer));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshHeaderView(View view) {
        refreshHeaderView = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        refreshHeaderContainer.removeAllViews();
        refreshHeaderContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setHeaderState(refreshing ? RefreshHeader.STATE_REFRESHING : RefreshHeader.STATE_PULL);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        pulling = false;
        setHeaderState(refreshing ? RefreshHeader.STATE_REFRESHING : RefreshHeader.STATE_PULL);
        // The header height changes at once here, where the library animates the header to its new
        // height.
        setHeaderHeight(refreshing ? refreshHeight() : 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
            pullDistance = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = e.getY() - downY;
            if (!pulling && dy > touchSlop && isAtTop()) {
                pulling = true;
            }
            if (pulling) {
                pullDistance = (int) Math.max(0f, dy / FRICTION);
                setHeaderState(pullDistance >= refreshHeight() ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
                setHeaderHeight(pullDistance);
                if (pullDistance > 0) {
                    return true;
                }
                // Pushed back up: the gesture scrolls the list again.
                pulling = false;
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pulling) {
            pulling = false;
            // The list's own drag ends without a fling.
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (pullDistance >= refreshHeight()) {
                setRefreshing(true);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            } else {
                setRefreshing(false);
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    /** The refresh header (first item) is laid out at the top edge. */
    private boolean isAtTop() {
        return refreshHeaderContainer.getParent() == this && refreshHeaderContainer.getTop() >= getPaddingTop();
    }

    private int refreshHeight() {
        ViewGroup.LayoutParams lp = refreshHeaderView != null ? refreshHeaderView.getLayoutParams() : null;
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        if (refreshHeaderView != null && refreshHeaderView.getMeasuredHeight() > 0) {
            return refreshHeaderView.getMeasuredHeight();
        }
        return (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setHeaderState(int state) {
        if (refreshHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) refreshHeaderView).onRefreshState(state);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeaderContainer.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            refreshHeaderContainer.setLayoutParams(lp);
        }
    }

    /** Puts the refresh header before the items of the app's adapter. */
    private static class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter adapter;
        private final View refreshHeader;

        WrapperAdapter(RecyclerView.Adapter adapter, View refreshHeader) {
            this.adapter = adapter;
            this.refreshHeader = refreshHeader;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH_HEADER : adapter.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(refreshHeader) {
                };
                holder.setIsRecyclable(false);
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position > 0) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
