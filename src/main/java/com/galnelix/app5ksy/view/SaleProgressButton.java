/*
 * Button that paints a progress bar behind its text, with width set by the ratio of progress to
 * max. Compared with ProgressButton, the bar is 30dp high, type 0 rounds by 15dp, and drawing
 * happens even at zero progress. The right end is squared off by extra rectangles. The bar is
 * painted before super.onDraw so the text stays on top.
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

public class SaleProgressButton extends Button {
    private long mProgress;
    private long mMax = 100;
    /**
     * Type 0 means an opaque bar with 15dp radius; any other value is translucent with radius 0,
     * which makes the extra corner rectangles empty.
     */
    private int Type = 1;
    private boolean isProgressEnable = true;

    public SaleProgressButton(Context context) {
        super(context);
    }

    public SaleProgressButton(Context context, AttributeSet attrs) {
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
            // Scaled and rounded to the nearest pixel: width 400, progress 30, max 100 gives
            // 120.5, truncated to 120.
            rect.right = (int) (getMeasuredWidth() * mProgress * 1.0f / mMax + 0.5f);
            rect.bottom = UIUtils.dp2Px(30);
            int radius = 0;
            if (Type == 0)
                radius = UIUtils.dp2Px(15);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // 补齐右侧两个圆角，使进度条右端为直角
            canvas.drawRect(rect.right-radius, 0, rect.right, radius, paint);
            // Each square is radius pixels wide at the right edge, one at the top and one at the
            // bottom; with a radius of 45 px and right at 120, both span x 75 to 120.
            canvas.drawRect(rect.right-radius, rect.bottom-radius, rect.right, rect.bottom, paint);
        }
        super.onDraw(canvas);
    }
}
