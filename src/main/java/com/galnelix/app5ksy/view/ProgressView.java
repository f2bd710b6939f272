/*
 * Loading view for an item with two modes. In one mode, a progress bar with two notes is shown. In
 * the other, an info block with size, tags and a short text is shown. setIsShowProgress swaps the
 * bar and notes against the install text. setIsShow also hides the install text and flips the info
 * block. setProgress forwards to the bar only while progress is enabled.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelix.app5ksy.R;

/**
 * 正在加载布局
 *
 */
public class ProgressView extends LinearLayout {

    private TextView mTvNote2;
    private TextView mTvNote1;
    private TextView mTvInstall;
    private ProgressBar mProgressBar;
    private View mLlInfo;
    private TextView mTvSize;
    private LinearLayout mLlTag;
    private TextView mTvAword;

    /**
     * When false, setProgress still stores the value but leaves the bar unchanged.
     */
    private boolean isProgressEnable = true;//基于多样性表现
    private long mProgress;//实际进度


    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.progress_view, this);
        mTvNote1 = (TextView) view.findViewById(R.id.progress_tv2);
        mTvNote2 = (TextView) view.findViewById(R.id.progress_tv1);
        mTvInstall = (TextView) view.findViewById(R.id.progress_tv_install);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_pb);
        mLlInfo = view.findViewById(R.id.progress_ll_info);
        mTvSize = (TextView) view.findViewById(R.id.progress_tv_size);
        mLlTag = (LinearLayout) view.findViewById(R.id.progress_ll_tag);
        mTvAword = (TextView) view.findViewById(R.id.progress_tv_aword);
    }

    public void setProgressEnable(boolean enable) {
        isProgressEnable = enable;
    }

    public void setInstallTime(String time) {
        mTvInstall.setText(time);
    }

    public void setNote1(String note) {
        mTvNote1.setText(note);
    }

    public void setNote2(String note) {
        mTvNote2.setText(note);
    }

    public void setProgress(long progress) {
        mProgress = progress;
        if (isProgressEnable){
            // The long is cast to int, so only values within int range reach the bar as given.
            mProgressBar.setProgress((int) mProgress);
        }
        invalidate();
    }

    public void setIsShowProgress(boolean isVisibleOther){
        // true shows the bar and both notes and hides the install text; false does the reverse.
        mTvInstall.setVisibility((isVisibleOther)?View.GONE:View.VISIBLE);
        mProgressBar.setVisibility(isVisibleOther?View.VISIBLE:View.GONE);
        mTvNote2.setVisibility(isVisibleOther?View.VISIBLE:View.GONE);//需要显示作其它操作
        mTvNote1.setVisibility(isVisibleOther?View.VISIBLE:View.GONE);
    }

    /**
     * true shows the bar and both notes, false shows the game's size, tags and words.
     */
    public void setIsShow(boolean isShow) {
        setIsShowProgress(isShow);
        // Runs after setIsShowProgress, so the install text is hidden in both modes.
        mTvInstall.setVisibility(View.GONE);
        mLlInfo.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides the size line.
     */
    public void setVisible(boolean visible) {
        mTvSize.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setmTvNote_Size(String size) {
        mTvSize.setText(size);
    }

    /**
     * One small label per non-empty tag.
     */
    public void setmTvNote_tag(String[] tags) {
        // Clears earlier labels so repeated calls do not pile up. A null array or null element
        // throws NullPointerException.
        mLlTag.removeAllViews();
        for (String tag : tags) {
            if (tag.trim().length() == 0) {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(10);
            // Opaque ARGB green; the text size is in sp.
            tv.setTextColor(0xFF2E7D32);
            tv.setPadding(0, 0, 12, 0);
            mLlTag.addView(tv);
        }
    }

    public void setmTvNote_aword(String aword) {
        mTvAword.setText(aword);
    }

    public void setMax(long max) {
        // Cast to int like setProgress, so max and progress share the same range.
        mProgressBar.setMax((int) max);
    }

}
