/*
 * Lays its children in one row, the first at full width and the rest past the right edge, and
 * reveals the rest by scrolling this view horizontally between 0 and their total width.
 * onInterceptTouchEvent decides when a move becomes a horizontal drag and claims it. onTouchEvent
 * then follows the finger, and on release a Scroller eases to fully open or fully closed, with
 * computeScroll applying each step. mDragging and the down and last positions are shared by both
 * touch methods.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑删除的条目布局.
 * The first child is the row's content and fills the width; the other children are the menu
 * (e.g. a delete button), laid out to the right of it. Swiping left opens the menu, swiping right
 * or quickClose() closes it. A horizontal swipe is taken from the parent list, so the list does
 * not scroll or click while it runs.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Animates scrollX for smoothScrollTo; computeScroll reads its position on each frame.
     */
    private final Scroller mScroller;
    /**
     * The platform's minimum movement in pixels before a move counts as a drag on this device.
     */
    private final int mTouchSlop;
    /**
     * Sum of the visible menu children's widths, recomputed on every measure; it is the largest
     * scrollX allowed.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    /**
     * Finger X of the previous event, so each move scrolls by the change since then rather than
     * since the down.
     */
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes this view consume ACTION_DOWN in onTouchEvent when no child does,
        // so it still receives the moves that follow.
        setClickable(true);
    }

    /**
     * 立即关闭菜单(没有动画)
     */
    public void quickClose() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Jumps straight to closed after stopping any running ease.
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // 内容占满宽度
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                // AT_MOST the row width lets each menu child take its own width, such as a
                // button's wrapped width.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
                mMenuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is taken straight from the spec whatever its mode; the height is the tallest
        // child, limited by the parent's spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // 菜单和内容一样高
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != getMeasuredHeight()) {
                // The re-measure keeps each menu child's measured width and forces the parent's
                // measured height.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side from x = 0, so with a 1080 px row and a 200 px menu the menu
        // spans 1080 to 1280 and stays off screen until scrollX grows.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A move counts as a swipe only past the touch slop and when it is more horizontal
                // than vertical, so vertical list scrolling still reaches the parent.
                if (dx > mTouchSlop && dx > dy) {
                    mDragging = true;
                    // Stops the parent list from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单打开时点击内容区域只关闭菜单
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothScrollTo(0);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left by 30 px raises scrollX by 30; the clamp keeps it
                    // between closed (0) and fully open (mMenuWidth).
                    int scrollX = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // With a 200 px menu, a release at scrollX 120 opens it to 200, and a release
                    // at 80 closes it to 0.
                    mDragging = false;
                    // 超过菜单一半就打开, 否则关闭
                    smoothScrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0);
                }
                // Released on every up or cancel, so the parent can scroll the next gesture again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        // Eases from the current scrollX to x over 200 ms; the invalidate triggers computeScroll.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps requesting frames until the Scroller reports that it has finished.
            postInvalidate();
        }
    }
}
