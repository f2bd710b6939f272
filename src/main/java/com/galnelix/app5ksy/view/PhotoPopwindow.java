/*
 * Builds a bottom action sheet in code: a vertical LinearLayout of full-width 50 dp rows on a
 * light gray background. The gaps between the rows let that background show through as separators.
 * Every row uses this window as its click listener. onClick tells the rows apart by identity,
 * posts the matching empty message to the constructor's handler, and dismisses. setText has to be
 * called before showing, or the first two rows have no labels.
 */
package com.galnelix.app5ksy.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.app5ksy.R;

/**
 * 底部弹出的图片操作框.
 * Two rows whose texts come from setText; tapping the first sends message 110 to the handler,
 * the second 111, and both close the window. A third row ("识别图中二维码", message 112) starts
 * hidden and setViewVisibility() toggles it. "取消" only closes the window.
 */
public class PhotoPopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the 110, 111 and 112 messages; onClick uses it without a null check, so the
     * constructor needs a non-null handler.
     */
    private Handler mHandler;
    private TextView mFirst;
    private TextView mSecond;
    private TextView mExtra;

    public PhotoPopwindow(Activity context, Handler handler) {
        mHandler = handler;
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.parseColor("#f0f0f0"));

        // The top margins of 0, 1 and 1 dp leave hairline gaps that show the gray background as
        // dividers; the 8 dp margin on the last row sets 取消 apart.
        mFirst = addItem(view, context, 0);
        mSecond = addItem(view, context, 1);
        mExtra = addItem(view, context, 1);
        mExtra.setText("识别图中二维码");
        // GONE rather than INVISIBLE takes the row out of the layout, so the window has only three
        // rows until setViewVisibility shows it.
        mExtra.setVisibility(View.GONE);
        TextView cancel = addItem(view, context, 8);
        cancel.setText("取消");
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景后点击外部和返回键可以关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
    }

    /**
     * Adds one styled row to parent and returns it. Sizes are given in dp and rounded to pixels:
     * at density 1.5 the row is 50 * 1.5 + 0.5 = 75.5, truncated to 75 px, and an 8 dp margin
     * becomes 12 px.
     */
    private TextView addItem(LinearLayout parent, Activity context, int topMarginDp) {
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density + 0.5f));
        params.topMargin = (int) (topMarginDp * density + 0.5f);
        parent.addView(item, params);
        return item;
    }

    /**
     * 设置两个选项的文字
     */
    public void setText(String first, String second) {
        mFirst.setText(first);
        mSecond.setText(second);
    }

    /**
     * 切换第三个选项(识别二维码)的显示和隐藏
     */
    public void setViewVisibility() {
        // Each call flips the state, so two calls leave the row hidden again.
        mExtra.setVisibility(mExtra.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == mFirst) {
            mHandler.sendEmptyMessage(110);
        } else if (v == mSecond) {
            mHandler.sendEmptyMessage(111);
        } else if (v == mExtra) {
            mHandler.sendEmptyMessage(112);
        }
        // Reached for every row, including 取消, which matches no branch and sends nothing.
        dismiss();
    }
}
