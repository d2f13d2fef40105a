/*
 * Adds drag reordering to the shared tile adapter. The grid's drag events reach it as
 * OnDragDropListener calls: start hides the dragged tile, each hover moves that entity to the
 * hovered index in the live list, and finish shows it again and hands the host a copy of the new
 * order through refreshData. In editing mode a click goes to the delete listener.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview.adapter;

import android.content.Context;
import android.view.View;

import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipEntity;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.DragDropGirdView;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.TipItemView;

import java.util.ArrayList;

/**
 * 快捷菜单（可拖动排序）的适配器：编辑状态点击即删除；拖动经过其他菜单块时交换位置，
 * 每次数据变化把当前顺序交给DragDataCallback
 */
public class DragTipAdapter extends AbsTipAdapter implements DragDropGirdView.OnDragDropListener {

    public interface FirstDragStartCallback {
        void onFirstDragStart();
    }

    private DragDataCallback dragDataCallback;
    private TipItemView.OnDeleteClickListener deleteClickListener;
    private FirstDragStartCallback firstDragStartCallback;
    /**
     * Current index of the dragged entity, or -1 when no drag is running; it follows the entity as
     * hovers move it.
     */
    private int draggingPosition = -1;

    public DragTipAdapter(Context context, DragDataCallback dragDataCallback,
                          TipItemView.OnDeleteClickListener deleteClickListener,
                          View.OnLongClickListener longClickListener) {
        super(context, longClickListener);
        this.dragDataCallback = dragDataCallback;
        this.deleteClickListener = deleteClickListener;
    }

    public void setFirtDragStartCallback(FirstDragStartCallback callback) {
        this.firstDragStartCallback = callback;
    }

    /**
     * 进入编辑状态并开始拖动长按的菜单块
     */
    public void startEditingStatus(View view) {
        startEditingStatus();
        // startDrag does nothing unless a finger is down on the grid, so this belongs in a
        // touch-driven callback such as a long-click.
        dragDataCallback.getDragDropGirdView().startDrag(view);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // A copy, so later drags do not change the list the host received.
        dragDataCallback.onDataSetChangedForResult(new ArrayList<TipEntity>(getData()));
    }

    @Override
    protected void onEditClick(TipEntity tip, int position, View view) {
        deleteClickListener.onDeleteClick(tip, position, view);
    }

    @Override
    protected int getEditIcon() {
        return android.R.drawable.ic_delete;
    }

    @Override
    protected int getHiddenPosition() {
        return draggingPosition;
    }

    @Override
    public void onDragStarted(int position) {
        if (firstDragStartCallback != null) {
            firstDragStartCallback.onFirstDragStart();
        }
        draggingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onDragHovered(int position) {
        if (draggingPosition < 0 || position == draggingPosition || position >= getData().size()) {
            return;
        }
        // Example: [A, B, C, D] dragging 0, hover 2: remove gives A and [B, C, D], add at 2 gives
        // [B, C, A, D], and the drag now tracks index 2.
        getData().add(position, getData().remove(draggingPosition));
        draggingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onDragFinished() {
        draggingPosition = -1;
        refreshData();
    }
}
