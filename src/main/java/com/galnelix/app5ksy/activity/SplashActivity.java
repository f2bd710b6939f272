/*
 * Shows the launch screen: a worker thread fetches version and banner data, then the main thread
 * either runs a two-second countdown over an ad image before opening MainActivity, or shows a
 * four-page guide ViewPager that ends in MainActivity. The "is_finish" preference, which defaults
 * to true, picks the branch, and finishing the guide stores false. CheckUpdateRunnable fills mBean
 * and posts UPDATE_TEAY_TIME or MSG_WHAT_NET_ERROR to the handler, which reads mBean and the bound
 * views. adIsFinish gates the countdown loop and is set by onStart, onStop, the skip button and ad
 * clicks. A click on the ad opens one of several screens chosen by the banner's place code.
 */
package com.galnelix.app5ksy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.SplashBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.SplashProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ProgressJumpView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 启动页面
 */
public class SplashActivity extends Activity {

    // 消息记录（升级弹窗）
    private static final int MSG_SHOW_UPDATE_DIALOG = 100;
    // 消息记录（网络错误）
    private static final int MSG_WHAT_NET_ERROR = 300;
    // 消息记录（广告倒计时）
    private static final int UPDATE_TEAY_TIME = 103;
    // 服务器的版本号
    private double serverVersionCode;
    // 更新的内容
    private String updateDesc;
    // 下载的链接
    private String downloadURL;
    // 返回的数据信息
    private SplashBean mBean;

    /**
     * Shared by every ad-click branch in onClick; each branch builds a fresh Intent into it before
     * starting it.
     */
    private Intent intent;
    // 指引页图片
    private List<Integer> mDatas;
    /**
     * True while the guide pages are still to be shown, read from "is_finish" in onCreate; false
     * selects the ad countdown.
     */
    private boolean flag;

    @BindView(R.id.pjv_btn)
    ProgressJumpView llAd;

    @BindView(R.id.act_splash_indicator)
    LinearLayout actSplashIndicator;

    @BindView(R.id.iv_ad_img)
    ImageView ivAdImg;

    @BindView(R.id.act_splash_vp)
    ViewPager actSplashVp;

    @BindView(R.id.rl_show_ad)
    RelativeLayout rlShowAd;

    /**
     * When true, the countdown posts no further ticks, and the end-of-count step does not start
     * MainActivity again.
     */
    private boolean adIsFinish = false;

    //圆形进度条
    private int delayTime = 200;

