/*
 * Grid whose tiles can be dragged to new positions. dispatchTouchEvent records the finger's latest
 * position and whether it is down for every event; startDrag, called while the finger is down,
 * snapshots the tile into the overlay ImageView, keeps the grab point under the finger and starts
 * the drag. While dragging, intercepted and touch events both go to handleDragEvent, which moves
 * the overlay, reports each new cell the finger enters and, on lift or cancel, hides the overlay
 * and reports the end. The DragDropController passes each report to its listeners in the order
 * they were added.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telmenex.mobile.libs.usercontrols.MGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的表格。startDrag后，被拖动的菜单块的影像（drag shadow overlay）跟随手指，
 * 经过的位置和松手通过DragDropController通知监听器
 */
public class DragDropGirdView extends MGridView {

    public interface OnDragDropListener {
        void onDragStarted(int position);

        /**
         * 手指移到另一个位置上
         */
        void onDragHovered(int position);

        void onDragFinished();
    }

    /**
     * 拖动事件的分发者
     */
    public static class DragDropController {

        /**
         * Duplicates are refused, so one listener is never told twice.
         */
        private final List<OnDragDropListener> listeners = new ArrayList<OnDragDropListener>();

        public void addOnDragDropListener(OnDragDropListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        /**
         * Package-private: only the grid fires these.
         */
        void dispatchStarted(int position) {
            for (OnDragDropListener listener : listeners) {
                listener.onDragStarted(position);
            }
        }

        void dispatchHovered(int position) {
            for (OnDragDropListener listener : listeners) {
                listener.onDragHovered(position);
            }
        }

        void dispatchFinished() {
            for (OnDragDropListener listener : listeners) {
                listener.onDragFinished();
            }
        }
    }

    private final DragDropController dragDropController = new DragDropController();
    /**
     * Optional; without it, or without a parent view, a drag still reorders but nothing follows
     * the finger.
     */
    private ImageView shadowOverlay;
    private boolean dragging = false;
    /**
     * A drag only starts while a finger is down, since the finger's moves drive it.
     */
    private boolean touching = false;
    /**
     * The cell last reported; it starts at the dragged tile's own position, so the first hover is
     * sent only on entering another cell.
     */
    private int hoverPosition = INVALID_POSITION;
    private float lastX;
    private float lastY;
    /**
     * Where the finger holds the shadow, from the shadow's top-left corner.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    public DragDropGirdView(Context context) {
        super(context);
    }

    public DragDropGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDropGirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DragDropController getDragDropController() {
        return dragDropController;
    }

    /**
     * 设置显示拖动影像的ImageView，应与表格同在一个可覆盖其上的父容器中
     */
    public void setDragShadowOverlay(ImageView overlay) {
        shadowOverlay = overlay;
        if (shadowOverlay != null) {
            shadowOverlay.setVisibility(GONE);
        }
    }

    /**
     * 开始拖动表格中的一个菜单块；它必须是本表格的子View
     */
    public void startDrag(View tile) {
        int position = tile != null ? getPositionForView(tile) : INVALID_POSITION;
        if (!touching || position == INVALID_POSITION) {
            return;
        }
        dragging = true;
        hoverPosition = position;
        // Both are in grid coordinates: a finger at (150, 220) over a tile at (100, 200) gives an
        // offset of (50, 20), so the shadow keeps that grab point under the finger.
        touchOffsetX = lastX - tile.getLeft();
        touchOffsetY = lastY - tile.getTop();
        // createBitmap rejects a zero width or height, so a tile not yet laid out gets no shadow.
        if (shadowOverlay != null && tile.getWidth() > 0 && tile.getHeight() > 0) {
            Bitmap shadow = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws the tile as it looks now into the bitmap.
            tile.draw(new Canvas(shadow));
            shadowOverlay.setImageBitmap(shadow);
            shadowOverlay.setAlpha(0.8f);
            shadowOverlay.setVisibility(VISIBLE);
            moveShadow();
        }
        // Scrolling parents must leave the vertical moves to the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragDropController.dispatchStarted(position);
    }

    private void moveShadow() {
        if (shadowOverlay == null || !(shadowOverlay.getParent() instanceof View)) {
            return;
        }
        int[] grid = new int[2];
        int[] overlayParent = new int[2];
        getLocationOnScreen(grid);
        ((View) shadowOverlay.getParent()).getLocationOnScreen(overlayParent);
        // Screen locations turn the grid-local finger position into the overlay parent's
        // coordinates: grid at y 300, parent at y 100, finger y 220 and offset 20 give y 300 − 100
        // + 220 − 20 = 400.
        shadowOverlay.setX(grid[0] - overlayParent[0] + lastX - touchOffsetX);
        shadowOverlay.setY(grid[1] - overlayParent[1] + lastY - touchOffsetY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before children or interception see the event, so a long-click that calls
        // startDrag reads the current finger position.
        lastX = ev.getX();
        lastY = ev.getY();
        int action = ev.getActionMasked();
        // A second finger lifting leaves touching true; only the last lift or a cancel clears it.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, the moves come here instead of to the pressed tile. The event that is
        // taken from the tile does not reach onTouchEvent, so it is handled here.
        if (dragging) {
            handleDragEvent(ev);
            // Returning true also sends the pressed tile a cancel, which ends its own press
            // handling.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        handleDragEvent(ev);
        return true;
    }

    private void handleDragEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveShadow();
                // INVALID_POSITION over gaps or outside the grid, so the last hovered cell stays
                // until the finger enters another one.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Reporting only changes means each cell entered moves the entity once, not on
                // every move event.
                if (position != INVALID_POSITION && position != hoverPosition) {
                    hoverPosition = position;
                    dragDropController.dispatchHovered(position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                hoverPosition = INVALID_POSITION;
                if (shadowOverlay != null) {
                    shadowOverlay.setVisibility(GONE);
                    // Drops the snapshot bitmap from the overlay once the drag ends.
                    shadowOverlay.setImageDrawable(null);
                }
                dragDropController.dispatchFinished();
                break;
        }
    }
}
