/*
 * Lets the grid take the full height of its rows, so it shows every item without scrolling inside
 * a ListView or ScrollView.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部条目的GridView, 用在ListView或ScrollView里面(自身不滚动).
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制, 让所有条目都显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size must fit in MeasureSpec's low 30 bits, and AT_MOST lets the grid stop at the
        // height of its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
