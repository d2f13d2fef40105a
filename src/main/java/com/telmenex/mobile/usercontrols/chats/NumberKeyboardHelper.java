/*
 * Drives a custom number pad for a chat input. The constructor relabels the keys of a Keyboard
 * resource and attaches it, hidden, to a KeyboardView. bindEditText ties an EditText's focus,
 * click and touch to showKeyboard and hideKeyboard, and keyActionListener edits whichever EditText
 * has focus. showKeyboard and hideKeyboard toggle the keyboard and the bottom layout together,
 * then call updateLayoutForKeyboard, which sizes rootView to the edit area plus, while shown, the
 * keyboard height. The send key hands the text to the ISenderListener.
 */
package com.telmenex.mobile.usercontrols.chats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telmenex.mobile.usercontrols.chats.listener.ISenderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 数字键盘助手，为Activity构建一个数字键盘对象
 */
public class NumberKeyboardHelper {
    private Activity host;

    private KeyboardView keyboardView;
    private RelativeLayout bottomLayout;
    private LinearLayout   editLayout;        //编辑框容器
    private int bottomLayoutId;

    private ISenderListener senderListener;

    private ListView listView;  //列表

    private View rootView;      //父容器，用于修改大小

    /**
     * Selects a random key order in shuffleKeyLabels; as a field initialiser it is already set
     * when the constructor calls that method.
     */
    private boolean randomized = false;

    /**
     * Paint of the most recently bound EditText, used by its touch handler to measure the text
     * width when placing the cursor.
     */
    Paint paint;

