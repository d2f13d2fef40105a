/*
 * Draws the index labels stacked in equal slots and turns vertical touches into slot indexes. The
 * field choose is shared by drawing and touch handling. Touch sets it and redraws. onDraw
 * highlights that slot. Up or cancel resets it to -1 and hides the overlay.
 */
package com.telmenex.mobile.usercontrols.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条。按住或滑过某个字母时通知监听器，并在浮层TextView中显示该字母
 */
public class SideBar extends View {

	public interface OnTouchLetterListener {
		void onTouchingLetterChanged(String letter);
	}

	private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	/**
	 * -1 means no label is selected.
	 */
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView textDialog;
	private OnTouchLetterListener listener;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置触摸时显示当前字母的浮层
	 */
	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	/**
	 * 设置要显示的索引
	 */
	public void setArrays(String[] letters) {
		// The caller's array is used directly. Resetting choose keeps an old index from
		// highlighting a different label or pointing past a shorter array.
		this.letters = letters;
		choose = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchLetterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters == null || letters.length == 0) {
			return;
		}
		int width = getWidth();
		// Each label gets an equal share of the padded height: 540px and 27 labels give 20px
		// slots.
		float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length;
		// The text is 70% of a slot, capped at 12sp.
		float textSize = Math.min(itemHeight * 0.7f, 12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(textSize);
			// Longer labels such as "热门" shrink to fit the bar's width.
			float textWidth = paint.measureText(letters[i]);
			if (textWidth > width) {
				// A label wider than the bar is scaled to fit: width 30 and text width 40 give
				// 0.75 of the size.
				paint.setTextSize(textSize * width / textWidth);
			}
			paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
			paint.setFakeBoldText(i == choose);
			// ascent is negative, so subtracting ascent and descent centres the glyphs vertically
			// within slot i.
			float y = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(letters[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters == null || letters.length == 0) {
			return false;
		}
		float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length;
		// With 20px slots and y 105, the index is 5, which is "F" in the default array. The cast
		// truncates toward zero, so slightly above the top still maps to 0. Values at or past the
		// end are filtered below.
		int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundColor(Color.TRANSPARENT);
				choose = -1;
				if (textDialog != null) {
					textDialog.setVisibility(View.INVISIBLE);
				}
				invalidate();
				break;
			default:
				// Every action other than up or cancel, such as down and move, darkens the bar.
				setBackgroundColor(0x22000000);
				// Each letter is reported once while the finger stays on it.
				if (index != choose && index >= 0 && index < letters.length) {
					choose = index;
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[index]);
					}
					if (textDialog != null) {
						textDialog.setText(letters[index]);
						textDialog.setVisibility(View.VISIBLE);
					}
					invalidate();
				}
				break;
		}
		// Consuming every event keeps the whole gesture, including moves and the final up, coming
		// to this view.
		return true;
	}
}
