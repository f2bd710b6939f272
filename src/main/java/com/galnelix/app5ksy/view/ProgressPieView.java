/*
 * Draws a half-transparent black circle across the shorter side of the view, with an optional
 * white line of text centered on it. setText stores the text and invalidates the view, so the next
 * onDraw shows it.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 上传图片上的圆形提示: 半透明圆底, 中间显示文字(如"请上传").
 */
public class ProgressPieView extends View {

    private String mText;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressPieView(Context context) {
        this(context, null);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.argb(128, 0, 0, 0));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity follows the user's font size setting, so the 12 sp text grows with that
        // setting.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so in a 200 x 100 view the circle has radius 50 and
        // touches the top and bottom edges.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mCirclePaint);
        if (mText != null) {
            // 文字垂直居中
            float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mText, cx, baseline, mTextPaint);
        }
    }
}
