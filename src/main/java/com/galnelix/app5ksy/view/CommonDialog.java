/*
 * A Builder gathers settings into its private DialogParams. create() then builds a CommonDialog
 * with the stored theme and calls apply, which chooses the content view, sets the title feature,
 * cancelable flag, size, gravity and animation on the window. Content comes from a given View or
 * an inflated layout; if neither is set, create throws. The Builder defaults to
 * R.style.dialog_theme, while the direct constructors default to theme 0. findViewById-based
 * helpers only work after apply has set the content.
 */
package com.galnelix.app5ksy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galnelix.app5ksy.R;

/**
 * 通用弹窗,支持下列功能：
 * 1.内容页面设置（支持布局或者ｖｉｅｗ ）
 * 2.大小动态设置（width,height）
 * 3.显示位置dialog图层相当于屏幕位置（gravity = Gravity.CENTER等）
 * 4.点击区域屏蔽设置（setCancelable(false)）
 *
 */
public class CommonDialog extends Dialog {

    private View mDialogView;

    /**
     * Static, so every CommonDialog shares them and the last setLayoutParams call wins.
     */
    private static int xPosition;
    private static int yPosition;

    /**
     * Theme 0 makes Dialog use the platform's default dialog theme.
     */
    public CommonDialog(Context context) {//主题
        this(context, 0);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        // findViewById returns null before content is set or for an unknown id, which makes this
        // throw NullPointerException.
        findViewById(id).setOnClickListener(listener);
    }

    public void setText(int id, String text) {
        // The cast assumes id names a TextView.
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
    }

    public View getView(int id) {
        return findViewById(id);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 窗体第一次显示的点击事件
     */
    public void onEvent() {

    }

    private void apply(Builder.DialogParams params) {
        if (params.mView == null && params.mViewLayoutResId == 0) {
            throw new NullPointerException("请设置布局!!! 请检查是否有拷贝布局文件到项目中");
        }
        // A given View takes precedence; the layout id is used only when no View was set.
        mDialogView = params.mView;
        if (mDialogView == null) {//如果未设置弹窗视图,这动态创建
            mDialogView = View.inflate(params.context, params.mViewLayoutResId, null);
        }
        if (params.mNoTitle) {
            // requestFeature must be called before adding content  对话框无标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // With a title bar, content is set before the window is configured; without one, it is set
        // last, after the feature request.
        if (!params.mNoTitle) {
            setContentView(mDialogView);
        }
        setCancelable(params.mCancelable);
        // height and width 设置dialog 大小
        Window dialogWindow = getWindow();
        // Both default to 0, so callers set them in pixels or as LayoutParams constants such as
        // MATCH_PARENT.
        dialogWindow.setLayout(params.mWidth, params.mHeight);
        dialogWindow.setGravity(params.mGravity);
        dialogWindow.getDecorView().setDrawingCacheEnabled(true);
        dialogWindow.getDecorView().buildDrawingCache();

        // 0 keeps the theme's window animation.
        if (params.mAnimation != 0) {
            dialogWindow.setWindowAnimations(params.mAnimation);
        }

        if (params.mNoTitle) {
            setContentView(mDialogView);
        }
    }

    public static class Builder {
        private DialogParams P;

        public Builder(Context context) {
            this(context, R.style.dialog_theme);
        }

        public Builder(Context context, int themeResId) {
            P = new DialogParams(context, themeResId);
        }

        public Builder setView(int viewLayoutResID) {
            // The two setView overloads clear each other's field, so the last call decides the
            // content.
            P.mView = null;
            P.mViewLayoutResId = viewLayoutResID;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            return this;
        }

        public Builder setWidth(int width) {
            P.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            P.mHeight = height;
            return this;
        }

        public Builder setLayoutParams(int lefTopX, int leftTopY) {//主要用于父视图将显示的位置
            // Writes the dialog's static fields rather than the params, so the value is not tied
            // to this builder.
            xPosition = lefTopX;
            yPosition = leftTopY;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {//用于阻断区域点击
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setNoTitle(boolean noTitle) {
            P.mNoTitle = noTitle;
            return this;
        }

        public Builder setGravity(int gravity) {
            P.mGravity = gravity;
            return this;
        }

        public Builder showAnimation(int animationStyle) {
            P.mAnimation = animationStyle;
            return this;
        }

        public CommonDialog create() {
            // Each call builds a new dialog from the same params, so one Builder can create
            // several dialogs.
            CommonDialog dialog = new CommonDialog(P.context, P.themeResId);
            dialog.apply(P);
            return dialog;
        }

        private static class DialogParams {

            public Context context;
            public int themeResId = 0;

            public View mView = null;
            public int mViewLayoutResId = 0;

            public int mWidth = 0;
            public int mHeight = 0;

            public int mGravity = Gravity.CENTER;//默认为居中显示
            /**
             * Passed to Dialog.setCancelable in apply.
             */
            public boolean mCancelable = true;//阻塞弹窗以外区域的事件
            public int mAnimation = 0;

            public boolean mNoTitle = true;

            private DialogParams(Context context, int themeResId) {
                this.context = context;
                this.themeResId = themeResId;
            }
        }
    }

}