    /**
     * Created on the main thread during construction, so its messages run on the main looper where
     * the views may be touched; the worker thread only posts message codes here.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEAY_TIME:
                    // mBean is never null here, because this code is only posted after mBean was
                    // set: by the worker on success, or by onStart after a null check.
                    final String smallpic = mBean.getGetVersionResult().get_banners().get_smallpic();
                    if (smallpic != null) {
                        llAd.setVisibility(View.VISIBLE);
                    } else {
                        llAd.setVisibility(View.GONE);
                    }
                    // Ad branch; the else part builds the guide pager instead.
                    if (!flag) {
                        if (delayTime >= 0) {
                            rlShowAd.setVisibility(View.VISIBLE);
                            // 圆形进度条更新
                            llAd.setProgress(delayTime);
                            // The note shows whole seconds: at 200 it reads "2", at 100 "1", at 0
                            // "0", and the ticks in between only move the progress ring.
                            if (delayTime % 100 == 0) {
                                llAd.setNote(delayTime / 100 + "");
                            }
                            // 加载广告图片
                            ImageLoaderProxy.getInstance()
                                    .displayImage(UIUtils.getContext(), smallpic,
                                            ivAdImg, R.drawable.shanp);

                            // Each message posts the next one after 10 ms. The 201 steps from
                            // 200 down to 0 therefore last about two seconds, matching the note.
                            if (!adIsFinish)
                                handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME, 10);
                            // Decremented after the next tick is posted, so the tick that sees 0
                            // still draws, and the following one (at -1) takes the else branch.
                            delayTime--;
                        } else {
                            // Only the first arrival at the end opens MainActivity; the counter is
                            // reset to 200 and the screen always finishes.
                            if (!adIsFinish) {
                                // 进入首页
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                adIsFinish = true;
                                delayTime = 200;
                            }
                            finish();

                        }
                    } else {
                        // Guide branch: indicator() clears and rebuilds the dots, so a repeated
                        // message, for example from onStart, does not add a second set.
                        indicator();
                        actSplashVp.setAdapter(new HomePagerAdater());
                    }
                    break;
                // On a failed or empty load, the ad branch still leaves for MainActivity after a
                // short delay, and the guide is still shown.
                case MSG_WHAT_NET_ERROR:
                    Toast.makeText(SplashActivity.this, "网络连接失败,请检查网络情况", Toast.LENGTH_SHORT).show();
                    if (!flag) {
                        gotoMainActivity();// 进入主页面
                    } else {
                        indicator();
                        actSplashVp.setAdapter(new HomePagerAdater());
                    }
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * On API 21 and up, content is laid out behind a transparent status bar; on API 16 to 20, the
     * translucent-status window flag is used instead.
     */
    private void initStatusBar() {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //4.1到5.0
        } else if (Build.VERSION.SDK_INT >= 16) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Writes the flag straight into the window attributes, and the next line adds it
            // through the window as well.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the lines below touch ivAdImg, actSplashVp, rlShowAd and
        // llAd.
        setContentView(initSuccessView());
        initStatusBar();
        mDatas = new ArrayList<Integer>();
        mDatas.add(R.drawable.yingd_1);
        mDatas.add(R.drawable.yingd_2);
        mDatas.add(R.drawable.yingd_3);
        mDatas.add(R.drawable.yingd_4);
        // Defaults to true, so the guide is shown until one of the guide exits stores false.
        flag = SPUtils.getBoolean(this, "is_finish", true);
        if (!flag) {
            ivAdImg.setVisibility(View.VISIBLE);
        } else {
            ivAdImg.setVisibility(View.GONE);
            actSplashVp.setVisibility(View.VISIBLE);
            rlShowAd.setVisibility(View.GONE);
        }
        // Kept hidden until the handler learns whether the banner has a small picture.
        llAd.setVisibility(View.GONE);
        // The network request starts last, after the views and mDatas it ends up using exist.
        new Thread(new CheckUpdateRunnable()).start();
    }


    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_splash, null);
        ButterKnife.bind(this, view);
        actSplashVp.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Viewpager指引页面指示器
     */
    @SuppressLint("ClickableViewAccessibility")
    private void indicator() {
        // Leaves the guide only on a leftward horizontal swipe released on the last page. Example:
        // down at (600, 400), up at (200, 450) gives absDisX 400 > absDisY 50 and endX < startX,
        // so MainActivity opens. Returning false lets the ViewPager still handle the touch.
        actSplashVp.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endX = event.getRawX();
                        float endY = event.getRawY();

                        float disX = endX - startX;
                        float disY = endY - startY;

                        float absDisX = Math.abs(disX);
                        float absDisY = Math.abs(disY);

                        // 当前是最后一个界面
                        if (actSplashVp.getCurrentItem() == mDatas.size() - 1) {
                            // 横向滑动
                            if (absDisX > absDisY) {
                                // 向左滑动时关闭指引界面，进入主界面，只会展示一次
                                if (endX < startX) {
                                    Intent intent = new Intent(SplashActivity.this,
                                            MainActivity.class);
                                    startActivity(intent);
                                    // Storing false makes later launches take the ad countdown
                                    // instead of the guide.
                                    SPUtils.putBoolean(UIUtils.getContext(), "is_finish", false);
                                    finish();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Clears old dots first so the child count stays equal to mDatas.size(), which
        // onPageSelected relies on.
        actSplashIndicator.removeAllViews();
        // One 10 dp dot per guide image with a 10 dp left margin; dot 0 starts highlighted to
        // match the pager's first page.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView ivIndicator = new ImageView(UIUtils.getContext());
            ivIndicator.setImageResource(R.drawable.weix);
            // 默认0位置高亮显示
            if (i == 0) {
                ivIndicator.setImageResource(R.drawable.xuanz);
            }

            int width = UIUtils.dp2Px(10);
            int height = UIUtils.dp2Px(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height);
            params.leftMargin = UIUtils.dp2Px(10);
            actSplashIndicator.addView(ivIndicator, params);
        }

        // Repaints every dot on each page change and highlights only the selected position; the
        // loop index doubles as the child index.
        actSplashVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDatas.size(); i++) {
                    ImageView ivIndicator = (ImageView) actSplashIndicator
                            .getChildAt(i);
                    ivIndicator.setImageResource(R.drawable.weix);
                    // 高亮显示当前位置
                    if (i == position) {
                        ivIndicator.setImageResource(R.drawable.xuanz);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**单击事件
     * @param view
     */
    @OnClick({R.id.iv_ad_img, R.id.pjv_btn})
    public void onClick(View view) {
        // The first stored Session row; null is treated as not logged in, which sends the task and
        // web branches to LoginActivity.
        Session mSession = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            // Acts only once data has loaded and the banner has a small picture; it sets
            // adIsFinish to stop the countdown but does not finish the splash screen.
            case R.id.iv_ad_img:
                // 广告图片点击
                if (mBean != null) {
                    final SplashBean.GetVersionResultBean.BannersBean banners = mBean.getGetVersionResult().get_banners();
                    if (banners.get_smallpic() != null) {
                        adIsFinish = true;
                        // place 0 opens a detail screen for the gid; 1 and 3 open WealTaskActivity
                        // when gid is 0, otherwise a task detail screen that needs a session; 2
                        // and 5 open a web page with ID 0 or 1 (5 needs a session); 4 opens
                        // SnatchShopActivity; 6 opens EventActivity. Any other value does nothing.
                        switch (banners.get_place()) {
                            case 0:
                                //  详情界面
                                intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                                // Starting an activity from the application context rather than an
                                // Activity requires FLAG_ACTIVITY_NEW_TASK, which is why every
                                // branch adds it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("gid", banners.get_gid());
                                UIUtils.getContext().startActivity(intent);
                                break;
                            case 1:
                                if (banners.get_gid() == 0) {
                                    intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().startActivity(intent);
                                } else {
                                    if (mSession != null) {
                                        // 游戏任务详情界面
                                        intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
                                        intent.putExtra("_uid", mSession.sessionId);
                                        intent.putExtra("id", banners.get_gid());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    } else {
                                        // 用户登录
                                        intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    }
                                }
                                break;
                            case 2:
                                intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                                intent.putExtra("ID", 0);
                                intent.putExtra("title", banners.get_btitle());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", banners.get_bhref());
                                UIUtils.getContext().startActivity(intent);
                                break;
                            case 3:
                                if (banners.get_gid() == 0) {
                                    intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().startActivity(intent);
                                } else {
                                    if (mSession != null) {
                                        // app任务详情界面
                                        intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                                        intent.putExtra("_uid", mSession.sessionId);
                                        intent.putExtra("id", banners.get_gid());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    } else {
                                        // 登录界面
                                        intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    }
                                }
                                break;
                            case 4:
                                //  夺宝界面
                                intent = new Intent(UIUtils.getContext(), SnatchShopActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                                break;
                            case 5:
                                if (mSession != null) {
                                    intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                                    intent.putExtra("ID", 1);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("url", banners.get_bhref());
                                    UIUtils.getContext().startActivity(intent);
                                } else {
                                    // 登录界面
                                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().startActivity(intent);
                                }
                                break;
                            case 6:
                                //   活动界面
                                intent = new Intent(UIUtils.getContext(), EventActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", banners.get_bhref());
                                startActivity(intent);
                                break;
                        }
                    }

                }
                break;
            // 跳过按钮
            case R.id.pjv_btn:
                // Skip button: opens MainActivity right away, and adIsFinish stops a pending tick
                // from posting more or opening MainActivity a second time.
                Intent mainMintent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainMintent);
                finish();
                adIsFinish = true;
                break;
        }
    }

    /**
     * Runs off the main thread because loadDataFromNet does network I/O; it writes mBean and the
     * version fields, then hands control to the handler by message code only.
     */
    private class CheckUpdateRunnable implements Runnable {
        @Override
        public void run() {
            SplashProtocol splashProtocol = new SplashProtocol();
            try {
                mBean = splashProtocol.loadDataFromNet("1");
                // A null result is treated like an IOException and produces the network-error
                // message.
                if (mBean != null) {
                    serverVersionCode = Double.parseDouble(mBean.getGetVersionResult().get_version());
                    downloadURL = mBean.getGetVersionResult().get_verurl();
                    updateDesc = mBean.getGetVersionResult().get_text();
                    handler.sendEmptyMessage(UPDATE_TEAY_TIME);
                } else {
                    handler.sendEmptyMessage(MSG_WHAT_NET_ERROR);
                }
            } catch (IOException e) {
                handler.sendEmptyMessage(MSG_WHAT_NET_ERROR);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If data is already loaded, for example when the screen comes back into view, the
        // countdown restarts from the current delayTime.
        actSplashVp.setVisibility(View.VISIBLE);
        if (mBean != null) {
            handler.sendEmptyMessage(UPDATE_TEAY_TIME);
        }
        // Cleared after posting, which is still in time: the posted tick runs later on the main
        // looper, sees false and keeps the loop going.
        adIsFinish = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown from posting more ticks while the screen is not visible.
        adIsFinish = true;
        System.gc();
    }

    /**
     * 进入首页
     */
    private void gotoMainActivity() {
        // Waits 500 ms before opening MainActivity and finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 500);
    }
    /**
     * Pager over the guide images in mDatas: each page is inflated, added to the container and
     * returned as its own key, so isViewFromObject compares by identity and destroyItem removes
     * that same view.
     */
    class HomePagerAdater extends PagerAdapter {

        @Override
        public int getCount() {
            if (mDatas != null) {
                return mDatas.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(UIUtils.getContext(), R.layout.item_splash_vp,
                    null);// 把布局转化成View对象
            ImageView icon = (ImageView) view.findViewById(R.id.item_splash_iv);
            Button btn = (Button) view.findViewById(R.id.item_splash_btn);
            // 根据位置找到对应图片的id
            Integer id = mDatas.get(position);
            icon.setImageResource(id);// 给imageView对象设置图片
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            // 当前item的位置等于最后一个
            if (position == mDatas.size() - 1) {
                btn.setVisibility(View.VISIBLE);
            }
            // Every page gets this listener, but only the last page's button is shown; it exits
            // the guide the same way the last-page swipe does.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                    startActivity(intent);
                    SPUtils.putBoolean(UIUtils.getContext(), "is_finish", false);
                    finish();
                }
            });
            container.addView(view);// 添加到容器中
            return view;// 把view返回
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
