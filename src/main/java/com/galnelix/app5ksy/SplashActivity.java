/*
 * Shows a launch screen that fetches a list of splash ads, draws the first entry's image with
 * Glide, and runs a two-second countdown on the skip view before opening MainActivity. onCreate
 * calls initData to start the request. onSucceed either starts the Handler loop or leaves at once,
 * and onFailure also leaves. The Handler, onClick and the request callbacks share splashBean,
 * delayTime and isGoMain. Tapping the image opens MainActivity with the ad's link_url as the "url"
 * extra. Tapping the skip view, or letting the countdown drop below zero, opens MainActivity with
 * no extra. Once a tap sets isGoMain, the Handler stops re-sending ticks.
 */
package com.galnelix.app5ksy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.galnelix.app5ksy.bean.SplashBean;
import com.galnelix.app5ksy.data.API;
import com.galnelix.app5ksy.net.BaseObserver;
import com.galnelix.app5ksy.net.RetrofitFactory;
import com.galnelix.app5ksy.net.entity.BaseEntity;
import com.galnelix.app5ksy.rx.RxHelp;
import com.galnelix.app5ksy.view.ProgressJumpView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 开屏页
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    /**
     * Set by either tap. Once it is true the Handler stops scheduling ticks, so the countdown
     * cannot launch MainActivity a second time.
     */
    private boolean isGoMain = false;
    private static final int MSG_WHAT_NEW_TIME = 1;
    ImageView adImg;
    ProgressJumpView mJumpView;
    /**
     * Countdown in hundredths of a second. Going from 200 to 0 takes 201 ticks of 10 ms, and the
     * label reads 2, 1 and 0 at the values 200, 100 and 0.
     */
    private int delayTime = 200;
    SplashBean splashBean;//启动广告图
    /**
     * Each tick re-sends the next message after 10 ms, so every 100 ticks take about one second,
     * matching the whole-second label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_WHAT_NEW_TIME) {
                // A negative value means the countdown has run out. After the tick that shows 0,
                // delayTime is -1, so the next message lands in the else branch.
                if (delayTime >= 0) {
                    mJumpView.setProgress(delayTime);
                    if (delayTime % 100 == 0) {
                        mJumpView.setNote((delayTime / 100) + "");//显示在进度条上的倒计时提示
                    }
                    // Without this guard, a skip tap would leave the loop running, and goMain
                    // would be called again once delayTime went negative.
                    if (!isGoMain) {
                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_NEW_TIME, 10);//递归进行倒计时
                        delayTime--;
                    }

                } else {
                    goMain();
                    delayTime = 200;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        fullScreen(this);
        setContentView(R.layout.act_splash);
        adImg = (ImageView) findViewById(R.id.iv_ad_img);
        mJumpView = (ProgressJumpView) findViewById(R.id.pjv_btn);
        adImg.setOnClickListener(this);
        mJumpView.setOnClickListener(this);
        // initData runs after the views are looked up, because its callbacks write to adImg and
        // mJumpView.
        initData();
    }

    /**
     * 设置全屏
     *
     * @param activity
     */
    private void fullScreen(Activity activity) {
        // On Lollipop and later the layout extends under a transparent status bar. From KitKat up
        // to Lollipop a translucent status flag is set instead. Older versions keep the normal
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    private void initData() {
        // The request is only built here; it runs when it is subscribed at the end of this method.
        Observable<BaseEntity<List<SplashBean>>> listObservable = RetrofitFactory.getInstance().create(API.class).appSplash();
        BaseObserver<List<SplashBean>> baseObserver = new BaseObserver<List<SplashBean>>() {

            @Override
            protected void onSucceed(List<SplashBean> list) throws Exception {
                // A null or empty list skips the countdown and goes straight on to MainActivity.
                if (list != null && list.size() != 0) {
                    // Only the first entry is used, and any further entries are ignored.
                    splashBean = list.get(0);
                    Glide.with(SplashActivity.this).load(splashBean.getImg_url()).into(adImg);
                    mJumpView.setVisibility(View.VISIBLE);
                    // The first tick runs right away. Each later tick is rescheduled by the
                    // Handler itself.
                    mHandler.sendEmptyMessage(MSG_WHAT_NEW_TIME);
                } else {
                    goMain();
                }
            }

            @Override
            protected void onFailure(int error, String msg) throws Exception {
                // This passes the ad link only if an earlier success already set splashBean. A
                // failure on the first request goes straight on to MainActivity.
                if (splashBean != null) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("url", splashBean.getLink_url());
                    startActivity(intent);
                } else {
                    goMain();
                }
            }

            @Override
            protected void onRequestEnd() {
                super.onRequestEnd();
            }
        };
        //设置全局统计策略
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
        // Subscribing starts the request, and the outcome arrives in onSucceed or onFailure of
        // baseObserver.
        listObservable.compose(RxHelp.<BaseEntity<List<SplashBean>>>io_main()).subscribe(baseObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_img:
                // A tap on the image before the ad list arrives does nothing, because splashBean
                // is still null.
                if (splashBean != null) {
                    // Set before leaving so that a tick already queued redraws but neither
                    // reschedules nor reaches goMain.
                    isGoMain = true;
                    StatService.onEvent(SplashActivity.this, "A3", "[广告触发]", 1);
                    //点击进入广告页
                    finish();
                    // Unlike goMain, this passes the ad's link_url under the key "url".
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("url", splashBean.getLink_url());
                    startActivity(intent);
                }
                break;
            case R.id.pjv_btn:
                //跳过等待, 进入MainActivity
                isGoMain = true;
                // Skip works even while the request is still pending, because goMain needs no ad
                // data.
                goMain();
                break;
        }
    }

    /**
     * Opens MainActivity with no extras and finishes, so Back from MainActivity does not return to
     * this screen.
     */
    private void goMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