    public NumberKeyboardHelper(Activity hostContext, int keyboardViewId, int keyboardResId, ISenderListener senderListener,
                                int bottomLayoutResId,
                                View rootView, int editLayoutId) {
        super();

        this.bottomLayoutId = bottomLayoutResId;
        this.host = hostContext;
        this.rootView = rootView;
        // All views are looked up under rootView, so they must be its descendants; the bottom one
        // must be a RelativeLayout and the edit one a LinearLayout.
        this.keyboardView = (KeyboardView) this.rootView.findViewById(keyboardViewId);
        this.bottomLayout = (RelativeLayout) this.rootView.findViewById(this.bottomLayoutId);
        this.editLayout = (LinearLayout) this.rootView.findViewById(editLayoutId);
        this.senderListener = senderListener;

        int[] array = shuffleKeyLabels();

        int k = 0;
        Keyboard keyBoard = new Keyboard(this.host, keyboardResId);


        // Each key other than the delete key takes the next array value in layout order, so the
        // keyboard resource may hold at most eleven such keys before array[k] runs out of range.
        for (Keyboard.Key key : keyBoard.getKeys()) {
            if (key.codes[0] != KEY_DELETE) {
                // A digit gets its character code: value 7 becomes label "7" and code 7 + 48 = 55,
                // the code of '7'; value 10 keeps its label and becomes the send key.
                if (array[k] != 10) {
                    key.label = array[k] + "";
                    key.codes[0] = array[k] + 48;
                } else {   //值为10的键作为完成键
                    key.codes[0] = KEY_SEND;

                }
                k++;
            }
        }

        // Preview is off and the view starts gone; it appears only through showKeyboard.
        this.keyboardView.setKeyboard(keyBoard);
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(this.keyActionListener);
        this.keyboardView.setVisibility(View.GONE);

        // Keeps the system soft keyboard hidden when this activity's window takes focus, so only
        // this number pad shows.
        this.host.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    // 将数字打乱顺序存放到数组中
    private int[] shuffleKeyLabels() {
        int[] array = null;

        // Draws values 0 to 10 and rejects repeats until all eleven are collected, which gives a
        // random permutation.
        if (this.randomized) {
            array = new int[11];

            List mylist = new ArrayList();
            Random rd = new Random();

            while (mylist.size() < 11) {
                int num = rd.nextInt(11);
                if (!mylist.contains(num)) {
                    mylist.add(num);
                }
            }
            for (int i = 0; i < mylist.size(); i++) {
                array[i] = (Integer) mylist.get(i);
            }
        } else {
            // Fixed order 1 to 9, then 0, then 10 in the last slot, which the constructor turns
            // into the send key.
            array = new int[11];
            array[0] = 1;
            array[1] = 2;
            array[2] = 3;
            array[3] = 4;
            array[4] = 5;
            array[5] = 6;
            array[6] = 7;
            array[7] = 8;
            array[8] = 9;
            array[9] = 0;
            array[10] = 10;
        }

        return array;
    }

    //设置监听
    public void setSenderListener(ISenderListener senderListener) {
        this.senderListener = senderListener;
    }

    /**
     * Only the KeyboardView's visibility decides this, not the bottom layout's.
     */
    public boolean isKeyboardVisible() {
        return this.keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * view supplies only the window token for hiding the system soft keyboard; with null that step
     * is skipped.
     */
    public void showKeyboard(View view) {
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.keyboardView.setVisibility(View.VISIBLE);
        this.keyboardView.setEnabled(true);

        if (view != null) {
            ((InputMethodManager) this.host.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        updateLayoutForKeyboard();
    }

    public void hideKeyboard() {
        this.bottomLayout.setVisibility(View.GONE);
        this.keyboardView.setVisibility(View.GONE);
        this.keyboardView.setEnabled(false);
        updateLayoutForKeyboard();
    }

    //键盘显示时，修改根container(LinearLayout)的大小
    public void updateLayoutForKeyboard() {
        // Example: an edit layout of 120 px and a keyboard of 600 px give a root height of 720 px
        // while shown and 120 px once hidden.
        int mHeight = this.getEditLayoutHeight();

        if(isKeyboardVisible()) {
            mHeight += this.keyboardView.getKeyboard().getHeight();
        }

        // The new params are LinearLayout params that keep rootView's current width, so rootView
        // is expected to sit in a LinearLayout.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(rootView.getLayoutParams().width, mHeight));

        // While shown, moves the list's bottom edge up by the new root height and selects the last
        // row so the newest item stays in view.
        if (listView != null && isKeyboardVisible()) {
            listView.setBottom(listView.getBottom() - mHeight);
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Returns 0 with no edit layout, and also before layout, since getHeight is 0 until then.
     */
    public int getEditLayoutHeight() {
        int height = 0;

        if (this.editLayout != null) {
            height = this.editLayout.getHeight();
        }

        return height;
    }

    public int getKeyboardHeight() {
        int height = 0;

        if (this.keyboardView != null) {
            height = this.keyboardView.getKeyboard().getHeight();
        }

        return height;
    }


    /**
     * -5 and -3 equal Keyboard.KEYCODE_DELETE and Keyboard.KEYCODE_CANCEL; 0 for send never
     * clashes with a digit, whose codes run from 48 to 57.
     */
    private static final int KEY_DELETE = -5;
    private static final int KEY_HIDE = -3;  //隐藏键盘
    private static final int KEY_SEND = 0;

    //键盘事件处理
    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            View focusCurrent = host.getWindow().getCurrentFocus();

            // Only a focused view whose class is exactly EditText is served; with a subclass or no
            // focus, every key does nothing, hide included.
            if (focusCurrent == null || focusCurrent.getClass() != EditText.class) {
                return;
            }

            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();

            if (primaryCode == KEY_HIDE) {    //隐藏键盘
                hideKeyboard();
            } else if (primaryCode == KEY_DELETE) {  //点击退格键
                if (editable != null && start > 0) {
                    editable.clear();
                }
            } else if (primaryCode == KEY_SEND) {  //点击完成键
                if (senderListener != null && editable != null &&
                        !editable.toString().trim().equals("") && !editable.toString().trim().equals("0")) {
                    senderListener.onSend(editable.toString());
                }
            } else {
                // Any other code is a digit character, inserted at the cursor.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };


    public void bindEditText(int editTextResId) {
        EditText edittext = (EditText) this.rootView.findViewById(editTextResId);
        paint = edittext.getPaint();
        // Gaining focus opens the pad and losing it closes it; a click reopens it while the field
        // already has focus.
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(v);
                } else {
                    hideKeyboard();
                }

            }
        });
        edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        edittext.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event. TYPE_NULL is set while the EditText handles the
                // event so the system soft keyboard does not open, and the saved type is restored
                // right after.
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType(); // Backup the input type
                edittext.setInputType(InputType.TYPE_NULL); // Disable
                // standard
                // keyboard
                edittext.onTouchEvent(event); // Call native handler
                edittext.setInputType(inType); // Restore input type

                //根据点击位置修改光标位置
                String text = edittext.getText().toString();
                // Places the cursor in proportion to the tap: text "12345" measured at 100 px and
                // tapped at x = 40 gives 5 * 40 / 100 = 2; a tap at or past the text width puts it
                // at the end.
                if(text != null && text.length()>0){
                    float length = paint.measureText(text);
                    float clickPoint = event.getX();
                    edittext.setText(text);
                    if(clickPoint>=length){
                        edittext.setSelection(text.length());
                    }else{
                        int site = (int) (text.length() * clickPoint / length);
                        edittext.setSelection(site);
                    }
                }else{
                    edittext.setSelection(text.length());
                }
                // Consuming the event stops the EditText's default touch handling from running a
                // second time.
                return true; // Consume touch event
            }
        });

        // Adds the no-suggestions flag on top of the existing input type.
        edittext.setInputType(edittext.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
