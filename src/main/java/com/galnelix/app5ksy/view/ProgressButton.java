/*
 * Button that paints a filled bar behind its text, with width set by the ratio of progress to max.
 * setProgress triggers a redraw, while the other setters take effect on the next draw. The bar is
 * drawn before super.onDraw so the button text stays on top.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.galnelix.app5ksy.uitls.UIUtils;

public class ProgressButton extends Button {
    private long mProgress;
    private long mMax = 100;
    /**
     * Type 0 draws an opaque bar with 6dp rounded corners; any other value draws a translucent bar
     * with square corners.
     */
    private int Type = 1;
    private boolean isProgressEnable = true;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(long mMax) {
        this.mMax = mMax;
    }

    public void setProgress(final long mProgress) {
        this.mProgress = mProgress;
        invalidate();
    }

    public void setProgressEnable(boolean progressEnable) {
        this.isProgressEnable = progressEnable;
    }

    public void setType(int type) {
        Type = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isProgressEnable) {
            int color = Color.argb(200, 0xFF, 0x54, 0x00);
            if (Type == 0)
                color = Color.argb(255, 0xFF, 0x54, 0x00);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            RectF rect = new RectF();
            rect.left = 0;
            rect.top = 0;
            // The width is scaled and rounded to the nearest pixel, e.g. width 300, progress 25,
            // max 100 gives 75.5, truncated to 75.
            rect.right = (int) (getMeasuredWidth() * mProgress * 1.0f / mMax + 0.5f);
            // The bar height is fixed at 40dp rather than following the view's height.
            rect.bottom = UIUtils.dp2Px(40);
            int radius = 0;
            if (Type == 0)
                radius = UIUtils.dp2Px(6);
            // Progress of zero or below draws nothing, so no empty rounded sliver appears.
            if (mProgress > 0)
                canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}
