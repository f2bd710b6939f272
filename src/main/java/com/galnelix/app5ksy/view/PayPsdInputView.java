/*
 * Lets the user type up to six digits and draws them as dots in six bordered cells instead of as
 * text. The constructor limits the length and input type and hides the cursor. onDraw never calls
 * the EditText drawing, so only the borders and one dot per typed character appear.
 * onSelectionChanged keeps the caret at the end, so typing and deleting only affect the last
 * digit.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位支付密码输入框: 画6个格子, 每输入一位在格子中间画一个圆点, 不显示明文.
 */
public class PayPsdInputView extends EditText {

    private static final int MAX_COUNT = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(Color.parseColor("#cccccc"));
        mDotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centered on its path, so insetting by half the stroke width keeps the outer
        // border inside the view. Example: density 2 gives a stroke of 2 and a half of 1; a width
        // of 602 then gives cells of (602 - 2) / 6 = 100 px, and the first cell spans x 1 to 101.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float cellWidth = (getWidth() - half * 2) / MAX_COUNT;
        float height = getHeight();
        for (int i = 0; i < MAX_COUNT; i++) {
            mRect.set(half + cellWidth * i, half, half + cellWidth * (i + 1), height - half);
            canvas.drawRect(mRect, mBorderPaint);
        }
        // 已输入的位数画圆点
        int length = getText().length();
        // With 100 px cells and a 100 px height, the dot radius is 12.5 px and dot i is centered
        // at x = 1 + 100 * i + 50.
        float radius = Math.min(cellWidth, height) / 8;
        // Both bounds are checked, so no dot is drawn past the sixth cell.
        for (int i = 0; i < length && i < MAX_COUNT; i++) {
            canvas.drawCircle(half + cellWidth * i + cellWidth / 2, height / 2, radius, mDotPaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终在最后
        if (getText() != null && selEnd != getText().length()) {
            setSelection(getText().length());
        }
    }
}
