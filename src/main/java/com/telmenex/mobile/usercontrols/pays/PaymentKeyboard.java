/*
 * Drives a custom numeric KeyboardView for payment input in place of the system soft keyboard. The
 * constructor relabels the layout's keys with digits in a fixed order, or a shuffled one when
 * shuffleKeys is set. bindEditText attaches focus, click and touch listeners that reveal the
 * keypad and place the cursor; it also sets the Paint that the touch handler measures with. Key
 * presses flow through keyActionListener: digits go into targetEditText, delete and confirm go to
 * the INumberListener, and the hide key closes the keypad.
 */
package com.telmenex.mobile.usercontrols.pays;

import android.app.Activity;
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
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.usercontrols.pays.listener.INumberListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaymentKeyboard {

	private Activity host;

	private KeyboardView keyboardView;

	private INumberListener numberListener;

	/**
	 * Receives every digit typed on the keypad; it may be a different field from the one passed to
	 * bindEditText, which only decides when the keypad shows and where the cursor lands.
	 */
	private EditText targetEditText;

	private RelativeLayout keyboardContainer;

	private LinearLayout editContainer;

	private View parentView;

	private int bottomLayoutId;

	/**
	 * Read only by generateKeyOrder during construction and never set in this class, so keys get
	 * the fixed order 1 to 9, then 0, then the confirm slot.
	 */
	private boolean shuffleKeys =  false;

	/**
	 * All views are looked up in parentView: viewid is the KeyboardView, keyLayoutId the key layout
	 * resource, containerLayoutId the surrounding container and editLayout the edit area. The
	 * keypad starts hidden and the window's system keyboard is kept hidden.
	 */
	public PaymentKeyboard(Activity host, EditText editText, int viewid, int keyLayoutId, INumberListener numberListener, int containerLayoutId, View parentView, int editLayout) {
		this.bottomLayoutId = containerLayoutId;

		this.host = host;
		this.targetEditText = editText;
		this.parentView = parentView;

		this.keyboardView = (KeyboardView) this.parentView.findViewById(viewid);
		this.keyboardContainer = (RelativeLayout) this.parentView.findViewById(this.bottomLayoutId);
		this.editContainer = (LinearLayout) this.parentView.findViewById(editLayout );
		this.numberListener = numberListener;
		// length indexes the order array and advances only for non-delete keys, so the layout may
		// hold at most 11 such keys.
		int length = 0;
		int[] randomm = generateKeyOrder();
		Keyboard keyBoard = new Keyboard(this.host, keyLayoutId);
		for (Keyboard.Key key : keyBoard.getKeys()) {
			if(key.codes[0] == Keyboard.KEYCODE_DELETE){

			}else {

				// Value 10 marks the confirm slot: its code becomes 0, matching KEY_CONFIRM, and
				// its label is kept. Any other value d gets label d and code d + 48, the character
				// code of that digit; with the fixed order the first non-delete key becomes label
				// "1" with code 49, and onKey inserts '1'.
				if (randomm[length] == 10) {
					key.codes[0] = 0;
				} else {
					key.label = randomm[length]+"";
					key.codes[0] = randomm[length] + 48;
				}
				length = length + 1;
			}
		}

		this.keyboardView.setKeyboard(keyBoard);
		this.keyboardView.setPreviewEnabled(false);
		this.keyboardView.setOnKeyboardActionListener(keyActionListener);
		this.keyboardView.setVisibility(View.GONE);
		// disable the default system keyboard
		this.host.getWindow().setSoftInputMode (
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Returns the 11 values 0 to 10, each once; 0 to 9 are digits and 10 stands for confirm. The
	 * shuffled branch draws random values in that range and drops repeats until all 11 are
	 * present, giving a random permutation; the list holds boxed Integers, so contains compares by
	 * value.
	 */
	private int[] generateKeyOrder() {

		int[] intRandom ;
		if(shuffleKeys){
			intRandom = new int[11];

			int mynum=0;
			List mylist = new ArrayList();

			Random rd = new Random();

			while(mylist.size() < 11) {

				mynum = rd.nextInt(11);

				if(!mylist.contains(mynum)){

					mylist.add(mynum);

				}
			}

			for(int i=0;i<mylist.size();i++) {
				intRandom[i] = (int) mylist.get(i);
			}
		}else{
			intRandom = new int[]{1,2,3,4,5,6,7,8,9,0,10} ;
		}


		return intRandom;
	}


	/**
	 * change the default number listener.
	 *
	 * @param numberListener
	 *            the payment number listener
	 */
	public void setNumberListener(INumberListener numberListener) {
		this.numberListener = numberListener;
	}

	/**
	 * check the keyboard is visible.
	 *
	 * @return keyboard visibility
	 */
	public boolean isKeyboardVisible() {
		return keyboardView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows the payment keyboard.
	 * @param v view
	 */
	public void showKeyboard(View v) {
		this.keyboardContainer.setVisibility(View.VISIBLE);
		this.keyboardView.setVisibility(View.VISIBLE);
		this.keyboardView.setEnabled(true);
		// A null view skips hiding the system input method, but the custom keypad is still shown.
		if (v != null) {
			((InputMethodManager) host.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); // hide default keyboard
		}

		// refresh keyboard height when showing the custom keyboard
		refreshKeyboardHeight();
	}

	public void hideKeyboard() {
		this.keyboardContainer.setVisibility(View.GONE);
		this.keyboardView.setVisibility(View.GONE);
		this.keyboardView.setEnabled(false);
	}


	public void refreshKeyboardHeight() {
		int i = 0;
		int mHeight = getEditContainerHeight();

		if (isKeyboardVisible()) {
			i += keyboardView.getKeyboard().getHeight();
		}
	}


	public int getEditContainerHeight() {
		int height = 0;
		if (editContainer != null) {
			height = editContainer.getHeight();
		}

		return height;
	}

	public int getKeyboardHeight() {
		int height = 0;
		if (keyboardView != null) {
			height = keyboardView.getKeyboard().getHeight();
		}
		return height;
	}

	/**
	 * Makes focus or a click on the field open the keypad and sets textPaint from the field's
	 * Paint. The touch handler measures the text with that Paint.
	 */
	public void bindEditText(EditText edit) {

		EditText edittext = edit;
		textPaint = edittext.getPaint();
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Show custom keyboard when the edit gets focus.
				if (hasFocus && !isKeyboardVisible()) {
					showKeyboard(v);
				}
			}
		});
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Show custom keyboard when the edit is clicked.
				if (!isKeyboardVisible()) {
					showKeyboard(v);
				}
			}
		});
		edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				EditText edittext = (EditText) v;
				// The input type is TYPE_NULL only around the direct onTouchEvent call, so the
				// field's own focus and click handling runs without raising the system keyboard;
				// the old type is then restored.
				int inType = edittext.getInputType(); // Backup the input type
				edittext.setInputType(InputType.TYPE_NULL); // Disable standard
				// keyboard
				edittext.onTouchEvent(event); // Call native handler
				edittext.setInputType(inType); // Restore input type

				String oldContent = VdsAgent.trackEditTextSilent(edittext).toString();
				if(oldContent != null && oldContent.length()> 0 ){
					// The cursor position is estimated from the touch x against the width of the
					// whole text; a touch at or past the end puts the cursor after the last
					// character.
					float textF = textPaint.measureText(oldContent);
					float x = event.getX();
					edittext.setText(oldContent);
					if(x>=textF){
						edittext.setSelection(oldContent.length());
					}else{
						// Proportional and truncated: "1234" measuring 80 px touched at x = 30
						// gives 4 * 30 / 80 = 1.5, so the cursor goes after the first character.
						edittext.setSelection((int) (oldContent.length()*x/textF));
					}
				}else{
					edittext.setSelection(oldContent.length());
				}

				return true;
				// Consume touch event
			}
		});

		edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

	Paint textPaint;

	/**
	 * Input key listener
	 */
	private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void onText(CharSequence text) {


		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onPress(int primaryCode) {

		}

		/**
		 * hide keyboard key pressed
		 */
		public static final int KEY_HIDE = -3;

		/**
		 * confirm key pressed
		 */
		public static final int KEY_CONFIRM = 0;

		/**
		 * delete key pressed
		 */
		public static final int KEY_DELETE = -5;

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Without a target field every key, hide included, is ignored.
			if (targetEditText == null) {
				return;
			}
			Editable editable = VdsAgent.trackEditTextSilent(targetEditText);

				int start = targetEditText.getSelectionStart();
				if (primaryCode == KEY_HIDE) {
					hideKeyboard();
				} else if (primaryCode == KEY_DELETE) {
					// Delete and confirm do not edit the text here; they only reach the
					// INumberListener and are dropped when none is set.
					if (numberListener != null && editable != null) {
						numberListener.delete();
					}
				} else if (primaryCode == KEY_CONFIRM) {
					if (numberListener != null && editable != null) {
						numberListener.confirmNext();
					}
				} else {
					// Any other code is inserted as one character at the selection start, e.g.
					// code 55 inserts '7'; this branch works without a listener.
					editable.insert(start, Character.toString((char) primaryCode));
				}
		}

	};

}
