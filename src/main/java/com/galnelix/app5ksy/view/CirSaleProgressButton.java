package com.galnelix.app5ksy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 交易详情页的下载按钮, 与CirProgressButton相同(setProgress, setProgressDrawable, setText).
 */
public class CirSaleProgressButton extends CirProgressButton {

    public CirSaleProgressButton(Context context) {
        super(context);
    }

    public CirSaleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirSaleProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
