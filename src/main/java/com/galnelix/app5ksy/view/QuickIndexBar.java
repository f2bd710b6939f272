/*
 * Draws 27 labels in equal-height rows down the view and maps the finger's vertical position to
 * one of them. onTouchEvent keeps the chosen row in mChoose, and onDraw reads it to highlight that
 * row. The listener and the optional TextView are told only when the row changes. Lifting or
 * cancelling clears the choice and the tinted background.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条(A-Z和#).
 * Touching or sliding over a letter reports it through OnTouchingLetterChangedListener and shows
 * it in the TextView given to setTextView; the TextView is hidden again when the finger lifts.
 */
public class QuickIndexBar extends View {

    /**
     * 触摸的字母改变时回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no row is chosen, so onDraw colors every label gray.
     */
    private int mChoose = -1;//当前选中的字母
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 设置显示当前字母的TextView
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label is drawn at the center of its cell; a 540 px bar gives 20 px cells, so label
        // i is centered at y = 20 * i + 10.
        float cellHeight = getHeight() * 1f / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#ff5400") : Color.parseColor("#808080"));
            float y = cellHeight * i + cellHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y / height * 27 picks the row: at a height of 540, y = 100 gives 5, the sixth label "F".
        // The int cast truncates toward zero, so a point just above the top, such as y = -10
        // (-0.5), also gives 0. Points at or below the bottom give 27 and are dropped by the range
        // check.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.GONE);
                }
                invalidate();
                break;
            default:
                // DOWN and MOVE both land here and tint the bar while the finger is on it.
                setBackgroundColor(Color.argb(40, 0, 0, 0));
                // The comparison with mChoose means sliding within one row reports the letter
                // once, not on every move.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for DOWN makes this view receive the rest of the gesture.
        return true;
    }
}
