package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带进度的圆角下载按钮.
 * setProgressDrawable puts the drawable behind the text and setProgress (0..100) sets its level
 * to progress * 100, the same scale a ProgressBar uses: a layer-list with a clip item fills up to
 * the progress, a plain shape is drawn whole. setText and setProgress return the button, so a
 * call can be followed by invalidate().
 */
public class CirProgressButton extends Button {

    private int mProgress;

    public CirProgressButton(Context context) {
        super(context);
    }

    public CirProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置进度(0-100)
     */
    public CirProgressButton setProgress(int progress) {
        mProgress = progress;
        Drawable background = getBackground();
        if (background != null) {
            background.setLevel(mProgress * 100);
        }
        return this;
    }

    /**
     * 设置按钮的背景(进度)图片
     */
    public void setProgressDrawable(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setLevel(mProgress * 100);
        setBackground(drawable);
    }

    public CirProgressButton setText(String text) {
        super.setText(text);
        return this;
    }
}
