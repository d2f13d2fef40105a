/*
 * Search bar with a history list for products or packages. A search starts from the keyboard
 * search key, the search button or a tapped history row. Each path ends in notifyStartSearching,
 * which reports the keyword, records it only when it is non-empty, and hides the keyboard. The
 * view registers itself as the history adapter's IHistorySearch listener, so a history row either
 * copies its text into the input, or copies it and presses the search button. The delete icon is
 * also set directly on input taps and programmatic text sets.
 */
package com.telmenex.mobile.usercontrols.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.searchview.ProductSearchHistoryAdapter;
import com.telmenex.mobile.framework.listener.IHistorySearch;
import com.telmenex.mobile.framework.utility.AppLogger;

/**
 * 产品/包裹搜索搜索自定义View
 */
public class ProductSearchView extends LinearLayout implements
        View.OnClickListener, IHistorySearch {

    private EditText etInput;
    private ImageView ivDelete;
    private ProductSearchHistoryAdapter mHistoryAdapter;
    private ProductSearchViewListener mListener;
    private LinearLayout llHistory;
    private MyListView lvHistory;
    private Context mContext;
    private Button mClearHistoryBtn;
    private Button searchBtn;
    private ProductSearchTextWatcher mTextWatcher;

    public void setSearchViewListener(ProductSearchViewListener listener) {
        this.mListener = listener;
    }

    public ProductSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        // 装载布局
        LayoutInflater.from(context).inflate(R.layout.product_search_layout, this);

        // Must follow the inflate call, since initViews finds its children by id.
        initViews();
    }

    private void initViews() {
        etInput = (EditText) findViewById(R.id.search_et_input);

        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        lvHistory = (MyListView) findViewById(R.id.lv_history_search);
        mClearHistoryBtn = (Button) findViewById(R.id.btn_clear_history_search);
        searchBtn = (Button) findViewById(R.id.actionbar_search);

        // 设置点击事件
        ivDelete.setOnClickListener(this);
        mClearHistoryBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        // Tapping the input also routes to onClick, which refreshes the delete icon.
        etInput.setOnClickListener(this);

        // 键盘搜索
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The raw text is sent untrimmed, so a keyword made only of spaces still
                    // counts and gets recorded.
                    String text = VdsAgent.trackEditTextSilent(etInput).toString();
                    AppLogger.debug("sam.t", "text:" + text);
                    notifyStartSearching(VdsAgent.trackEditTextSilent(etInput).toString());
                }
                // Returns true for every action, consuming them all.
                return true;
            }
        });

    }

    private class ProductSearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Reads the field's current text rather than the callback's charSequence.
            if (VdsAgent.trackEditTextSilent(etInput).toString().equals("")) {
                ivDelete.setVisibility(GONE);
            } else {
                ivDelete.setVisibility(VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * 点击向上内键按钮
     */
    @Override
    public void clickArrow(String content) {
        // Fills the input without searching and puts the cursor at the end. content must be
        // non-null for length().
        etInput.setText(content);
        etInput.setSelection(content.length());
        ivDelete.setVisibility(VISIBLE);
    }

    /**
     * 点击列表内容
     */
    @Override
    public void clickItem(String content) {
        this.clickArrow(content);
        // Goes through the button's click handler, so a history tap runs the same actionbar_search
        // path as a button press.
        searchBtn.callOnClick();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search_iv_delete: // 清空输入
                // Clearing here neither starts a search nor tells the listener.
                etInput.setText("");
                ivDelete.setVisibility(GONE);
                break;
            case R.id.search_et_input: // 输入框
                if (!VdsAgent.trackEditTextSilent(etInput).toString().equals("")) {
                    ivDelete.setVisibility(VISIBLE);
                } else {
                    ivDelete.setVisibility(GONE);
                }
                break;
            case R.id.btn_clear_history_search: // 清除搜索历史
                // Only reports the request. Emptying the history is left to the listener.
                mListener.onClearHistory();
                break;
            case R.id.actionbar_search: // 点击搜索按钮
                notifyStartSearching(VdsAgent.trackEditTextSilent(etInput).toString());
                break;
        }

    }

    /**
     * 触发搜索事件
     *
     * @param keyWord
     */
    private void notifyStartSearching(String keyWord) {
        if (mListener != null) {
            // onSearchStarted fires even for an empty keyword. For example, "" is started but not
            // recorded, while "tv" is both started and recorded.
            mListener.onSearchStarted(keyWord);
            if (!keyWord.equals("")) {
                mListener.onSearchRecorded(keyWord);
            }
        }
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the system service, whether or not a listener is set.
        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    /**
     * 设置搜索历史的适配器
     */
    public void setTipsHistoryAdapter(
            ProductSearchHistoryAdapter adapter) {
        mHistoryAdapter = adapter;
        // Each call points the given adapter's callbacks at this view, but only the first adapter
        // is attached to the list. Later adapters receive callbacks without being shown.
        mHistoryAdapter.setListener(this);
        if (lvHistory.getAdapter() == null) {
            lvHistory.setAdapter(mHistoryAdapter);
        }
    }

    /**
     * 获取搜索框内容
     *
     * @return
     */
    public EditText getEtInput() {
        return etInput;
    }

    /**
     * 设置EditText里面的关键字
     *
     * @param content
     */
    public void setInputEtText(String content) {
        // Puts the cursor after the text and sets the delete icon directly from content. content
        // must be non-null.
        etInput.setText(content);
        etInput.setSelection(content.length());
        if (!content.equals("")) {
            ivDelete.setVisibility(VISIBLE);
        } else {
            ivDelete.setVisibility(GONE);
        }
        // Typing only toggles the delete icon after this method has run, since the watcher is
        // attached here, once. The first call's text is set before attaching, so it does not
        // reach the watcher.
        if (mTextWatcher == null) {
            mTextWatcher = new ProductSearchTextWatcher();
            etInput.addTextChangedListener(mTextWatcher);
        }
    }


    /**
     * 搜索View逻辑
     */
    public interface ProductSearchViewListener {
        /**
         * Called on every search trigger, including an empty keyword.
         */
        void onSearchStarted(String keyword);

        /**
         * Called after onSearchStarted, and only for a non-empty keyword.
         */
        void onSearchRecorded(String keyword);

        /**
         * 清除历史记录回调
         */
        void onClearHistory();
    }

}
