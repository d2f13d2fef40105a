/*
 * Implements a warehouse search box that switches between a history list and an autocomplete tips
 * list as the user types, taps rows and submits. initViews binds every child view once from the
 * inflated layout. The TextChangeWatcher, the click handler and the two row listeners then toggle
 * which list is visible and forward events to the WarehouseSearchListener. The caller must supply
 * the listener and both adapters after construction. resultFrom records which list produced the
 * last row click, so showView() can bring that list back.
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
import android.widget.Button;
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
import com.telmenex.mobile.adapter.searchview.WarehouseSearchAutoCompleteAdapter;
import com.telmenex.mobile.adapter.searchview.WarehouseSearchHistoryAdapter;
import com.telmenex.mobile.entity.warehouse.WarehouseSearchHistoryBean;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.InputMethodUtils;

public class WarehouseSearchView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private EditText etInput;
    private ImageView ivDelete;
    private Button cancleBtn;
    private ListView lvTips;
    private RelativeLayout llHistory;
    /**
     * Kept in a field so the same watcher can be detached and re-attached around programmatic
     * setText calls.
     */
    private TextChangeWatcher editChangedListener;
    private ListView lvHistory;
    private TextView mClearHistoryBtn;
    private LinearLayout warehouseSearchLl;
    private FrameLayout warehouseSearchFl;
    private WarehouseSearchHistoryAdapter mHistoryAdapter;
    private WarehouseSearchAutoCompleteAdapter mAutoCompleteAdapter;
    private WarehouseSearchListener mListener;// 搜索监听
    /**
     * Starts at 0 and stays there until a row is clicked: 1 after a history row, 2 after a tips
     * row; while it is 0, showView() changes nothing.
     */
    private int resultFrom = 0;// 展示界面1：历史 2下拉框
	private LinearLayout mClearHistoryLl;

    public void setSearchViewListener(WarehouseSearchListener l) {
        this.mListener = l;
    }

    public WarehouseSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById lookups in initViews resolve; initViews must run after this line.
        LayoutInflater.from(mContext).inflate(R.layout.warehouse_search_layout, this);
        initViews();
    }

    private void initViews() {
        editChangedListener = new TextChangeWatcher();

        warehouseSearchLl = (LinearLayout) findViewById(R.id.ll_warehouse_search);
        warehouseSearchFl = (FrameLayout) findViewById(R.id.fl_warehouse_search);
        warehouseSearchLl.setOnClickListener(this);

        etInput = (EditText) findViewById(R.id.search_et_input);
        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        lvTips = (ListView) findViewById(R.id.search_lv_tips);
        llHistory = (RelativeLayout) findViewById(R.id.ll_history);
        lvHistory = (ListView) findViewById(R.id.lv_history_search);
        mClearHistoryBtn = (TextView) findViewById(R.id.btn_clear_history_search);
        mClearHistoryLl = (LinearLayout) findViewById(R.id.ll_bottom);
        cancleBtn = (Button) findViewById(R.id.actionbar_cancle);

        lvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Marks the tips list as the source, so a later showView() shows tips again.
                resultFrom = 2;
                WarehouseSearchHistoryBean resultBean = (WarehouseSearchHistoryBean) lvTips.getAdapter().getItem(position);
                String text = resultBean.getWarehouseName().trim();

                // Without detaching, setText would run onTextChanged, which calls onTextChanged2
                // and re-checks the tips adapter for text the user did not type; the watcher is
                // attached again right after.
                etInput.removeTextChangedListener(editChangedListener);
                etInput.setText(text);
                etInput.setSelection(text.length());
                etInput.addTextChangedListener(editChangedListener);
                lvTips.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                // The selection reaches the listener before onSearchStarted fires and the keyboard
                // is hidden.
                mListener.onResultSelected(resultBean);
                notifyStartSearching(text, position);
            }

        });

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                resultFrom = 1;
				// The row position is mirrored onto the adapter index: with 5 items, row 0 reads
				// item 4 and row 4 reads item 0.
				int hPosition = (lvHistory.getAdapter().getCount() - position - 1);//转置
				WarehouseSearchHistoryBean resultBean = (WarehouseSearchHistoryBean) lvHistory.getAdapter().getItem(hPosition);
                // An entry without a warehouse code is treated as a keyword: its name is copied
                // into the input and searched as text. An entry with a code starts a search on
                // that warehouse, passing the mirrored index.
                if (resultBean == null || resultBean.getWarehouseCode() == null
                        || resultBean.getWarehouseCode().isEmpty()) {
                    onArrowInHistoryClick(position);
                    searchKeyText();
                } else {
                    String text = resultBean.getWarehouseName().trim();
                    warehouseSearchLl.setVisibility(View.GONE);
                    warehouseSearchFl.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.VISIBLE);
                    lvTips.setVisibility(View.GONE);
                    notifyStartSearching(text, hPosition);
                }
            }
        });

        // 添加清空历史纪录监听
        ivDelete.setOnClickListener(this);
        mClearHistoryBtn.setOnClickListener(this);
        mClearHistoryLl.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        etInput.addTextChangedListener(editChangedListener);
        etInput.setOnClickListener(this);

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled, but every action returns true, so each
                // editor action counts as consumed even when ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = VdsAgent.trackEditTextSilent(etInput).toString().trim();
                    // Input made only of whitespace trims to empty and submits nothing.
                    if (!text.equals("")) {// 有字的时候点击搜索显示联想的信息
                        lvTips.setVisibility(View.VISIBLE);
                        llHistory.setVisibility(View.GONE);
                        showSearchAction(text);
                        mListener.onSearchSubmitted(text);
                        // The submitted text is also reported as a selection, wrapped in a bean
                        // with fixed placeholder values and an empty code.
                        mListener.onResultSelected(new WarehouseSearchHistoryBean(text, "无具体地址", "", false));
                    }

                }
                return true;
            }
        });
    }

    /**
     * 根据关键字查询
     */
    public void searchKeyText() {
        // Unlike the editor action, empty text is still submitted here; showSearchAction then
        // shows the history list instead of tips.
        String text = VdsAgent.trackEditTextSilent(etInput).toString().trim();
        	lvTips.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
            showSearchAction(text);
            mListener.onSearchSubmitted(text);
    }

    /**
     * Expands the search frame and copies the history entry at the mirrored index into the input.
     * The text is rewritten only when it differs after trimming, so equal text does not run the
     * watcher again.
     */
    public void onArrowInHistoryClick(int position) {
        warehouseSearchLl.setVisibility(View.GONE);
        warehouseSearchFl.setVisibility(View.VISIBLE);
        WarehouseSearchHistoryBean resultBean = (WarehouseSearchHistoryBean) lvHistory.getAdapter().getItem(lvHistory.getAdapter().getCount() - position - 1);//转置
        String searchText = VdsAgent.trackEditTextSilent(etInput) != null ? VdsAgent.trackEditTextSilent(etInput).toString().trim() : "";
        String text = resultBean.getWarehouseName().trim();
        if (!searchText.equals(text)) {
            etInput.setText(text);
            etInput.setSelection(text.length());
        }
    }

    /**
     * Same as onArrowInHistoryClick, but the tips list is indexed directly, with no mirroring, and
     * the frame is not expanded.
     */
    public void onArrowInAutoCompleteClick(int position) {
        WarehouseSearchHistoryBean resultBean = (WarehouseSearchHistoryBean) lvTips.getAdapter().getItem(position);
        String text = resultBean.getWarehouseName().trim();
        String searchText = VdsAgent.trackEditTextSilent(etInput) != null ? VdsAgent.trackEditTextSilent(etInput).toString().trim() : "";
        if (!searchText.equals(text)) {
            etInput.setText(text);
            etInput.setSelection(text.length());
        }
    }

    /**
     * Uses the given source code instead of the stored resultFrom; values other than 1 and 2
     * change nothing.
     */
    public void showView(int resultFrom) {
        if (resultFrom == 1) {
            lvTips.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
        } else if (resultFrom == 2) {
            lvTips.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
        }
    }

    public int getResultFrom() {
        return resultFrom;
    }

    public void showView() {
        if (this.resultFrom == 1) {
            lvTips.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
        } else if (this.resultFrom == 2) {
            lvTips.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
            // Requires setAutoCompleteAdapter to have been called before resultFrom becomes 2,
            // because the stored adapter is refreshed here.
            mAutoCompleteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * text must be non-null, since its length places the cursor. The watcher stays attached, so
     * non-empty text switches to the tips list and reaches onTextChanged2.
     */
    public void setEtInputText(String text) {
        etInput.setText(text);
        etInput.setSelection(text.length());
    }

    /**
     * 通知监听者 进行搜索操作
     *
     * @param text     点击关键字：历史：联想词
     * @param position 点击选项的索引
     */
    private void notifyStartSearching(String text, int position) {
        // The listener is optional here, and the keyboard is hidden whether or not one is set.
        if (mListener != null) {
            mListener.onSearchStarted(text, position);
        }
        // 将软键盘隐藏
        InputMethodUtils.hideKeyboard(etInput);
    }

    /**
     * 设置搜索历史ListView对应的adapter
     */
    public void setTipsHistoryAdapter(WarehouseSearchHistoryAdapter adapter) {
        this.mHistoryAdapter = adapter;
        // Only the first adapter is attached here. A later one is stored and attached when the
        // input becomes empty or an empty search is shown.
        if (lvHistory.getAdapter() == null) {
            lvHistory.setAdapter(mHistoryAdapter);
        }
    }

    /**
     * 设置自动补全ListView对应的adapter
     */
    public void setAutoCompleteAdapter(WarehouseSearchAutoCompleteAdapter autoCompleteAdapter) {
        // Only stored; lvTips receives it once the input text becomes non-empty.
        this.mAutoCompleteAdapter = autoCompleteAdapter;
    }

    // 监听者接口,这个接口用于向调用者反馈信息
    public interface WarehouseSearchListener {

        // 当搜索框 文本改变是触发
        public void onTextChanged2(String text);

        public void onCancelClicked();

        public void onDeleteClicked();

        // 当点击搜索按钮时触发
        public void onSearchSubmitted(String text);

        // 当选中一个搜索结果时触发
        public void onResultSelected(WarehouseSearchHistoryBean record);

        // 搜索开始时触发:传入点击的关键字及选项的索引
        public void onSearchStarted(String text, int position);

        // 清空搜索历史
        public void onClearHistoryRequested();

    }

    /**
     * 这是关于输入框的一些改变监听类
     */
    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing...
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check is not trimmed, so a single space counts as text and shows the tips list.
            if (!"".equals(s.toString())) {// 不是空
                ivDelete.setVisibility(VISIBLE);
                lvTips.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                // Setting an adapter resets the list, so it is attached only when lvTips holds a
                // different one.
                if (mAutoCompleteAdapter != null && lvTips.getAdapter() != mAutoCompleteAdapter) {
                    lvTips.setAdapter(mAutoCompleteAdapter);
                }
                if (mListener != null) {
                    mListener.onTextChanged2("" + s);
                }

            } else {// 是空

                ivDelete.setVisibility(GONE);
                llHistory.setVisibility(View.VISIBLE);
                if (mHistoryAdapter != null) {
                    // Re-attached on every clear, which rebinds the history list to the adapter's
                    // current data.
                    lvHistory.setAdapter(mHistoryAdapter);
                }
                lvTips.setVisibility(View.GONE);
                InputMethodUtils.hideKeyboard(etInput);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.search_et_input: // 点击搜索输入框

                if (!VdsAgent.trackEditTextSilent(etInput).toString().equals("")) {
                    llHistory.setVisibility(View.GONE);
                    lvTips.setVisibility(View.VISIBLE);
                } else {
                    llHistory.setVisibility(View.VISIBLE);
                    lvTips.setVisibility(View.GONE);
                }

                break;
            case R.id.search_iv_delete: // 点击删除的按钮
                // Clearing the text first runs the watcher's empty branch, which already shows
                // history and hides the keyboard; the lines below repeat the visibility changes
                // and then notify the listener.
                etInput.setText("");
                ivDelete.setVisibility(View.GONE);
                llHistory.setVisibility(View.VISIBLE);
                mListener.onDeleteClicked();
                lvTips.setVisibility(View.GONE);
                break;
            case R.id.actionbar_cancle:
                mListener.onCancelClicked();
                break;
            case R.id.btn_clear_history_search: // 清空历史按钮的点击
            case R.id.ll_bottom:
                // Only the confirm button asks the listener to clear the history; both buttons
                // dismiss the dialog.
                DialogUtils.showConfirmMessageWithButtons(mContext, "确定清空搜索历史吗？", "确定", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        mListener.onClearHistoryRequested();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.ll_warehouse_search:
                // Replaces the collapsed search bar with the expanded search frame and opens the
                // keyboard on the input.
                warehouseSearchLl.setVisibility(View.GONE);
                warehouseSearchFl.setVisibility(View.VISIBLE);
                InputMethodUtils.showKeyboard(etInput);
                break;
            case R.id.fl_warehouse_search:
                InputMethodUtils.showKeyboard(etInput);
                break;
            default:
                break;
        }
    }

    /**
     * 展示搜索的结果
     */
    private void showSearchAction(String text) {
        // Follows the same visibility rules as the watcher's onTextChanged, but it receives
        // trimmed text and hides the keyboard in both branches.
        if (!("".equals(text))) {
            ivDelete.setVisibility(VISIBLE);
            lvTips.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
            if (mAutoCompleteAdapter != null && lvTips.getAdapter() != mAutoCompleteAdapter) {
                lvTips.setAdapter(mAutoCompleteAdapter);
            }
        } else {
            ivDelete.setVisibility(GONE);
            llHistory.setVisibility(View.VISIBLE);
            if (mHistoryAdapter != null) {
                lvHistory.setAdapter(mHistoryAdapter);
            }
            lvTips.setVisibility(View.GONE);
        }
        // 将软键盘隐藏
        InputMethodUtils.hideKeyboard(etInput);
    }

    /**
     * Gives callers direct access to the input field.
     */
    public EditText getEtInput() {
        return etInput;
    }
}
