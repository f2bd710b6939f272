package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按宽高比确定大小的FrameLayout.
 * setPicRatio sets the ratio width / height (0.6f for a 450x750 picture). setCurRelative(0): the
 * width is given and the height is width / ratio; 1: the height is given and the width is
 * height * ratio.
 */
public class RatioFrameLayout extends FrameLayout {

    private static final int RELATIVE_WIDTH = 0;//已知宽度, 计算高度
    private static final int RELATIVE_HEIGHT = 1;//已知高度, 计算宽度

    private float mPicRatio;
    private int mCurRelative = RELATIVE_WIDTH;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicRatio(float picRatio) {
        mPicRatio = picRatio;
    }

    public void setCurRelative(int curRelative) {
        mCurRelative = curRelative;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mPicRatio > 0 && mCurRelative == RELATIVE_WIDTH && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (widthSize / mPicRatio + 0.5f);
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (mPicRatio > 0 && mCurRelative == RELATIVE_HEIGHT && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = (int) (heightSize * mPicRatio + 0.5f);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
