/*
 * Clips the ImageView's own drawing to a rounded rectangle the size of the view. The path is
 * rebuilt on every draw, so it follows size changes.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView: 图片按10dp的圆角裁剪后显示.
 */
public class XCroundRectImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public XCroundRectImageView(Context context) {
        super(context);
    }

    public XCroundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCroundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 10 dp in pixels, for example 30 px at density 3.
        float radius = 10 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image drawn by super.onDraw, so later
        // drawing on this canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
