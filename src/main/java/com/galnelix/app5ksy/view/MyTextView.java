/*
 * Reports focus at all times so marquee text keeps scrolling.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直处于获得焦点状态的TextView, 文字过长时可以跑马灯滚动.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView scrolls a marquee only while focused, so this keeps it scrolling when another view
     * holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
