/*
 * Warehouse package search bar with two faces: a collapsed entry row and an expanded input frame.
 * Tapping the entry row expands it and shows the history panel and the keyboard. hideHistory
 * collapses it again. A search starts from the keyboard search key with non-empty text, or from a
 * tapped history row. Both end in notifyStartSearching, which reports and records the keyword and
 * hides the keyboard. History rows are read from the adapter in reverse order of their position,
 * and clearing history goes through a confirmation dialog before the listener is told.
 */
package com.telmenex.mobile.usercontrols.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.searchview.WarehousePackagesSearchHistoryAdapter;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.InputMethodUtils;

/**
 * 搜索框自定义View
 */
public class WarehousePackagesSearchView extends LinearLayout implements
        View.OnClickListener {

    private EditText etInput;
    private ImageView ivDelete;
    private WarehousePackagesSearchHistoryAdapter mHistoryAdapter;
    private WarehouseSearchViewListener mListener;
    private RelativeLayout llHistory;
    private ListView lvHistory;
    private Context mContext;
    private TextView mClearHistoryBtn;
    private LinearLayout warehouseSearchLl;
    private FrameLayout warehouseSearchFl;
    private LinearLayout mClearHistoryLl;

    public void setSearchViewListener(WarehouseSearchViewListener listener) {
        this.mListener = listener;
    }

    public WarehousePackagesSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        // 装载布局
        LayoutInflater.from(context).inflate(R.layout.warehouse_packages_search_layout, this);

        // Must run after the inflate call, since initViews finds its children by id in the
        // inflated layout.
        initViews();
    }

    private void initViews() {

        warehouseSearchLl = (LinearLayout) findViewById(R.id.ll_warehouse_search);
        warehouseSearchFl = (FrameLayout) findViewById(R.id.fl_warehouse_search);
        warehouseSearchLl.setOnClickListener(this);

        etInput = (EditText) findViewById(R.id.search_et_input);

        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        llHistory = (RelativeLayout) findViewById(R.id.ll_history);
        // The history panel stays hidden until the entry row or the input is tapped.
        llHistory.setVisibility(GONE);
        lvHistory = (ListView) findViewById(R.id.lv_history_search);
        mClearHistoryBtn = (TextView) findViewById(R.id.btn_clear_history_search);
        mClearHistoryLl = (LinearLayout) findViewById(R.id.ll_bottom);
        //点击搜索记录
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this,parent, view, position, id);
                // Maps the row to the adapter item counted from the end: with 5 items, row 0 reads
                // item 4 and row 4 reads item 0. The text is trimmed.
                String keyWord = ((String) lvHistory.getAdapter().getItem(lvHistory.getAdapter().getCount() - position - 1)).trim();
                warehouseSearchLl.setVisibility(GONE);
                warehouseSearchFl.setVisibility(VISIBLE);
                llHistory.setVisibility(GONE);
                // Setting the text fires the watcher, which sets the delete icon for the new text.
                etInput.setText(keyWord);
                etInput.setSelection(keyWord.length());
                // Searches right away, unlike onArrowInHistoryClick, which only fills the input.
                notifyStartSearching(keyWord);
            }
        });


        // 设置点击事件
        ivDelete.setOnClickListener(this);
        mClearHistoryBtn.setOnClickListener(this);
        mClearHistoryLl.setOnClickListener(this);
        // The watcher is attached before any text is set, so every programmatic setText in this
        // class also reaches it.
        etInput.addTextChangedListener(new WarehouseSearchTextWatcher());
        etInput.setOnClickListener(this);

        // 键盘搜索
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = VdsAgent.trackEditTextSilent(etInput).toString();
                    // Empty input does nothing on the search key. Text is not trimmed, so "  "
                    // still searches.
                    if (!keyWord.equals("")) {
                        llHistory.setVisibility(GONE);
                        showSearchAction(VdsAgent.trackEditTextSilent(etInput).toString());
                        notifyStartSearching(keyWord);
                    }
                }
                // Returns true for every action, consuming them all.
                return true;
            }
        });

    }

    private class WarehouseSearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Clearing the field also hides the keyboard, so the delete icon path leaves it
            // closed.
            if (!"".equals(charSequence.toString())) {
                ivDelete.setVisibility(VISIBLE);
            } else {
                ivDelete.setVisibility(GONE);
                InputMethodUtils.hideKeyboard(etInput);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    /**
     * Expands the input and fills it from the history row, using the same reversed index as a row
     * tap. It does not search or hide the history panel.
     */
    public void onArrowInHistoryClick(int position) {
        warehouseSearchLl.setVisibility(GONE);
        warehouseSearchFl.setVisibility(VISIBLE);

        String keyWord = ((String) lvHistory.getAdapter().getItem(lvHistory.getAdapter().getCount() - position - 1)).trim();
        etInput.setText(keyWord);
        etInput.setSelection(keyWord.length());
    }

    /**
     * Sets the keyword with the cursor at the end. keyword must be non-null.
     */
    public void setEtInputText(String keyword) {
        etInput.setText(keyword);
        etInput.setSelection(keyword.length());
    }

    /**
     * Collapses back to the entry row and hides the history panel and the keyboard. The input
     * keeps its text.
     */
    public void hideHistory() {
        llHistory.setVisibility(GONE);
        warehouseSearchLl.setVisibility(VISIBLE);
        warehouseSearchFl.setVisibility(GONE);
        InputMethodUtils.hideKeyboard(etInput);
    }

    /**
     * Lets callers check the panel before calling hideHistory.
     */
    public boolean isHistoryShowing() {
        return llHistory.getVisibility() == View.VISIBLE;
    }

    /**
     * 触发搜索事件
     *
     * @param keyWord
     */
    private void notifyStartSearching(String keyWord) {
        // The keyword is not checked here. onWarehouseSearchStarted and onWarehouseSearchRecorded
        // fire back to back whenever a listener is set.
        if (mListener != null) {
            mListener.onWarehouseSearchStarted(keyWord);
            mListener.onWarehouseSearchRecorded(keyWord);
        }
        // 隐藏键盘
        InputMethodUtils.hideKeyboard(etInput);
    }

    /**
     * 设置搜索历史的适配器
     */
    public void setTipsHistoryAdapter(
            WarehousePackagesSearchHistoryAdapter adapter) {
        mHistoryAdapter = adapter;
        // Only the first adapter is attached. Later calls store the new adapter without showing
        // it.
        if (lvHistory.getAdapter() == null) {
            lvHistory.setAdapter(mHistoryAdapter);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search_iv_delete: // 清空输入
                // Setting empty text also makes the watcher hide the keyboard.
                etInput.setText("");
                ivDelete.setVisibility(GONE);
                llHistory.setVisibility(GONE);
                // Tells the listener after the input and history panel are already cleared.
                mListener.onSearchCleared();
                break;
            case R.id.search_et_input: // 输入框
                // Tapping the input while expanded reopens the history panel.
                llHistory.setVisibility(VISIBLE);
                break;
            case R.id.ll_warehouse_search:
                // Switches from the entry row to the input frame and opens the history panel with
                // the keyboard.
                warehouseSearchLl.setVisibility(GONE);
                warehouseSearchFl.setVisibility(VISIBLE);
                llHistory.setVisibility(VISIBLE);
                InputMethodUtils.showKeyboard(etInput);
                break;
            case R.id.fl_warehouse_search:
                llHistory.setVisibility(VISIBLE);
                InputMethodUtils.showKeyboard(etInput);
                break;
            case R.id.btn_clear_history_search: // 清除搜索历史
            case R.id.ll_bottom:
                // The clear button and its bottom row open the same confirmation. Only the confirm
                // button calls onHistoryCleared, and either button dismisses the dialog.
                DialogUtils.showConfirmMessageWithButtons(
                        mContext,
                        "确定清空搜索历史吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this,dialog, which);
                                mListener.onHistoryCleared();
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this,dialog, which);
                                dialog.dismiss();
                            }
                        }
                );

                break;
        }
    }

    /**
     * 触发搜索事件
     *
     * @param keyWord
     */
    private void showSearchAction(String keyWord) {
        // Called before notifyStartSearching on the search key, so the keyboard is hidden here and
        // again there.
        showDeleteIv(keyWord);
        // 隐藏键盘
        InputMethodUtils.hideKeyboard(etInput);
    }

    /**
     * 根据输入搜索内容判断是否显示删除按钮
     *
     * @param keyWord
     */
    private void showDeleteIv(String keyWord) {
        if (!"".equals(keyWord)) {
            ivDelete.setVisibility(VISIBLE);
        } else {
            ivDelete.setVisibility(GONE);
        }
    }

    /**
     * 搜索View逻辑
     */
    public interface WarehouseSearchViewListener {

        /**
         * Fired for each search, before onWarehouseSearchRecorded with the same keyword.
         */
        void onWarehouseSearchStarted(String keyword);

        void onWarehouseSearchRecorded(String keyword);

        /**
         * 清除历史记录回调
         */
        void onHistoryCleared();

        /**
         * 清除搜索记录回调
         */
        void onSearchCleared();

    }

}
