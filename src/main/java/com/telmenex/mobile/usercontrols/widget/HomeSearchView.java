/*
 * Search bar for the home screen that searches as the user types. Each non-empty text change goes
 * to the listener's onSearch, while an empty field hides the delete icon and restores the hint
 * text. The keyboard search key sends the trimmed text the same way and then hides the keyboard.
 * The host feeds results back by setting the result adapter and calling controlResultView, which
 * switches between the result list and a no-result message. Back taps go to the listener's onBack.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.home.HomeResultAdpater;
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.framework.utility.InputMethodUtils;

/**
 * 首页搜索功能自定义View
 */
public class HomeSearchView extends LinearLayout implements
        View.OnClickListener {

    private EditText etInput;
    private ImageView ivDelete;
    private HomeResultAdpater mAutoCompleteAdapter;
    private HomeSearchViewListener mListener;
    private ListView lvTips;
    private TextView mSeachTip;
    private Context mContext;
    private LinearLayout actionbar_back;
    private ImageButton actionbar_iv_back;
    private HomeSearchTextWatcher editChangedListener;

    /**
     * Both search paths skip a null listener, so typing before this is called only updates the
     * views.
     */
    public void setSearchViewListener(HomeSearchViewListener listener) {
        this.mListener = listener;
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        // 装载布局
        LayoutInflater.from(context).inflate(R.layout.home_search_layout, this);

        // Must follow the inflate call, since initViews finds its children by id in the inflated
        // layout.
        initViews();
    }

    /**
     * Routes taps on both the back container and its button to onClick, which handles them the
     * same way.
     */
    private void initBackViews(){
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(this);
        actionbar_back.setOnClickListener(this);
    }

    private void initViews() {

        initBackViews();
        editChangedListener = new HomeSearchTextWatcher();
        mSeachTip = (TextView) findViewById(R.id.search_tip_tv);
        mSeachTip.setVisibility(VISIBLE);

        etInput = (EditText) findViewById(R.id.search_et_input);
        // Asks for the keyboard on the input as soon as the view is built.
        InputMethodUtils.showKeyboard(etInput);

        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        lvTips = (ListView) findViewById(R.id.search_lv_tips);

        // 设置点击事件
        ivDelete.setOnClickListener(this);
        etInput.addTextChangedListener(editChangedListener);
        // 键盘搜索
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The method returns true for every action, so other editor actions are consumed
                // too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trims the typed text, so input made only of whitespace sends nothing.
                    String keyWord = VdsAgent.trackEditTextSilent(etInput).toString().trim();
                    if (!keyWord.equals("")) {
                        showSearchAction(keyWord);
                    }
                }
                return true;
            }
        });

    }

    private class HomeSearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Example: typing "a" then "b" calls onSearch("a") and then onSearch("ab"). Deleting
            // back to empty calls reset instead of onSearch.
            if (!"".equals(charSequence.toString())) {
                ivDelete.setVisibility(VISIBLE);
                if (mListener != null) {
                    mListener.onSearch(charSequence + "");
                }
            } else {
                ivDelete.setVisibility(GONE);
                reset();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 控制搜索下拉列表的显示、隐藏
     *
     * @param visible
     */
    public void controlResultView(boolean visible) {
        // Called by the host after a search. true shows the result list. false hides it and shows
        // the no-result string in the tip view.
        if (visible) {
            lvTips.setVisibility(VISIBLE);
            mSeachTip.setVisibility(GONE);
        } else {
            lvTips.setVisibility(GONE);
            mSeachTip.setText(getResources().getString(R.string.home_more_search_noresult));
            mSeachTip.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置搜索下拉补全的适配器
     */
    public void setAutoCompleteAdapter(HomeResultAdpater adapter) {
        // Each call replaces the list's adapter.
        mAutoCompleteAdapter = adapter;
        lvTips.setAdapter(mAutoCompleteAdapter);
    }

    /**
     * Restores the idle state: list hidden, tip showing the default search text. The watcher also
     * calls this when the input empties.
     */
    public void reset() {
        lvTips.setVisibility(GONE);
        mSeachTip.setText(getResources().getString(R.string.home_more_search_content));
        mSeachTip.setVisibility(VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search_iv_delete: // 清空输入
                // Setting empty text also reaches the watcher, which hides the icon again and
                // calls reset.
                etInput.setText("");
                ivDelete.setVisibility(GONE);
                break;
            case R.id.actionbar_back:
            case R.id.actionbar_iv_back:
                mListener.onBack();
                break;
        }

    }

    /**
     * 触发搜索事件
     *
     * @param keyWord
     */
    private void showSearchAction(String keyWord) {
        if (!"".equals(keyWord)) {

            ivDelete.setVisibility(VISIBLE);
            if (mListener != null) {
                // Sends the same callback as live typing, so the host receives the final keyword
                // once more.
                mListener.onSearch("" + keyWord);
            }

        } else {
            ivDelete.setVisibility(GONE);
            reset();
        }
        // 隐藏键盘

        InputMethodUtils.hideKeyboard(etInput);
    }

    /**
     * 获取搜索框内容
     *
     * @return
     */
    public EditText getEtInput() {
        // Exposes the input itself, so callers can read or change its text. Such changes still go
        // through the watcher.
        return etInput;
    }

    /**
     * 搜索View逻辑
     *
     */
    public interface HomeSearchViewListener {
        /**
         * 返回键
         */
        void onBack();

        /**
         * 触发搜索
         */
        void onSearch(String keyword);
    }

    /**
     * item点击事件
     */
    public interface HomeSearchItemListener {
        void onItemSelected(HomeMenuBean bean);
    }

}
