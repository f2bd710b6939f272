/*
 * Inflates a layout with a button area and a time label, then draws a white ring over the button
 * after the children are drawn. The arc's sweep is mProgress/mMax of a full circle, starting at 12
 * o'clock and running clockwise. setProgress stores the value and invalidates, which triggers the
 * redraw; setNote only changes the label.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * 圆形进度跳转视图
 *
 */
public class ProgressJumpView extends LinearLayout {

    private LinearLayout llBtn;
    private TextView mTvTime;

    /**
     * The denominator of the sweep; setMax replaces it.
     */
    private long mMax = 300;//最大进度
    private long mProgress;//实际进度
    private RectF mOval;
    private Paint mPaint;

    public ProgressJumpView(Context context) {
        this(context, null);
    }

    public ProgressJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(UIUtils.getContext(), R.layout.inflate_jump_view, this);
        llBtn = (LinearLayout) view.findViewById(R.id.ll_ad);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);

    }

    public void setMax(long max) {
        mMax = max;
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }



    public void setNote(String note){
        if (mTvTime!=null){
            mTvTime.setText(note);
        }
    }

    @Override//用于视图重绘
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int progress = 0;
        while (progress < mMax) {
            mProgress = progress;
            progress++;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the arc above the child views.
        super.dispatchDraw(canvas);
        int left = llBtn.getLeft();
        int top = llBtn.getTop();
        int right = llBtn.getRight();
        int bottom = llBtn.getBottom();
        // The bounds are captured from llBtn on the first draw only, so a later layout change does
        // not move the ring.
        if (mOval == null) {
            mOval = new RectF(left, top, right, bottom);
        }

        // 角度 = 360 * 进度 / 最大值
        float sweepAngle = 360f * mProgress / mMax;
        // Built once and reused on every draw: white, 5 px stroke, anti-aliased.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(Color.rgb(255, 255, 255));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(5f);
            mPaint.setAntiAlias(true);
        }

        // -90 degrees is 12 o'clock and a positive sweep runs clockwise; false draws only the arc,
        // without lines to the centre. For example, progress 150 of 300 gives a 180-degree half
        // ring.
        canvas.drawArc(mOval, -90, sweepAngle, false, mPaint);
    }
}
