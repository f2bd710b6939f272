// Stand-in for the PagerSlidingTabStrip widget (com.gxz): clickable title tabs over a support ViewPager with an indicator, an underline and dividers.
package com.gxz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page, titled by the adapter's getPageTitle. The int setters take dp. While the pager
 * scrolls, the indicator slides between tabs; with fading on, the tab text colour follows it, and
 * a zoom above 0 enlarges the current tab's text by up to that fraction.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The text colours of both tab states are fixed in this stub, unlike the library, which lets
     * them be set through XML attributes and setters.
     */
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#222831");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#888888");

    private final LinearLayout mTabsContainer;
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    private int mSelectedPosition;

    private boolean mShouldExpand;
    private int mDividerPadding;
    private int mUnderlineHeight;
    private int mIndicatorHeight;
    private int mTabPadding;
    private boolean mFadeEnabled;
    private float mZoomMax;
    private boolean mSmoothScrollWhenClickTab = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mDividerPadding = dp2px(12);
        mUnderlineHeight = dp2px(2);
        mIndicatorHeight = dp2px(8);
        mTabPadding = dp2px(24);
        mRectPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setStrokeWidth(dp2px(1));
        mDividerPaint.setColor(0x1A000000);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the tabs to pager, whose adapter must already be set.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mPager = pager;
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                updateTabStyles();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mSelectedPosition = position;
                mCurrentPosition = position;
                mCurrentPositionOffset = 0;
                updateTabStyles();
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }

            // This method is empty in this stub. The library's strip also acts on scroll-state
            // changes: it scrolls to keep the current tab in view once paging stops, and it
            // forwards the event to a page-change listener the app can set. Here the strip scrolls
            // only in onPageSelected.
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(mTabsContainer.indexOfChild(v), mSmoothScrollWhenClickTab);
                }
            });
            mTabsContainer.addView(tab, mShouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mSelectedPosition = mPager.getCurrentItem();
        mCurrentPosition = mSelectedPosition;
        mCurrentPositionOffset = 0;
        updateTabStyles();
    }

    /**
     * How much of the selection each tab holds: 1 for the current page, shared between two tabs
     * while the pager scrolls.
     */
    private float selection(int i) {
        if (i == mCurrentPosition) {
            return 1f - mCurrentPositionOffset;
        }
        if (i == mCurrentPosition + 1) {
            return mCurrentPositionOffset;
        }
        return 0f;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            float amount = mFadeEnabled ? selection(i) : (i == mSelectedPosition ? 1f : 0f);
            tab.setSelected(i == mSelectedPosition);
            tab.setTextColor(blend(TEXT_UNSELECT_COLOR, TEXT_SELECT_COLOR, amount));
            float scale = 1f + mZoomMax * selection(i);
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
    }

    private static int blend(int from, int to, float amount) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * amount);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * amount);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * amount);
        return Color.rgb(r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();

        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current != null) {
            float left = current.getLeft();
            float right = current.getRight();
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            if (next != null && mCurrentPositionOffset > 0f) {
                left = left + (next.getLeft() - left) * mCurrentPositionOffset;
                right = right + (next.getRight() - right) * mCurrentPositionOffset;
            }
            mRectPaint.setColor(TEXT_SELECT_COLOR);
            canvas.drawRect(left, height - mIndicatorHeight, right, height, mRectPaint);
        }

        mRectPaint.setColor(0x1A000000);
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

        for (int i = 0; i < count - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
        }
    }

    /**
     * True spreads the tabs evenly over the full width.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setDividerPaddingTopBottom(int dp) {
        mDividerPadding = dp2px(dp);
        invalidate();
    }

    public void setUnderlineHeight(int dp) {
        mUnderlineHeight = dp2px(dp);
        invalidate();
    }

    public void setIndicatorHeight(int dp) {
        mIndicatorHeight = dp2px(dp);
        invalidate();
    }

    public void setTabPaddingLeftRight(int dp) {
        mTabPadding = dp2px(dp);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setPadding(mTabPadding, 0, mTabPadding, 0);
        }
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        mFadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    /**
     * Extra text size of the current tab, as a fraction (0 keeps every tab the same size).
     */
    public void setZoomMax(float zoomMax) {
        mZoomMax = zoomMax;
        updateTabStyles();
    }

    public void setSmoothScrollWhenClickTab(boolean smoothScrollWhenClickTab) {
        mSmoothScrollWhenClickTab = smoothScrollWhenClickTab;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
