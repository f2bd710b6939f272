/*
 * Moves its content down with the finger and runs a small state machine (INIT, RELEASE_TO_REFRESH,
 * REFRESHING, DONE), writing each state's text into the first TextView found in the head.
 * dispatchTouchEvent sees every event before the children, turns finger travel into mPullDownY,
 * and sends the children a cancel once it takes over a gesture. onLayout places the head and
 * content at that offset, and animateTo eases the offset with a requestLayout on each frame. Only
 * refreshFinish leads from REFRESHING back to INIT.
 */
package com.galnelix.app5ksy.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.app5ksy.view.PullableWebView;

/**
 * 下拉刷新布局.
 * With two or more children the first is the refresh head, shown above the content as it is
 * pulled down, and the second is the content; with one child that child is the content. The
 * content is pulled only while it is at its top (a PullableWebView also asks its own
 * isDispatchTouch flag). Releasing past the head's height calls OnRefreshListener.onRefresh;
 * refreshFinish(int) then shows the result (0 success, anything else failure) for a second and
 * pushes the head back up.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * 刷新的回调
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int INIT = 0;//下拉刷新
    private static final int RELEASE_TO_REFRESH = 1;//释放刷新
    private static final int REFRESHING = 2;//正在刷新
    private static final int DONE = 3;//刷新完成
    /**
     * Finger travel is halved: a 100 px drag moves the content 50 px.
     */
    private static final float RADIO = 2f;//拉动的阻力

    private OnRefreshListener mListener;
    private int mState = INIT;
    /**
     * Current downward offset of the content in pixels; 0 means closed, and it never goes below 0.
     */
    private float mPullDownY;
    /**
     * Y of the previous event, so each move adds only the change since then.
     */
    private float mLastY;
    /**
     * True once this layout has taken over the current gesture, so the up or cancel is handled
     * here as well.
     */
    private boolean mPulling;
    private View mHeadView;
    private View mContentView;
    private TextView mStateText;
    /**
     * Kept so that a new animation or a new pull can cancel the one still running.
     */
    private ValueAnimator mAnimator;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 完成刷新
     *
     * @param refreshResult 0 成功, 其它 失败
     */
    public void refreshFinish(int refreshResult) {
        // DONE has no text of its own in changeState, so the result text set next stays visible.
        changeState(DONE);
        if (mStateText != null) {
            mStateText.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
        }
        // 显示结果一秒后收起
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Leaves DONE here; while REFRESHING or DONE lasts, move events go to the content.
                changeState(INIT);
                animateTo(0);
            }
        }, 1000);
    }

    private void findChildren() {
        // Read again on every layout, so children added or removed later are picked up.
        if (getChildCount() > 1) {
            mHeadView = getChildAt(0);
            mContentView = getChildAt(1);
            mStateText = findTextView(mHeadView);
        } else if (getChildCount() == 1) {
            mHeadView = null;
            mContentView = getChildAt(0);
        }
    }

    /**
     * Depth-first: returns the first TextView in child order, or null, in which case the state
     * texts are not shown.
     */
    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findTextView(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    /**
     * The head's height is the pull needed to refresh; before the head is measured, or when there
     * is no head, 60 dp is used (180 px at density 3). With a 150 px head and RADIO 2, the finger
     * must travel 300 px.
     */
    private float getRefreshDist() {
        if (mHeadView != null && mHeadView.getMeasuredHeight() > 0) {
            return mHeadView.getMeasuredHeight();
        }
        return 60 * getResources().getDisplayMetrics().density;
    }

    private boolean canPullDown() {
        if (mContentView == null) {
            return false;
        }
        if (mContentView instanceof PullableWebView) {
            return ((PullableWebView) mContentView).canPullDown();
        }
        // canScrollVertically(-1) is false when the content cannot scroll further up, that is,
        // when it is at its top.
        return !mContentView.canScrollVertically(-1);
    }

    private void changeState(int state) {
        mState = state;
        if (mStateText == null) {
            return;
        }
        // DONE matches no case, which leaves the text that refreshFinish wrote.
        switch (state) {
            case INIT:
                mStateText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                mStateText.setText("释放立即刷新");
                break;
            case REFRESHING:
                mStateText.setText("正在刷新...");
                break;
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted movement continues from where it was.
        mAnimator = ValueAnimator.ofFloat(mPullDownY, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPullDownY = (Float) animation.getAnimatedValue();
                // Each frame runs onLayout again with the new offset.
                requestLayout();
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Pulling is allowed outside REFRESHING and DONE when the content is already
                // pulled down, so moving up pushes it back, or when the finger moves down while
                // the content is at its top.
                if (mState != REFRESHING && mState != DONE
                        && (mPullDownY > 0 || (dy > 0 && canPullDown()))) {
                    // The first move that pulls cancels any running collapse and sends the
                    // children one cancel event copied from this one, so a press or scroll under
                    // the finger ends.
                    if (!mPulling) {
                        mPulling = true;
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        // 开始下拉后内容不再处理这次手势
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Clamped at 0, so pushing back up past closed never moves the content above
                    // its place.
                    mPullDownY = Math.max(0, mPullDownY + dy / RADIO);
                    changeState(mPullDownY >= getRefreshDist() ? RELEASE_TO_REFRESH : INIT);
                    requestLayout();
                    // Consumed here, so the children get no moves while the content is being
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If onRefresh calls refreshFinish at once, the state is already DONE below, and
                // the head stays at its height until the delayed collapse in refreshFinish.
                if (mPulling) {
                    mPulling = false;
                    // Only a release past the threshold starts a refresh; otherwise the state
                    // stays INIT.
                    if (mState == RELEASE_TO_REFRESH) {
                        changeState(REFRESHING);
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    }
                    // 刷新中或显示结果时停在头部高度, 否则收起
                    animateTo(mState == REFRESHING || mState == DONE ? getRefreshDist() : 0);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        findChildren();
        if (mContentView == null) {
            return;
        }
        // The head's bottom sits at the offset, so at 0 it lies entirely above the layout's top
        // and is revealed as the content moves down.
        int offset = (int) mPullDownY;
        if (mHeadView != null) {
            mHeadView.layout(0, offset - mHeadView.getMeasuredHeight(),
                    mHeadView.getMeasuredWidth(), offset);
        }
        mContentView.layout(0, offset, mContentView.getMeasuredWidth(),
                offset + mContentView.getMeasuredHeight());
        // 其余的子View放在内容下面
        int top = offset + mContentView.getMeasuredHeight();
        // These positions ignore RelativeLayout rules: every child is laid out from x = 0 at its
        // measured size.
        for (int i = 2; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }
}
