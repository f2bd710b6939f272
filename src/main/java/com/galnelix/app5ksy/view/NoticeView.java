/*
 * Shows a list of strings as single-line TextViews inside a ViewFlipper, one at a time, sliding
 * each new one up from below. addNotice rebuilds the children from the list and tags each TextView
 * with its index. onClick reads that tag back and looks the text up in the same stored list, so
 * that list has to keep its order while it is shown. setFlipInterval only sets the pace; this
 * class itself never starts the flipping.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的公告栏: 每条公告一行, 每3秒从下往上换一条; 点击回调当前公告的位置和文字.
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {

    /**
     * 点击公告的回调
     */
    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String notice);
    }

    /**
     * Null until set; clicks are then ignored.
     */
    private OnNoticeClickListener mOnNoticeClickListener;
    /**
     * Kept by reference, not copied, so onClick reports the caller's current element at the tagged
     * index.
     */
    private List<String> mNotices;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming view starts one full own height below its place (y goes from 1 to 0) and
        // slides up.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        // The outgoing view moves from its place to one own height above (y goes from 0 to -1), so
        // both move up together for 500 ms.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 添加公告(替换之前的)
     */
    public void addNotice(List<String> notices) {
        mNotices = notices;
        // Clears the old notices first, so a second call replaces them rather than appending.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The index stored here is what onClick reports as the position.
            textView.setTag(i);
            textView.setOnClickListener(this);
            // MATCH_PARENT in both directions makes each line fill the flipper, so CENTER_VERTICAL
            // centers the text in the bar's height.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        mOnNoticeClickListener = onNoticeClickListener;
    }

    @Override
    public void onClick(View v) {
        // Every child was tagged with an Integer in addNotice, so the cast holds for views added
        // there.
        int position = (Integer) v.getTag();
        if (mOnNoticeClickListener != null) {
            mOnNoticeClickListener.onNoticeClick(position, mNotices.get(position));
        }
    }
}
