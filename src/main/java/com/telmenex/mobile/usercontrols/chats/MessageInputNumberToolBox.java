/*
 * Builds the input bar in code: a grey vertical root holding an edit row with one number field
 * and, below it, a hidden row holding a KeyboardView. Each of these views gets a generated id
 * because NumberKeyboardHelper receives ids rather than views. The public methods only forward to
 * the helper or to the field.
 */
package com.telmenex.mobile.usercontrols.chats;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telmenex.mobile.R;
import com.telmenex.mobile.usercontrols.chats.listener.ISenderListener;
import com.telmenex.mobile.usercontrols.pays.PayPasswordNumberToolBox;

/**
 * 议价聊天的输入栏：输入框加自定义数字键盘（NumberKeyboardHelper），键盘的完成键发送输入内容
 */
public class MessageInputNumberToolBox extends LinearLayout {

    private EditText messageEditText;
    private NumberKeyboardHelper keyboardHelper;

    public MessageInputNumberToolBox(Context context) {
        super(context);
        initView(context);
    }

    public MessageInputNumberToolBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The helper finds its views by id under the root layout and resizes that root, whose
     * parent is this LinearLayout, when the keyboard opens or closes.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 8 dp of padding around the edit row, in pixels.
        int padding = (int) (8 * density);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(VERTICAL);
        rootLayout.setBackgroundColor(0xFFF5F5F5);

        LinearLayout editLayout = new LinearLayout(context);
        // generateViewId returns an id that does not clash with resource ids, so the helper's
        // lookups find these views.
        editLayout.setId(generateViewId());
        editLayout.setOrientation(HORIZONTAL);
        editLayout.setGravity(Gravity.CENTER_VERTICAL);
        editLayout.setPadding(padding, padding, padding, padding);
        // The helper's key handler types only into a view whose class is exactly EditText.
        messageEditText = new EditText(context);
        messageEditText.setId(generateViewId());
        messageEditText.setHint("请输入您的出价");
        messageEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageEditText.setSingleLine(true);
        messageEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Zero width with weight 1 lets the field take the row's whole width.
        editLayout.addView(messageEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rootLayout.addView(editLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(generateViewId());
        // The keyboard row starts hidden.
        bottomLayout.setVisibility(GONE);
        KeyboardView keyboardView = new KeyboardView(context, null);
        keyboardView.setId(generateViewId());
        bottomLayout.addView(keyboardView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Runs after every view above is added, because the helper receives their ids together
        // with rootLayout itself.
        keyboardHelper = new NumberKeyboardHelper(PayPasswordNumberToolBox.scanForActivity(context), keyboardView.getId(), R.xml.pwd_hexkbd,
                null, bottomLayout.getId(), rootLayout, editLayout.getId());
        // The field is bound by id only once the helper exists.
        keyboardHelper.bindEditText(messageEditText.getId());
    }

    public void setSenderListener(ISenderListener senderListener) {
        // Both constructors run initView, so keyboardHelper is set before any of these delegates
        // can be called.
        keyboardHelper.setSenderListener(senderListener);
    }

    /**
     * 键盘弹出时把列表滚动到底部
     */
    public void setTopListView(ListView listView) {
        keyboardHelper.setListView(listView);
    }

    public boolean isCustomKeyboardVisible() {
        return keyboardHelper.isKeyboardVisible();
    }

    public void hideCustomKeyboard() {
        keyboardHelper.hideKeyboard();
    }

    public void clearMessageEditText() {
        messageEditText.setText("");
    }
}
