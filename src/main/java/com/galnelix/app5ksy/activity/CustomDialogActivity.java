/*
 * Shows a small centered dialog-style screen that loads one banner entry from the server, then
 * shows the entry's title and icon and opens its link when the button is tapped. onCreate sizes
 * the dialog and submits LoadDataTask to a thread pool. The task stores the result in homeBean and
 * goes back to the main thread, either to initSuccessView or to show a retry message.
 * onViewClicked reads the same homeBean: with no usable data it submits another load, otherwise it
 * sends the first entry's link to QQ or to an in-app page.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.SelectableTextHelper;
import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.MyTextView;

import java.io.IOException;

/********************************************
 * 功能说明: 自定义Dialog 微信
 ********************************************/
public class CustomDialogActivity extends Activity {

    @BindView(R.id.item_dialog_wx_icon)
    ImageView itemDialogWxIcon;
    @BindView(R.id.item_dialog_wx_name)
    MyTextView itemDialogWxName;
    @BindView(R.id.item_dialog_wx_btn)
    TextView itemDialogWxBtn;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    private HomeBean homeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(UIUtils.getContext(), R.layout.item_dialog_kf_weixin, null);
        setContentView(view);
        ButterKnife.bind(this);
        //使用代码设置Dialog的宽高: 高=屏幕高*0.35, 宽=屏幕宽*0.7
        ViewGroup.LayoutParams params = dialog.getLayoutParams();
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        // Example on a 1080 x 1920 screen: height becomes (int)(1920 * 0.35) = 672 and width
        // (int)(1080 * 0.7) = 756, and the cast drops any fraction.
        params.height = (int)(d.getHeight() * 0.35);  //高度设置为屏幕的0.35
        params.width = (int)(d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
        //请求服务器数据
        LoadDataTask task = new LoadDataTask();
        // The task goes to a thread pool instead of running here, and it touches views only
        // through runOnUiThread.
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(task);

    }

    class LoadDataTask implements Runnable{
        @Override
        public void run() {
            HomePictureProtocol protocol = new HomePictureProtocol();
            try {
                // homeBean stays null until this succeeds. On IOException a message is shown, and
                // the button click loads again.
                homeBean = protocol.loadDataFromNet("12");

                // Views are changed on the main thread because Android lets only the thread that
                // created them update them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //主线程中更新界面
                        initSuccessView();
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemDialogWxName.setText("加载失败，点击重试");
                    }
                });
            }

        }
    }

    public void initSuccessView() {
        // Tapping outside the dialog closes the activity, but this is set only after a load has
        // returned.
        setFinishOnTouchOutside(true);//触摸外部可以自动结束
        getWindow().setGravity(Gravity.CENTER); //居中显示

        // Only the first banner entry is used. With none, the retry text is shown as for a failed
        // load, and the button click loads again.
        if (homeBean == null || homeBean.getGetAPPBannerResult() == null || homeBean.getGetAPPBannerResult().isEmpty()) {
            itemDialogWxName.setText("加载失败，点击重试");
            return;
        }
        HomeBean.GetAPPBannerResultBean getAPPBannerResultBean = homeBean.getGetAPPBannerResult().get(0);
        itemDialogWxName.setText(getAPPBannerResultBean.get_btitle());
        // Picasso shows the tztpic drawable while loading and when the image fails; RGB_565 uses 2
        // bytes per pixel instead of the 4 of ARGB_8888.
        Picasso.with(this).load(getAPPBannerResultBean.get_smallpic()).noFade().config(Bitmap.Config.RGB_565).error(R.drawable.tztpic).placeholder(R.drawable.tztpic).into(itemDialogWxIcon);
        // Makes the title text selectable with colored handles, and each finished selection is
        // passed to handleSelectedContent.
        SelectableTextHelper mSelectableTextHelper = new SelectableTextHelper.Builder(this, itemDialogWxName)
                .setSelectedColor(getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20).setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                .build();
        mSelectableTextHelper.setSelectListener(new SelectableTextHelper.OnSelectListener() {

            @Override
            public void onTextSelected(CharSequence content) {
                handleSelectedContent(content);
            }
        });


    }

    static void handleSelectedContent(CharSequence content) {

    }

    @OnClick(R.id.item_dialog_wx_btn)
    public void onViewClicked() {
        // Same emptiness test as initSuccessView, so a tap while the retry text shows starts a new
        // load. A tap while the first load is still running also submits a second request.
        if(homeBean == null || homeBean.getGetAPPBannerResult() == null || homeBean.getGetAPPBannerResult().isEmpty()){
            ThreadPoolProxyFactory.createNormalThreadProxy().submit(new LoadDataTask());
            return;
        }

        if (!homeBean.getGetAPPBannerResult().get(0).get_bhref().contains("http")) {
            //通过QQ打开二维码链接
            Intent intent = new Intent();
            // The href is appended as it is, after the encoded "k=", with no further encoding.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" +
                    homeBean.getGetAPPBannerResult().get(0).get_bhref()));
            // startActivity throws when no installed app handles the mqqopensdkapi scheme; the
            // catch ignores that and any other exception, so the tap then does nothing.
            try {
                startActivity(intent);
            } catch (Exception e) {
            }

        } else {
            //网页链接在应用内打开
            Intent intent = new Intent(UIUtils.getContext(),NewDeatialActivity.class);
            // The start goes through UIUtils.getContext() instead of this activity;
            // FLAG_ACTIVITY_NEW_TASK lets it succeed even when that context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ID", 2);
            intent.putExtra("url", homeBean.getGetAPPBannerResult().get(0).get_bhref());
            UIUtils.getContext().startActivity(intent);
        }
    }
}
