/*
 * Replacement for PullToRefreshBase of Android-PullToRefresh (the app used a modified fork; neither is
 * served as classes), written from the app's calls: a vertical LinearLayout holding a header label
 * layout, the refreshable view and a footer label layout. A drag of the refreshable view past its
 * start (or end), where the Mode allows it, shows the header (footer) labels while pulling; released
 * past a threshold it calls OnRefreshListener.onRefresh, and stays refreshing until
 * onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled to refresh (bits START and END). */
    public enum Mode {
        /**
         * Only three modes in this stub; the library's enum also has PULL_FROM_END and
         * MANUAL_REFRESH_ONLY.
         */
        DISABLED(0x0), PULL_FROM_START(0x1), BOTH(0x3);

        private final int value;

        Mode(int value) {
            this.value = value;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0;
    private static final int START = 0x1;
    private static final int END = 0x2;
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int refreshHeight;
    private final int touchSlop;
    private final boolean ready;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private float downX;
    private float downY;
    private int pullDistance;
    /** The end being dragged, or NONE. */
    private int pulling = NONE;
    /** The end that is refreshing, or NONE. */
    private int refreshing = NONE;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold is a fixed 60 dp here; the library takes it from the measured size
        // of the header or footer.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        // The inner view gets the layout's attributes (divider, selector, scrollbars ...); the ones
        // this container already applies are undone on one of the two.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setVisibility(VISIBLE);
        refreshableView.setAlpha(1f);
        refreshableView.setBackground(null);
        setPadding(0, 0, 0, 0);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        ready = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    /** Children given inside the layout element become the content of a scrolling refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (ready && refreshableView instanceof ScrollView) {
            ((ScrollView) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** True while the header (start) is being pulled or refreshing, so also inside onRefresh. */
    public final boolean isHeaderShown() {
        return pulling == START || refreshing == START;
    }

    public final void onRefreshComplete() {
        refreshing = NONE;
        headerLayout.setState(LoadingLayout.PULL);
        footerLayout.setState(LoadingLayout.PULL);
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LabelsProxy(includeStart ? headerLayout : null, includeEnd ? footerLayout : null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == NONE) {
            startPullAtEdge(ev);
        }
        return pulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // Keeps the gesture coming when the refreshable view does not take it.
                return mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (pulling == NONE) {
                    startPullAtEdge(ev);
                }
                if (pulling != NONE) {
                    pull(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != NONE) {
                    release();
                }
                return true;
            default:
                return false;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        pulling = NONE;
        pullDistance = 0;
    }

    private void startPullAtEdge(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (refreshing != NONE || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && (mode.value & START) != 0 && isReadyForPullStart()) {
            pulling = START;
        } else if (dy < 0 && (mode.value & END) != 0 && isReadyForPullEnd()) {
            pulling = END;
        }
    }

    private void pull(float dy) {
        pullDistance = (int) Math.max(0f, (pulling == START ? dy : -dy) / FRICTION);
        LoadingLayout layout = pulling == START ? headerLayout : footerLayout;
        layout.setState(pullDistance >= refreshHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
        setLayoutHeight(layout, pullDistance);
    }

    private void release() {
        int side = pulling;
        pulling = NONE;
        LoadingLayout layout = side == START ? headerLayout : footerLayout;
        if (pullDistance < refreshHeight) {
            layout.setState(LoadingLayout.PULL);
            setLayoutHeight(layout, 0);
            return;
        }
        refreshing = side;
        layout.setState(LoadingLayout.REFRESHING);
        setLayoutHeight(layout, refreshHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * Heights change at once in this stub, with no animation; the library scrolls the header or
     * footer in and back out smoothly.
     */
    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /** The labels of the header or footer, showing the one of the current state. */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int REFRESHING = 2;

        /**
         * Text only in this stub; the library's loading layout also shows an arrow image or a
         * progress spinner beside the labels.
         */
        private final TextView label;
        private final TextView lastUpdated;
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel;
        private int state = PULL;

        LoadingLayout(Context context, boolean start) {
            super(context);
            setOrientation(VERTICAL);
            setGravity((start ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            label = new TextView(context);
            lastUpdated = new TextView(context);
            lastUpdated.setVisibility(GONE);
            addView(label);
            addView(lastUpdated);
            pullLabel = start ? "下拉刷新" : "上拉加载";
            releaseLabel = start ? "松开即刻刷新" : "松开加载更多";
            refreshingLabel = start ? "正在刷新..." : "正在加载...";
            setState(PULL);
        }

        void setState(int state) {
            this.state = state;
            label.setText(state == PULL ? pullLabel : state == RELEASE ? releaseLabel : refreshingLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence text) {
            lastUpdated.setText(text);
            lastUpdated.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence text) {
            pullLabel = text;
            setState(state);
        }

        @Override
        public void setRefreshingLabel(CharSequence text) {
            refreshingLabel = text;
            setState(state);
        }

        @Override
        public void setReleaseLabel(CharSequence text) {
            releaseLabel = text;
            setState(state);
        }
    }

    /** Hands each label to the chosen header and/or footer. */
    private static class LabelsProxy implements ILoadingLayout {
        private final LoadingLayout start;
        private final LoadingLayout end;

        LabelsProxy(LoadingLayout start, LoadingLayout end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void setLastUpdatedLabel(CharSequence text) {
            if (start != null) start.setLastUpdatedLabel(text);
            if (end != null) end.setLastUpdatedLabel(text);
        }

        @Override
        public void setPullLabel(CharSequence text) {
            if (start != null) start.setPullLabel(text);
            if (end != null) end.setPullLabel(text);
        }

        @Override
        public void setRefreshingLabel(CharSequence text) {
            if (start != null) start.setRefreshingLabel(text);
            if (end != null) end.setRefreshingLabel(text);
        }

        @Override
        public void setReleaseLabel(CharSequence text) {
            if (start != null) start.setReleaseLabel(text);
            if (end != null) end.setReleaseLabel(text);
        }
    }
}
