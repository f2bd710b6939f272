/*
 * Drop-down list of three sort options. The option whose label equals the name passed in is
 * highlighted. Clicking an option sends its label and a code to the handler and dismisses the
 * popup. Tapping the surrounding frame only dismisses it. On API 24 and above, the height is
 * recomputed at show time to fill the space below the anchor.
 */
package com.galnelix.app5ksy.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * 首页排序选择弹出框
 */
public class HomeSelectorPopwindow extends PopupWindow implements View.OnClickListener {

    private final TextView btnNewsIssue;
    private final TextView btnPriceLowest;
    private final TextView btnPriceTall;
    private Handler mHandler;

    /**
     * with is the popup width in pixels. Any name other than the first two labels, including null,
     * highlights the third option.
     */
    public HomeSelectorPopwindow(Handler handler, String name, int with) {
        this.mHandler = handler;
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.popwindow_home_selectot,
                new LinearLayout(UIUtils.getContext()), false);
        setContentView(view);

        btnNewsIssue = (TextView) view.findViewById(R.id.home_btnNewsIssue);
        btnPriceLowest = (TextView) view.findViewById(R.id.home_btnPriceLowest);
        btnPriceTall = (TextView) view.findViewById(R.id.home_btnPriceTall);
        ImageView ivNewsIssue = (ImageView) view.findViewById(R.id.home_iv_NewsIssue);
        ImageView ivPriceLowest = (ImageView) view.findViewById(R.id.home_iv_PriceLowest);
        ImageView ivPriceTall = (ImageView) view.findViewById(R.id.home_iv_PriceTall);
        FrameLayout oTher = (FrameLayout) view.findViewById(R.id.fl_home_other);

        btnNewsIssue.setOnClickListener(this);
        btnPriceLowest.setOnClickListener(this);
        btnPriceTall.setOnClickListener(this);
        oTher.setOnClickListener(this);

        // All three rows are reset to hidden marker and black text first, so exactly one row ends
        // up highlighted.
        ivNewsIssue.setVisibility(View.GONE);
        ivPriceLowest.setVisibility(View.GONE);
        ivPriceTall.setVisibility(View.GONE);
        btnNewsIssue.setTextColor(Color.parseColor("#000000"));
        btnPriceLowest.setTextColor(Color.parseColor("#000000"));
        btnPriceTall.setTextColor(Color.parseColor("#000000"));

        // Matching uses the same label strings that onClick sends, so feeding a received msg.obj
        // back in as name highlights the option that was chosen.
        if ("综合查询".equals(name)) {
            ivNewsIssue.setVisibility(View.VISIBLE);
            btnNewsIssue.setTextColor(Color.parseColor("#FF5400"));
        } else if ("折扣由低到高".equals(name)) {
            ivPriceLowest.setVisibility(View.VISIBLE);
            btnPriceLowest.setTextColor(Color.parseColor("#FF5400"));
        } else {
            ivPriceTall.setVisibility(View.VISIBLE);
            btnPriceTall.setTextColor(Color.parseColor("#FF5400"));
        }

        this.setWidth(with);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A translucent background drawable lets outside touches dismiss the popup, while
        // focusable keeps key and back events on it.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.AnimDown);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Android 7.0 起 MATCH_PARENT 会盖住锚点，改为锚点下方剩余高度
        if (Build.VERSION.SDK_INT >= 24) {
            // For example, a 1920-pixel-high screen with the anchor's visible bottom at 300 gives
            // a height of 1620, so the popup starts under the anchor.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // One Message per click; codes 112, 113 and 114 tell the receiver which option was picked,
        // and obj holds its label.
        Message msg = new Message();
        switch (v.getId()) {
            case R.id.home_btnNewsIssue:
                msg.obj = "综合查询";
                msg.what = 112;
                mHandler.sendMessage(msg);
                dismiss();
                break;
            case R.id.home_btnPriceLowest:
                msg.obj = "折扣由低到高";
                msg.what = 113;
                mHandler.sendMessage(msg);
                dismiss();
                break;
            case R.id.home_btnPriceTall:
                msg.obj = "折扣由高到低";
                msg.what = 114;
                mHandler.sendMessage(msg);
                dismiss();
                break;
            // Only the surrounding fl_home_other frame reaches here; it dismisses without sending
            // anything.
            default:
                dismiss();
                break;
        }
    }
}
