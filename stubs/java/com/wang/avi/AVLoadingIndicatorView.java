// Stand-in for the AVLoadingIndicatorView widget: a loading indicator (three pulsing dots) shown by show() and removed by hide().
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long PULSE_MS = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attrs are never read, so the dots are always white and always this one shape, unlike
        // the library, which takes indicatorName and indicatorColor from them.
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Makes the indicator visible.
     */
    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Removes the indicator from the layout.
     */
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = 4;
        float radius = Math.min(getWidth() / 3f - spacing, getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float phase = ((now + i * PULSE_MS / 3) % PULSE_MS) / (float) PULSE_MS;
            float scale = 0.4f + 0.6f * Math.abs(1f - 2f * phase);
            float cx = getWidth() / 2f + (i - 1) * (radius * 2 + spacing);
            canvas.drawCircle(cx, getHeight() / 2f, radius * scale, mPaint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
