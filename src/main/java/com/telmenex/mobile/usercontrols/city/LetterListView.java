/*
 * Sets a fixed list of 27 entries, 热门 followed by A–Z, on the SideBar base in both constructors.
 * It also adapts the base class's OnTouchLetterListener to this class's LetterTouchListener,
 * passing each touched entry straight through.
 */
package com.telmenex.mobile.usercontrols.city;

import android.content.Context;
import android.util.AttributeSet;

import com.telmenex.mobile.usercontrols.sortlist.SideBar;

/**
 * 城市列表的索引条："热门"加A-Z。触摸到的索引交给LetterTouchListener，由宿主显示提示
 */
public class LetterListView extends SideBar {

    public interface LetterTouchListener {
        void onLetterChanged(String letter);
    }

    public LetterListView(Context context) {
        super(context);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setArrays(new String[]{"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
    }

    public void setOnTouchingLetterChangedListener(final LetterTouchListener listener) {
        // Overloads the base setter by parameter type; SideBar holds the wrapper, not the given
        // listener.
        setOnTouchingLetterChangedListener(new OnTouchLetterListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                listener.onLetterChanged(letter);
            }
        });
    }
}
