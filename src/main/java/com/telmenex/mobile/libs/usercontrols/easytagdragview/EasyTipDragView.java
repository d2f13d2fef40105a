/*
 * A RelativeLayout that shows one reorderable drag grid of chosen tips above three plain grids of
 * available tips, and moves tip entities between them by entity type (1, 2 or 3). initView
 * inflates the layout and wires four adapters; the drag adapter is also registered with the grid's
 * drag-drop controller so drag events reach it. An external Button, given through
 * setOperateButton, switches all four adapters into or out of edit mode, and the click handler
 * picks the direction from the button's current text. Long presses and the first drag also switch
 * the button to the "complete" text. The data setters and the add/delete handlers keep four
 * empty-placeholder images in step with their adapters, and the two callbacks receive the drag
 * list when it changes and when editing completes.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.libs.AppResources;
import com.telmenex.mobile.libs.usercontrols.MGridView;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipEntity;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.adapter.AbsTipAdapter;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.adapter.AddTipAdapter;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.adapter.DragTipAdapter;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.listener.ToastListener;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.DragDropGirdView;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.TipItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 易用版拖动控件
 */
public class EasyTipDragView extends RelativeLayout implements AbsTipAdapter.DragDataCallback,
        TipItemView.OnDeleteClickListener, TipItemView.OnAddClickListener {
    private Context mContext;
    private DragDropGirdView dragDropGirdView;
    private MGridView addGridView;
    private MGridView toolsGridView;
    private MGridView ouyeelGridView;
    private DragTipAdapter dragTipAdapter;
    private AddTipAdapter addTipAdapter;
    private AddTipAdapter toolsTipAdapter;
    private AddTipAdapter ouyeelTipAdapter;
    private ToastListener mToastListener;
    private ImageView mViewEmpty, mMoreEmpty, mToolsEmpty, mOuyeelEmpty;

    private CompleteCallback completeCallback;
    private DataResultCallback dataResultCallback;
    /**
     * Latest drag-grid list: a copy made in setDragData, or the list last reported through
     * onDataSetChangedForResult. It is what CompleteCallback receives.
     */
    private ArrayList<TipEntity> lists;

    private Button btnOperate;

    /**
     * Mirrors visibility only as set by open() and close(); a direct setVisibility call elsewhere
     * does not update it.
     */
    private boolean isOpen = false;

    public interface DataResultCallback {
        void onDataResult(ArrayList<TipEntity> list);
    }

    public interface CompleteCallback {
        void onCompleted(ArrayList<TipEntity> list);
    }

    public EasyTipDragView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EasyTipDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EasyTipDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EasyTipDragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        // In the layout editor nothing is inflated and every adapter and view field stays null.
        // Otherwise close() runs first, so the control starts hidden (GONE) until open() is
        // called.
        if (!isInEditMode()) {
            close();
            // The long-click listener fields already hold their values here, because Java runs
            // instance field initializers before the constructor body that calls initView.
            dragTipAdapter = new DragTipAdapter(getContext(), this, this, mDragLongListener);
            dragTipAdapter.setFirtDragStartCallback(new DragTipAdapter.FirstDragStartCallback() {
                @Override
                public void onFirstDragStart() {
                    startOperateEdit();
                }
            });
            addTipAdapter = new AddTipAdapter(getContext(), this, mAddLongListener);
            toolsTipAdapter = new AddTipAdapter(getContext(), this, mAddLongListener);
            ouyeelTipAdapter = new AddTipAdapter(getContext(), this, mAddLongListener);
            LayoutInflater.from(getContext()).inflate(
                    AppResources.Layout.easytagdragview_easytagdrag_view, this);

            mViewEmpty = (ImageView) findViewById(AppResources.Id.view_empty);
            mMoreEmpty = (ImageView) findViewById(AppResources.Id.more_empty);
            mToolsEmpty = (ImageView) findViewById(AppResources.Id.tools_empty);
            mOuyeelEmpty = (ImageView) findViewById(AppResources.Id.ouyeel_empty);

            dragDropGirdView = (DragDropGirdView) findViewById(AppResources.Id.tagdrag_view);
            // The drag adapter listens to the controller so that drag-and-drop events can reorder
            // its data.
            dragDropGirdView.getDragDropController().addOnDragDropListener(dragTipAdapter);
            dragDropGirdView.setDragShadowOverlay((ImageView)findViewById(AppResources.Id.tile_drag_shadow_overlay));
            dragDropGirdView.setAdapter(dragTipAdapter);

            addGridView = (MGridView) findViewById(AppResources.Id.add_gridview);
            addGridView.setAdapter(addTipAdapter);

            toolsGridView = (MGridView) findViewById(AppResources.Id.tools_gridview);
            toolsGridView.setAdapter(toolsTipAdapter);

            ouyeelGridView = (MGridView) findViewById(AppResources.Id.ouyeel_gridview);
            ouyeelGridView.setAdapter(ouyeelTipAdapter);
        }
    }

    /**
     * Only changes the button text, and only when it does not already read "complete". Adapter
     * edit state is switched by the callers.
     */
    private void startOperateEdit() {
        if (btnOperate != null) {
            if (!btnOperate.getText().equals(getResources().getString(AppResources.Strings.easytagdragview_operate_complete))) {
                btnOperate.setText(getResources().getString(AppResources.Strings.easytagdragview_operate_complete));
            }
        }
    }

    /**
     * A long press on a drag-grid item hands the pressed view to the drag adapter's
     * startEditingStatus overload, unlike mAddLongListener. All four adapters enter edit mode, and
     * returning true consumes the long click.
     */
    private View.OnLongClickListener mDragLongListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            //进入编辑状态
            startOperateEdit();

            dragTipAdapter.startEditingStatus(v);
            addTipAdapter.startEditingStatus();
            toolsTipAdapter.startEditingStatus();
            ouyeelTipAdapter.startEditingStatus();
            return true;
        }
    };

    private View.OnLongClickListener mAddLongListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            //进入编辑状态
            startOperateEdit();

            dragTipAdapter.startEditingStatus();
            addTipAdapter.startEditingStatus();
            toolsTipAdapter.startEditingStatus();
            ouyeelTipAdapter.startEditingStatus();
            return true;
        }
    };

    /**
     * An add or delete changes two lists at once, so all four placeholders are recomputed
     * together.
     */
    private void controlEmpty() {
        controlViewEmpty();
        controlMoreEmpty();
        controlToolsEmpty();
        controlOuyeelEmpty();
    }

    /**
     * The placeholder is shown when the adapter, its data list, or the list's contents are missing
     * or empty, and hidden otherwise. The three methods below apply the same rule to their own
     * grids.
     */
    private void controlViewEmpty() {
        if (dragTipAdapter != null && dragTipAdapter.getData() != null && dragTipAdapter.getData().size() > 0) {
            if (mViewEmpty != null) {
                mViewEmpty.setVisibility(View.GONE);
            }
        } else {
            if (mViewEmpty != null) {
                mViewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void controlMoreEmpty() {
        if (addTipAdapter != null && addTipAdapter.getData() != null && addTipAdapter.getData().size() > 0) {
            if (mMoreEmpty != null) {
                mMoreEmpty.setVisibility(View.GONE);
            }
        } else {
            if (mMoreEmpty != null) {
                mMoreEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void controlToolsEmpty() {
        if (toolsTipAdapter != null && toolsTipAdapter.getData() != null && toolsTipAdapter.getData().size() > 0) {
            if (mToolsEmpty != null) {
                mToolsEmpty.setVisibility(View.GONE);
            }
        } else {
            if (mToolsEmpty != null) {
                mToolsEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void controlOuyeelEmpty() {
        if (ouyeelTipAdapter != null && ouyeelTipAdapter.getData() != null && ouyeelTipAdapter.getData().size() > 0) {
            if (mOuyeelEmpty != null) {
                mOuyeelEmpty.setVisibility(View.GONE);
            }
        } else {
            if (mOuyeelEmpty != null) {
                mOuyeelEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Without a button, cancelEditStatus does nothing, so there is no other path here that leaves
     * edit mode.
     */
    public void setOperateButton(Button operateBtn) {
        btnOperate = operateBtn;
        if (btnOperate != null) {
            btnOperate.setOnClickListener(operateClick);
        }
    }

    private View.OnClickListener operateClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The branch is chosen by comparing the button text with the "complete" string. Any
            // other text, including "edit", makes the click enter edit mode.
            String operateStr = ((Button) view).getText().toString();
            if (operateStr.equals(getResources().getString(AppResources.Strings.easytagdragview_operate_complete))) {
                if (dragTipAdapter != null) {
                    dragTipAdapter.cancelEditingStatus();
                }

                if (addTipAdapter != null) {
                    addTipAdapter.cancelEditingStatus();
                }

                if (toolsTipAdapter != null) {
                    toolsTipAdapter.cancelEditingStatus();
                }

                if(ouyeelTipAdapter != null) {
                    ouyeelTipAdapter.cancelEditingStatus();
                }

                if (btnOperate != null) {
                    btnOperate.setText(getResources().getString(AppResources.Strings.easytagdragview_operate_edit));
                }

                // Passes lists as held at this moment, which is the last list the drag adapter
                // reported or the copy made in setDragData.
                if (completeCallback != null) {
                    completeCallback.onCompleted(lists);
                }
            } else {
                if (dragTipAdapter != null) {
                    dragTipAdapter.startEditingStatus();
                }

                if (addTipAdapter != null) {
                    addTipAdapter.startEditingStatus();
                }

                if (toolsTipAdapter != null) {
                    toolsTipAdapter.startEditingStatus();
                }

                if(ouyeelTipAdapter != null) {
                    ouyeelTipAdapter.startEditingStatus();
                }

                if (btnOperate != null) {
                    btnOperate.setText(getResources().getString(AppResources.Strings.easytagdragview_operate_complete));
                }
            }
        }
    };

    @Override
    public DragDropGirdView getDragDropGirdView() {
        return dragDropGirdView;
    }

    /**
     * 更新数据返回拖拽控件
     */
    @Override
    public void onDataSetChangedForResult(ArrayList<TipEntity> list) {
        // Keeps the reported list itself rather than a copy.
        lists = list;
        if (dataResultCallback != null) {
            dataResultCallback.onDataResult(list);
        }
    }

    /**
     * 控件删除点击事件
     *
     * @param dragEntity 删除的item数据
     * @param position   删除的item位置
     * @param view       删除的item的view
     */
    @Override
    public void onDeleteClick(TipEntity dragEntity, int position, View view) {
        // The entity returns to the pool matching its type: 1 to the add grid, 2 to tools, 3 to
        // ouyeel. Any other type is only removed from the drag grid. It is appended at the end of
        // the pool, and the drag-grid entry is removed by position afterwards.
        if (dragEntity.getType() == 1) {
            addTipAdapter.getData().add(dragEntity);
            addTipAdapter.refreshData();
        } else if (dragEntity.getType() == 2) {
            toolsTipAdapter.getData().add(dragEntity);
            toolsTipAdapter.refreshData();
        } else if(dragEntity.getType() == 3) {
            ouyeelTipAdapter.getData().add(dragEntity);
            ouyeelTipAdapter.refreshData();
        }
        dragTipAdapter.getData().remove(position);
        dragTipAdapter.refreshData();
        controlEmpty();
    }

    @Override
    public void onAddClick(TipEntity dragEntity, int position, View view) {
        // The drag grid holds at most 9 items. With 9 already present the toast fires and nothing
        // moves; with 8, one add brings it to 9.
        if (dragTipAdapter.getData() != null && dragTipAdapter.getData().size() >= 9) {
            if (mToastListener != null) {
                mToastListener.onToast("最多添加9个");
            }
        } else {
            if (dragEntity.getType() == 1) {
                // The item moved is the one at position in the source pool, not dragEntity itself.
                // It is added to the drag grid before being removed from the pool, so position
                // still points at it when it is read.
                dragTipAdapter.getData().add(addTipAdapter.getData().get(position));
                dragTipAdapter.refreshData();
                addTipAdapter.getData().remove(position);
                addTipAdapter.refreshData();
            } else if (dragEntity.getType() == 2) {
                dragTipAdapter.getData().add(toolsTipAdapter.getData().get(position));
                dragTipAdapter.refreshData();
                toolsTipAdapter.getData().remove(position);
                toolsTipAdapter.refreshData();
            } else if (dragEntity.getType() == 3) {
                dragTipAdapter.getData().add(ouyeelTipAdapter.getData().get(position));
                dragTipAdapter.refreshData();
                ouyeelTipAdapter.getData().remove(position);
                ouyeelTipAdapter.refreshData();
            }
            // Runs even when the type matched no branch; in that case no list changed.
            controlEmpty();
        }
    }

    /**
     * 设置拖拽数据
     */
    public void setDragData(List<TipEntity> list) {
        // lists gets a copy, so later changes to the caller's list do not reach it. The adapter
        // receives the list that was passed in. Only the drag-grid placeholder is refreshed here.
        lists = new ArrayList<>(list);
        dragTipAdapter.setData(list);
        controlViewEmpty();
    }

    /**
     * 设置添加数据
     */
    public void setAddData(List<TipEntity> list) {
        // Requires that initView has built the adapters, which it skips in edit mode. The same
        // holds for the other setters.
        addTipAdapter.setData(list);
        controlMoreEmpty();
    }

    /**
     * 设置工具数据
     */
    public void setToolsData(List<TipEntity> list) {
        toolsTipAdapter.setData(list);
        controlToolsEmpty();
    }

    /**
     * 设置OUYEEL数据
     */
    public void setOuyeelData(List<TipEntity> list) {
        ouyeelTipAdapter.setData(list);
        controlOuyeelEmpty();
    }

    /**
     * 拖拽更新数据回调方法
     */
    public void setDataResultCallback(DataResultCallback dataResultCallback) {
        this.dataResultCallback = dataResultCallback;
    }

    /**
     * 拖拽完成后回调方法
     */
    public void setOnCompleteCallback(CompleteCallback callback) {
        completeCallback = callback;
    }

    /**
     * toast提示回调方法
     */
    public void setToastListener(ToastListener listener) {
        mToastListener = listener;
    }

    /**
     * 设置选中监听器
     */
    public void setSelectedListener(TipItemView.ItemSelectedListener selectedListener) {
        dragTipAdapter.setItemSelectedListener(selectedListener);
    }

    /**
     * 设置选中更多监听器
     */
    public void setAddSelectedListener(TipItemView.ItemSelectedListener selectedListener) {
        addTipAdapter.setItemSelectedListener(selectedListener);
    }

    /**
     * 设置选中工具监听器
     */
    public void setToolsSelectedListener(TipItemView.ItemSelectedListener selectedListener) {
        toolsTipAdapter.setItemSelectedListener(selectedListener);
    }

    /**
     * 设置选中OUYEEL监听器
     */
    public void setOuyeelSelectedListener(TipItemView.ItemSelectedListener selectedListener) {
        ouyeelTipAdapter.setItemSelectedListener(selectedListener);
    }

    /**
     * 关闭编辑框
     */
    public void close() {
        // GONE removes the control from layout, not just from view.
        setVisibility(GONE);
        isOpen = false;
    }

    /**
     * 显示编辑框
     */
    public void open() {
        setVisibility(VISIBLE);
        isOpen = true;
    }

    /**
     * 取消编辑框的编辑状态
     */
    public void cancelEditStatus() {
        if (btnOperate != null) {
            // callOnClick runs operateClick, which decides by the button text. It therefore leaves
            // edit mode only while the button reads "complete".
            btnOperate.callOnClick();
        }
    }

    /**
     * 返回是否打开
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 处理编辑框按返回键事件
     *
     * @return 返回true表示编辑框正在编辑状态
     */
    public boolean onKeyBackDown() {
        // Returns true when the drag adapter was editing and a cancel was attempted, so the caller
        // can consume the back key. Returns false otherwise, leaving the key to the caller.
        boolean isEditing = false;
        if (dragTipAdapter.isEditing()) {
            cancelEditStatus();
            isEditing = true;
        }
        return isEditing;
    }
}
