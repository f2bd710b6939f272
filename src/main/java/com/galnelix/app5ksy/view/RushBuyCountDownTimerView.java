/*
 * Shows hours, minutes and seconds as one text with each field padded to two digits, and counts
 * down once a second on the view's message queue. start() schedules mTick, which calls countDown
 * and reposts itself until every field is zero. setTime only changes the values and the text, so
 * it can be called before or during a run.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件, 显示 时:分:秒 (两位数字), start() 后每秒减一, 到 00:00:00 停止; stop() 停止计时.
 */
public class RushBuyCountDownTimerView extends LinearLayout {

    private TextView mTvTime;
    private int mHour;
    private int mMinute;
    private int mSecond;

    /**
     * Reposts itself only while countDown reports time left, so the loop ends on its own at zero.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (countDown()) {
                postDelayed(this, 1000);
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvTime = new TextView(context);
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvTime.setTextColor(Color.parseColor("#ff5400"));
        addView(mTvTime);
        showTime();
    }

    /**
     * 设置倒计时的时间
     */
    public void setTime(int hour, int minute, int second) {
        mHour = hour;
        mMinute = minute;
        mSecond = second;
        showTime();
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Removing any pending tick first stops repeated start() calls from running two chains at
        // double speed.
        removeCallbacks(mTick);
        postDelayed(mTick, 1000);
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        removeCallbacks(mTick);
    }

    /**
     * 减一秒, 返回是否还没到0
     */
    private boolean countDown() {
        // Borrows from the next larger field: 01:00:00 becomes 00:59:59 and 00:01:00 becomes
        // 00:00:59. 00:00:01 becomes 00:00:00 and returns false; at 00:00:00 nothing changes and
        // false is returned.
        if (mSecond > 0) {
            mSecond--;
        } else if (mMinute > 0) {
            mMinute--;
            mSecond = 59;
        } else if (mHour > 0) {
            mHour--;
            mMinute = 59;
            mSecond = 59;
        }
        showTime();
        return mHour > 0 || mMinute > 0 || mSecond > 0;
    }

    private void showTime() {
        // Values are not range-checked, so setTime(0, 90, 0) shows 00:90:00 and counts down from
        // there. Locale.US keeps the digits ASCII.
        mTvTime.setText(String.format(Locale.US, "%02d:%02d:%02d", mHour, mMinute, mSecond));
    }
}
