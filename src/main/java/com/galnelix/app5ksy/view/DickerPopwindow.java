/*
 * Full-width popup where the user types an expected price. Pressing its button checks the text and
 * posts it to the handler given at construction. The popup stays open after a successful send, so
 * closing it is left to the caller. It is focusable so the text field can take input, and outside
 * touches are enabled so tapping elsewhere closes it.
 */
package com.galnelix.app5ksy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.uitls.StringUtils;

/**
 * 议价弹出框
 */
public class DickerPopwindow extends PopupWindow implements View.OnClickListener {

    private final TextView btnTakePhoto;
    private Context mContext;
    private Handler mHandler;

    private final EditText etMoney;

    /**
     * The handler must be non-null; it receives message code 110 with the trimmed text as obj.
     */
    public DickerPopwindow(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.mHandler = handler;
        // Inflating against a throwaway LinearLayout with attachToRoot false resolves the layout's
        // root params without attaching the view anywhere.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_dicker,
                new LinearLayout(mContext), false);
        setContentView(view);

        btnTakePhoto = (TextView) view.findViewById(R.id.pop_dicker_btn);
        etMoney = (EditText) view.findViewById(R.id.pop_dicker_et);

        btnTakePhoto.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A background drawable is set so the outside-touch setting can dismiss the popup; the
        // colour is translucent black.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_dicker_btn:
                // The text is checked in order: empty shows a toast, then a parsed value below 6
                // shows another. For example "5.5" is rejected and "6" is accepted. The message
                // carries the string, not the parsed number.
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    Toast.makeText(mContext, "亲，期望价格不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                } else if (StringUtils.parseMoney(money) < 6) {
                    Toast.makeText(mContext, "亲，期望价格不能低于6.0元", Toast.LENGTH_SHORT).show();
                    return;
                }
                Message msg = new Message();
                msg.what = 110;
                msg.obj = money;
                mHandler.sendMessage(msg);
                break;
            default:
                dismiss();
                break;
        }
    }
}
