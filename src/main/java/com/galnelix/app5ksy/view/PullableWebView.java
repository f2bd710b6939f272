package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉刷新的WebView, 放在PullToRefreshLayout里使用.
 * isDispatchTouch(false) stops the pull gesture (the page then only scrolls); true, the default,
 * lets the layout pull the page down while it is scrolled to its top.
 */
public class PullableWebView extends WebView {

    private boolean mDispatchTouch = true;

    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否把下拉手势交给刷新布局
     */
    public void isDispatchTouch(boolean dispatch) {
        mDispatchTouch = dispatch;
    }

    /**
     * 页面在顶部且允许下拉时才能下拉刷新
     */
    public boolean canPullDown() {
        return mDispatchTouch && getScrollY() == 0;
    }
}
