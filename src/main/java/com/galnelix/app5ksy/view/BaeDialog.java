/*
 * Dialog whose every constructor applies the style_dialog theme, ignoring any theme or cancel
 * arguments. Touch events on its own window are reported as unhandled.
 */
package com.galnelix.app5ksy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.galnelix.app5ksy.R;

public class BaeDialog extends Dialog {

    public BaeDialog(Context context) {
        super(context, R.style.style_dialog);
    }

    public BaeDialog(Context context, int themeResId) {
        super(context, R.style.style_dialog);
    }

    protected BaeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.style_dialog);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returning false skips Dialog's default handling here, so touches that reach the window
     * itself, such as taps outside the content, do not cancel it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
