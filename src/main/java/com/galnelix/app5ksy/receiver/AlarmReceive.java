/*
 * Starts MatrixGameAppService every time the broadcast arrives and does not read the received
 * intent. It also declares an inner CustomDialog, built entirely in code, that shows an offline
 * notice: a title, a message saying the account logged in on another device, a divider, and a row
 * of two buttons. The left button only closes the dialog, while the right one closes it and opens
 * LoginActivity. The constructor has to configure the window before it calls setContentView.
 */
package com.galnelix.app5ksy.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.service.MatrixGameAppService;
import com.galnelix.app5ksy.uitls.BitmapCache;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

public class AlarmReceive extends BroadcastReceiver {
    /**
     * If the service is already running, Android does not create a second instance; it delivers
     * this start request to the running one.
     */
    @Override
    public void onReceive(Context context,  Intent i) {
        Intent intent=new Intent(context, MatrixGameAppService.class);
        context.startService(intent);
    }

    /**
     * Inner (non-static) dialog that keeps its views in fields, and the button listeners reach it
     * through dia.
     */
    class CustomDialog extends Dialog{
        Context ctx;
        Dialog dia;
        TextView tv;
        private LinearLayout content;
        private Drawable drawable;
        public CustomDialog(Context context) {
            super(context);
            ctx=context;

            // The anonymous click listeners below dismiss through this reference and check
            // isShowing first, so a dialog that is not on screen is left alone.
            dia=this;
            // Android requires requestFeature to run before any content is added, so this call
            // must stay ahead of setContentView at the end of the constructor.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the rounded content drawable show its corners
            // instead of the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (content == null) {
                content = new LinearLayout(ctx);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setGravity(Gravity.CENTER_VERTICAL);
                // These params start as wrap_content and are later set to 250dp by 40dp before
                // they size the button row.
                LinearLayout.LayoutParams lpcancel = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if(drawable==null)
                    drawable = BitmapCache.SampleViewUtil.getCorner(0XFFF8F8F8,7,0);
                content.setBackground(drawable);
                TextView title=new TextView(ctx);
                title.setTextColor(0XAA000000);
                title.setText("下线通知");
                title.setGravity(Gravity.CENTER);
                title.setTextSize(16);
                // The title spans 250dp, the same width as the divider and the button row, which
                // keeps the columns aligned.
                LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(UIUtils.dp2Px(250),UIUtils.dp2Px(40));
                content.addView(title,titleParams);
                tv = new TextView(ctx);
                tv.setTextColor(0X88000000);
                tv.setText("您的账号 在另一台设备上登陆，如非本人操作，登陆密码有可能泄露，请立即登陆修改");
                tv.setTextSize(14);
                // 230dp plus the 10dp left and right margins adds up to 250dp, matching the title
                // width.
                LinearLayout.LayoutParams tvParams=new LinearLayout.LayoutParams(UIUtils.dp2Px(230),UIUtils.dp2Px(70));
                tvParams.leftMargin=UIUtils.dp2Px(10);
                tvParams.rightMargin=UIUtils.dp2Px(10);
                content.addView(tv,tvParams);

                View hLine=new View(context);
                // The horizontal divider is 1dp tall and 250dp wide and separates the message from
                // the buttons.
                LinearLayout.LayoutParams hLineParams=new LinearLayout.LayoutParams(UIUtils.dp2Px(250),UIUtils.dp2Px(1));
                hLine.setBackgroundColor(0XFFEAEAEA);
                hLine.setLayoutParams(hLineParams);
                content.addView(hLine, hLineParams);

                LinearLayout group=new LinearLayout(ctx);
                group.setGravity(Gravity.CENTER);
                group.setOrientation(LinearLayout.HORIZONTAL);

                TextView cancel = new TextView(ctx);
                cancel.setTextSize(16);
                cancel.setGravity(Gravity.CENTER);
                cancel.setText("退出登录");
                cancel.setTextColor(0XFFFF5400);
                // The cancel button only dismisses the dialog and starts nothing else.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dia != null && dia.isShowing())
                            dia.dismiss();
                    }
                });
                View vLine=new View(context);
                // The vertical divider is 1dp wide and 40dp tall, the same height as the buttons,
                // so it spans the whole row.
                LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(UIUtils.dp2Px(1),UIUtils.dp2Px(40));
                vLine.setBackgroundColor(0XFFEAEAEA);
                vLine.setLayoutParams(lineParams);
                TextView confirm=new TextView(ctx);
                confirm.setTextSize(16);
                confirm.setGravity(Gravity.CENTER);
                confirm.setText("立即登录");
                confirm.setTextColor(0XFFFF5400);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When CommonUtils.isFastDoubleClick() returns true, the tap is ignored
                        // entirely, and nothing is dismissed or launched.
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (dia != null && dia.isShowing())
                            dia.dismiss();
                        Intent intent=new Intent(UIUtils.getContext(), LoginActivity.class);
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                        // context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

                // The margins mirror each other: cancel uses 10dp outside and 20dp inside, and
                // confirm uses 20dp inside and 10dp outside, so the vertical divider sits centred
                // between two equally weighted buttons.
                LinearLayout.LayoutParams confirmParams=new LinearLayout.LayoutParams(UIUtils.dp2Px(105),UIUtils.dp2Px(40));
                confirmParams.weight=1;
                confirmParams.leftMargin=UIUtils.dp2Px(20);
                confirmParams.rightMargin=UIUtils.dp2Px(10);

                LinearLayout.LayoutParams cancelParams=new LinearLayout.LayoutParams(UIUtils.dp2Px(105),UIUtils.dp2Px(40));
                cancelParams.weight=1;
                cancelParams.leftMargin=UIUtils.dp2Px(10);
                cancelParams.rightMargin=UIUtils.dp2Px(20);

                lpcancel.width = UIUtils.dp2Px(250);
                lpcancel.height = UIUtils.dp2Px(40);
                // Views are laid out left to right in the order they are added: cancel, then the
                // divider, then confirm.
                group.addView(cancel, cancelParams);
                group.addView(vLine, lineParams);
                group.addView(confirm, confirmParams);
                content.addView(group, lpcancel);
            }
            setContentView(content);
        }
    }
}
