package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子View从左到右排列, 一行放不下就换行.
 * setmViews(n) puts at most n children on a line; setmLines(n) shows at most n lines and leaves
 * the children after them out (not laid out, no height). Both are unlimited by default.
 */
public class FlowLayout extends ViewGroup {

    private int mLines = Integer.MAX_VALUE;//最多显示的行数
    private int mViews = Integer.MAX_VALUE;//每行最多的个数
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHorizontalSpacing = (int) (10 * density + 0.5f);
        mVerticalSpacing = (int) (10 * density + 0.5f);
    }

    /**
     * 设置最多显示的行数
     */
    public void setmLines(int lines) {
        mLines = lines;
        requestLayout();
    }

    /**
     * 设置每行最多的条目数
     */
    public void setmViews(int views) {
        mViews = views;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineCount = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 换行: 本行已满或放不下
            if (lineCount > 0 && (lineCount >= mViews || lineWidth + mHorizontalSpacing + childWidth > maxWidth)) {
                height += lineHeight + (lines > 0 ? mVerticalSpacing : 0);
                lines++;
                lineWidth = 0;
                lineHeight = 0;
                lineCount = 0;
            }
            if (lines >= mLines) {
                break;
            }
            lineWidth += (lineCount > 0 ? mHorizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineCount++;
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        if (lineCount > 0 && lines < mLines) {
            height += lineHeight + (lines > 0 ? mVerticalSpacing : 0);
        }

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (lineCount > 0 && (lineCount >= mViews || left + mHorizontalSpacing + childWidth > maxRight)) {
                lines++;
                left = getPaddingLeft();
                top += lineHeight + mVerticalSpacing;
                lineHeight = 0;
                lineCount = 0;
            }
            if (lines >= mLines) {
                // 超出行数的不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (lineCount > 0) {
                left += mHorizontalSpacing;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineCount++;
        }
    }
}
