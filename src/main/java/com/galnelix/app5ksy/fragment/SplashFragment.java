/*
 * Runs the app's launch screen: on first run it shows a four-page guide pager, otherwise a
 * server-supplied ad image with a countdown button of about two seconds, and then hands control
 * back to MainActivity. onCreateView starts TaskRunnable on a pool thread, which fetches banner
 * and version data, writes preferences and posts a message. MyHandler then either builds the guide
 * through indicator and SlpashPagerAdater or drives the countdown by reposting itself every 10 ms.
 * Fields such as flag, delayTime, adIsFinish, isApp, mBean and loadBean are shared between the
 * worker, the handler, lifecycle callbacks and the click handler. onStart and onStop use them to
 * resume the countdown when the user comes back.
 */
package com.galnelix.app5ksy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.EventActivity;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.H5Activity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.SnatchShopActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.LoadBean;
import com.galnelix.app5ksy.bean.SplashBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.SplashProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ProgressJumpView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SplashFragment extends Fragment{
    @BindView(R.id.act_splash_vp)
    ViewPager actSplashVp;
    @BindView(R.id.act_splash_indicator)
    LinearLayout actSplashIndicator;
    @BindView(R.id.iv_ad_img)
    ImageView ivAdImg;
    @BindView(R.id.pjv_btn)
    ProgressJumpView pjvBtn;
    @BindView(R.id.rl_show_ad)
    RelativeLayout rlShowAd;
    public Context mContext;
    private MainActivity activity;
    /**
     * True when onStart should not restart the countdown. onStop clears it unless the user left by
     * tapping the ad, and onStart sets it back after restarting.
     */
    public boolean adIsFinish=true;
    /**
     * True while the guide pages still have to be shown. It is read from the "is_finish"
     * preference with a default of true, so a fresh install shows the guide, and it is set to
     * false once the handler builds the guide. While it is false, TaskRunnable also fetches the ad
     * and version data.
     */
    private boolean flag;
    private SplashBean mBean;
    private String downloadURL;
    /**
     * URL of the ad image, written by TaskRunnable. Being static, it keeps a value fetched by an
     * earlier instance of this fragment in the same process. The handler shows the ad and the skip
     * button only when it is non-null.
     */
    private static String smallpic;
    private double serverVersionCode;
    private ArrayList<Integer> mDatas;//用于显示图片
    /**
     * Countdown measured in 10 ms ticks, so 200 ticks is about two seconds. The handler decrements
     * it once per tick and leaves the splash when it drops below zero; -1 also tells onStart and
     * the skip button that the countdown is over.
     */
    private int delayTime = 200;
    private static final int MSG_WHAT_NET_ERROR = 300;
    private static final int UPDATE_TEAY_TIME = 103;
    /**
     * Created when the fragment is constructed, so messages run on that thread's looper.
     * TaskRunnable posts to it from a pool thread, which keeps all view work inside handleMessage.
     */
    private final Handler handler = new MyHandler(this);
    private Intent intent;
    /**
     * Created and marked by TaskRunnable. Until that run reaches it, the field is null, onStart
     * and onStop do nothing, and every exit goes to dismissSplash.
     */
    private LoadBean loadBean;
    /**
     * Set when the ad image is tapped, so onStop knows the user left for the ad target and keeps
     * adIsFinish true.
     */
    private boolean isApp=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_splash, null);
        ButterKnife.bind(this, inflate);
        // The cast assumes the host is MainActivity, whose dismissSplash and finish are called
        // later.
        activity=  (MainActivity) getActivity();
        flag = SPUtils.getBoolean(UIUtils.getContext(),"is_finish",true);
        // Network work runs off the main thread; its result reaches the UI only through handler
        // messages.
        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new TaskRunnable());
        return inflate;
    }

    /**
     * Sets up the guide: fills mDatas with the four guide drawables, installs a swipe detector for
     * leaving from the last page, and rebuilds the dot indicator. Both handler branches that show
     * the guide call it.
     */
    private  void indicator() {
        mDatas = new ArrayList<>();
        mDatas.add(R.drawable.yingd_1);
        mDatas.add(R.drawable.yingd_2);
        mDatas.add(R.drawable.yingd_3);
        mDatas.add(R.drawable.yingd_4);

        // Watches raw touch coordinates to detect a left swipe on the last page, which the pager
        // cannot report because there is no next page.
        actSplashVp.setOnTouchListener(new View.OnTouchListener() {
            private float startX,endX;
            private float startY,endY;
            private float distanceX;
            private float distanceY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获取按下的坐标(X轴/Y轴)
                        startX = event.getRawX();
                        startY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //获取移动以后的坐标
                         endX = event.getRawX();
                         endY = event.getRawY();
                        //算移动差值
                         distanceX = Math.abs(startX - endX);
                         distanceY = Math.abs(startY - endY);

                        // Acts only on the last page (index 3 with four drawables) and only for a
                        // mostly horizontal leftward gesture. For example, down at x=600,y=400 and
                        // up at x=200,y=450 gives dx=400 > dy=50 with endX<startX, so the splash
                        // is left.
                        if(actSplashVp.getCurrentItem()==mDatas.size()-1) {
                            if (distanceX > distanceY && endX < startX) {
                                if (loadBean!=null&&!loadBean.BaiDuResResult){
                                    activity.finish();
                                    Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }else{
                                    activity.dismissSplash();
                                }
                                // Persisting false makes later launches read flag as false and
                                // skip the guide.
                                SPUtils.putBoolean(UIUtils.getContext(), "is_finish", false);
                            }
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so ViewPager still scrolls
                // normally.
                return false;
            }
        });
        // Clearing first keeps the dot count equal to the page count when indicator runs again:
        // four dots, not eight.
        actSplashIndicator.removeAllViews();

        // One 10dp dot per page with a 10dp left gap; the first dot starts selected to match page
        // 0.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView ivIndicator = new ImageView(UIUtils.getContext());
            ivIndicator.setImageResource(R.drawable.weix);
            if(i==0){
                ivIndicator.setImageResource(R.drawable.xuanz);
            }
            int width = UIUtils.dp2Px(10);
            int height = UIUtils.dp2Px(10);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, height);
            params.leftMargin = UIUtils.dp2Px(10);
            actSplashIndicator.addView(ivIndicator, params);
        }


        // On each selection every dot is reset and only the one at the new position is marked.
        actSplashVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDatas.size(); i++) {
                    // The cast relies on the children being the dot image views added above, in
                    // page order.
                    ImageView ivIndicator = (ImageView) actSplashIndicator.getChildAt(i);
                    ivIndicator.setImageResource(R.drawable.weix);
                    // 根据条件设置是否选中
                    if(i==position){
                        ivIndicator.setImageResource(R.drawable.xuanz);
                    }

                }
            }
                @Override
                public void onPageScrollStateChanged ( int state){
                }

        });
    }

    /**
     * Restarts the ad countdown when the fragment becomes visible again. This happens only after
     * TaskRunnable has set loadBean, when the activity was started with a data URI, and while
     * delayTime has not run out or been set to -1 by the skip button. With a "showPage" query
     * parameter it always restarts; without one it restarts only if onStop set adIsFinish to
     * false.
     */
    @Override
    public void onStart() {
        super.onStart();
        Uri uri = activity.getIntent().getData();
        if (loadBean!=null&&loadBean.BaiDuResResult&&uri != null&&delayTime>=0) {
            String showPage = uri.getQueryParameter("showPage");
            if (TextUtils.isEmpty(showPage)) {
                if (!adIsFinish) {
                    // Pending ticks are removed before a new one is sent because each tick reposts
                    // itself; two live chains would count down twice as fast.
                    handler.removeMessages(UPDATE_TEAY_TIME);
                    handler.sendEmptyMessage(UPDATE_TEAY_TIME);
                    adIsFinish=true;
                }
            } else {
                handler.removeMessages(UPDATE_TEAY_TIME);
                handler.sendEmptyMessage(UPDATE_TEAY_TIME);
                adIsFinish=true;
            }
        }
    }

    /**
     * Records whether a later onStart may resume the countdown. A stop caused by tapping the ad
     * (isApp) keeps adIsFinish true, and any other stop sets it false. Nothing changes before
     * TaskRunnable has created loadBean.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (loadBean!=null&&loadBean.BaiDuResResult){
            if (!isApp){
                adIsFinish=false;
            }else{
                adIsFinish=true;
            }
        }

    }

    /**
     * Loads banner list "48" and, when the guide is already done, splash data "3". It stores the
     * results in fields and preferences, then posts UPDATE_TEAY_TIME, or MSG_WHAT_NET_ERROR if a
     * load throws IOException. An IOException from the first load skips everything after it,
     * leaving loadBean as it was.
     */
    class TaskRunnable implements Runnable{
        private    String[] split;
        @Override
        public void run() {
            SplashProtocol protocol = new SplashProtocol();
            try {
                HomeBean downloadBean = new HomePictureProtocol().loadDataFromNet("48");
                //如果显示广告页面,进行访问服务器,获取版本号信息
                if (!flag) {
                    mBean = protocol.loadDataFromNet("3");
                    if (mBean!=null&&mBean.getGetVersionResult() != null) {
                        if (mBean.getGetVersionResult().get_version() != null) {
                            // The version string is parsed as a double, so "2.1" becomes 2.1; a
                            // missing version falls back to 1.0.
                            serverVersionCode = Double.parseDouble(mBean.getGetVersionResult().get_version());
                        } else {
                            serverVersionCode = 1.0;
                        }
                        downloadURL = mBean.getGetVersionResult().get_verurl();

                        if ( mBean.getGetVersionResult().get_banners()!=null) {
                            // Without banners, smallpic keeps whatever value it already had.
                            smallpic = mBean.getGetVersionResult().get_banners().get_smallpic();
                        }
                    }

                }
                if(loadBean==null){
                    loadBean = new LoadBean();
                }
                // Set true on every run that gets this far, then mirrored to the "load"
                // preference.
                loadBean.BaiDuResResult=true;
                SPUtils.putBoolean(UIUtils.getContext(), "load", loadBean.BaiDuResResult);
                if (downloadBean!=null) {
                    List<HomeBean.GetAPPBannerResultBean> list = downloadBean.getGetAPPBannerResult();
                    if (list != null && list.size() > 0) {
                        HomeBean.GetAPPBannerResultBean bannerResultBean = list.get(0);
                        // The first banner's href holds a comma-separated channel list. For
                        // example, "a1,b2,c3" splits into three entries, and the check passes only
                        // if the app's channel id, or Constants.SPREADID when that id is empty,
                        // equals one of them exactly. A null href gives an empty array, so the
                        // check fails.
                        String result = bannerResultBean.get_bhref();//包含渠道号的集合
                        final String[] split = result == null ? new String[0] : result.split(",");
                        //判断是否显示加载首页的按钮
                        String bdid = TextUtils.isEmpty(MyApplication.channlid) ? Constants.SPREADID : MyApplication.channlid;
                        boolean isShowLoad = Arrays.asList(split).contains(bdid);
                        // The result is only persisted here; nothing in this fragment reads it
                        // back. An empty banner list leaves the preference unchanged, while a null
                        // response writes false.
                        SPUtils.putBoolean(UIUtils.getContext(), "isShowLoad", isShowLoad);
                    }
                }
                else {
                    SPUtils.putBoolean(UIUtils.getContext(), "isShowLoad", false);
                }
              // Posted after all fields are written, so handleMessage sees the fetched data.
              handler.sendEmptyMessage(UPDATE_TEAY_TIME);
            } catch (IOException e) {
                handler.sendEmptyMessage(MSG_WHAT_NET_ERROR);
                e.printStackTrace();

            }
        }
    }
    /**
     * Static with a weak reference, so delayed messages in the queue do not keep the fragment
     * alive. Once the fragment is collected, its messages are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<SplashFragment> mWeakReference;

        MyHandler(SplashFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashFragment activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case UPDATE_TEAY_TIME:
                        //首次安装时显示引导页,否则显示广告图片
                        if (!activity.flag) {
                            //显示图片,让倒计时生效
                            if (activity.actSplashVp != null) {
                                // Ad mode: the guide pager is hidden.
                                activity.actSplashVp.setVisibility(View.GONE);
                            }
                            if (activity.pjvBtn != null) {
                                // The ad image and skip button appear only when a smallpic URL is
                                // known. Picasso shows the shanp drawable while loading and on
                                // failure, and decodes as RGB_565 to halve memory per pixel.
                                if (smallpic != null&&activity.ivAdImg != null) {
                                    Picasso.with(UIUtils.getContext())
                                            .load(smallpic)
                                            .config(Bitmap.Config.RGB_565)
                                            .fit()
                                            .error(R.drawable.shanp)
                                            .placeholder(R.drawable.shanp)
                                            .into(activity.ivAdImg);
                                    activity.pjvBtn.setVisibility(View.VISIBLE);
                                }else{
                                    activity.pjvBtn.setVisibility(View.GONE);
                                }
                            }
                            //让进度生效
                            if (activity.rlShowAd != null&&activity.delayTime>=0) {
                                activity.rlShowAd.setVisibility(View.VISIBLE);
                                activity.pjvBtn.setProgress(activity.delayTime);
                                // Progress follows delayTime directly, and the note shows whole
                                // seconds left: "2" at 200, "1" at 100, "0" at 0. Ticks in between
                                // leave the note unchanged.
                                if(activity.delayTime%100==0){
                                    activity.pjvBtn.setNote(""+activity.delayTime/100);
                                }
                                // Each tick schedules the next one 10 ms later. After the tick at
                                // 0, delayTime becomes -1, so the following tick takes the exit
                                // branch below: 201 counting ticks in all.
                                activity.handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME,10);
                                activity.delayTime--;
                            }else{
                                // Exit when the countdown is over or the ad container is unbound.
                                // The app goes to H5Activity with type 1 when loadBean exists with
                                // BaiDuResResult false, and otherwise back to MainActivity through
                                // dismissSplash. Every exit path in this class makes the same
                                // choice.
                                if (activity.loadBean!=null&&!activity.loadBean.BaiDuResResult){
                                    activity.activity.finish();
                                    Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    activity.activity.startActivity(intent);
                                }else{
                                    activity.activity.dismissSplash();
                                }

                            }
                        } else {
                            // Guide mode: flag is cleared at once, so a later UPDATE_TEAY_TIME,
                            // such as one sent from onStart, runs the ad countdown instead of
                            // rebuilding the guide.
                            activity.flag=false;
                            if (activity.actSplashVp != null) {
                                activity.actSplashVp.setVisibility(View.VISIBLE);
                                activity.rlShowAd.setVisibility(View.GONE);
                                //设置引导界面适配器
                                activity.indicator();
                                // The adapter is set after indicator so that mDatas is filled
                                // before getCount is queried.
                                activity.actSplashVp.setAdapter(activity.new SlpashPagerAdater());
                            }else{
                                // Without a bound pager there is nothing to show, so the splash is
                                // left at once.
                                if (activity.loadBean!=null&&!activity.loadBean.BaiDuResResult){
                                    activity.activity.finish();
                                    Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    activity.activity.startActivity(intent);
                                }else{
                                    activity.activity.dismissSplash();
                                }

                            }
                        }
                        break;
                    case MSG_WHAT_NET_ERROR:
                        // On network failure the user gets a toast, then the same screen choice is
                        // made without fresh data. In ad mode the countdown starts after 10 ms,
                        // and the ad image shows only if smallpic already holds a URL. In guide
                        // mode the pages are built.
                        Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                        if (activity.actSplashVp != null) {
                            if (!activity.flag) {
                                activity.actSplashVp.setVisibility(View.GONE);
                                activity.handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME,10);
                            } else {
                                activity.actSplashVp.setVisibility(View.VISIBLE);
                                activity.rlShowAd.setVisibility(View.GONE);
                                activity.indicator();
                                //设置引导界面适配器
                                activity.actSplashVp.setAdapter(activity.new SlpashPagerAdater());
                            }
                        }else{
                            // Without a bound pager it leaves directly, and does nothing if the
                            // host activity reference is null.
                            if (activity.activity!=null){
                                if (activity.loadBean!=null&&!activity.loadBean.BaiDuResResult){
                                    activity.activity.finish();
                                    Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                                    intent.putExtra("type", 1);
                                    activity.activity.startActivity(intent);
                                }else{
                                    activity.activity.dismissSplash();
                                }

                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Each page is a freshly inflated view that also serves as its own key. That is why
     * isViewFromObject compares identity and destroyItem removes the object as a view.
     */
    class SlpashPagerAdater extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero pages until indicator has filled mDatas.
            if (mDatas!=null) {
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
            View inflate = View.inflate(UIUtils.getContext(), R.layout.item_splash_vp, null);
            ImageView icon = (ImageView) inflate.findViewById(R.id.item_splash_iv);
            Button btn = (Button) inflate.findViewById(R.id.item_splash_btn);
            Integer id = mDatas.get(position);
            // Picasso loads the drawable resource and also uses it as the placeholder while
            // decoding.
            Picasso.with(UIUtils.getContext())
                    .load(id)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .error(R.drawable.shanp)
                    .placeholder(id)
                    .into(icon);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only the last page (position 3) makes its enter button visible; on other pages the
            // button keeps the layout's own visibility.
            if (position == mDatas.size() - 1) {
                btn.setVisibility(View.VISIBLE);
            }
            // Tapping the button leaves the splash the same way as the swipe on the last page.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadBean!=null&&!loadBean.BaiDuResResult){
                        activity.finish();
                        Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }else{
                        activity.dismissSplash();
                    }

                    //记录下引导界面不是第一次展示
                    SPUtils.putBoolean(UIUtils.getContext(), "is_finish", false);
                }
            });

            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the support Fragment's private child FragmentManager field by reflection. If
            // that field does not exist in the support library in use, the checked exception is
            // rethrown unchecked and destroying the view fails.
            Field childFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManagerField.setAccessible(true);
            childFragmentManagerField.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Handles taps on the ad image and the countdown button. The Session is read first from
     * LitePal's local database; a null result means there is no logged-in user, and targets that
     * need one open LoginActivity instead.
     */
    @OnClick({R.id.iv_ad_img, R.id.pjv_btn})
    public void onClick(View view) {
        Session  mSession = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.iv_ad_img:
                if(mBean!=null&&mBean.getGetVersionResult()!=null){
                    // isApp is set as soon as version data exists, even if no target below is
                    // opened, so a following onStop keeps adIsFinish true.
                    isApp=true;
                    SplashBean.GetVersionResultBean.BannersBean banners = mBean.getGetVersionResult().get_banners();
                    if (banners!=null&&banners.get_smallpic()!=null) {
                        // A non-empty href is required for every place value, including places
                        // whose target does not use it.
                        if (banners.get_bhref()!=null&&!TextUtils.isEmpty(banners.get_bhref())) {
                            // place picks the destination: 0 is DetailActivity by gid; 1 and 3
                            // open WealTaskActivity when gid is 0 and otherwise a task detail that
                            // needs login; 2 and 5 open NewDeatialActivity by URL, with 5 needing
                            // login; 6 opens EventActivity; 4 opens SnatchShopActivity. Any other
                            // value does nothing.
                            switch (banners.get_place()) {
                                case 0:
                                    intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                                    // Starting an activity from the application context requires
                                    // FLAG_ACTIVITY_NEW_TASK, because that context is not an
                                    // activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("gid", banners.get_gid());
                                    UIUtils.getContext().startActivity(intent);
                                    break;
                                case 3:
                                    if (banners.get_gid() == 0) {
                                        intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    } else {
                                        if (mSession!=null) {
                                            intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                                            intent.putExtra("_uid", mSession.sessionId);
                                            intent.putExtra("id", banners.get_gid());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            UIUtils.getContext().startActivity(intent);
                                        } else {
                                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            UIUtils.getContext().startActivity(intent);
                                        }
                                    }
                                    break;
                                case 1:
                                    if(banners.get_gid()==0){
                                        intent=new Intent(UIUtils.getContext(), WealTaskActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    }else {
                                        if (mSession!=null) {
                                            intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
                                            intent.putExtra("_uid", mSession.sessionId);
                                            intent.putExtra("id", banners.get_gid());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            UIUtils.getContext().startActivity(intent);
                                        } else {
                                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            UIUtils.getContext().startActivity(intent);
                                        }
                                    }
                                    break;
                                case 2:
                                    intent=new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                                    intent.putExtra("ID",0);
                                    intent.putExtra("title",banners.get_btitle());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("url",banners.get_bhref());
                                    UIUtils.getContext().startActivity(intent);
                                    break;
                                case 5:
                                    if (mSession!=null) {
                                        intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                                        intent.putExtra("ID",1);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("url", banners.get_bhref());
                                        UIUtils.getContext().startActivity(intent);
                                    } else {
                                        intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    }
                                    break;
                                case 6:
                                    intent=new Intent(UIUtils.getContext(), EventActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("url",banners.get_bhref());
                                    // Unlike the other cases, this uses the fragment's own
                                    // startActivity, which requires the fragment to be attached to
                                    // its activity.
                                    startActivity(intent);
                                    break;
                                case 4:
                                    intent=new Intent(UIUtils.getContext(), SnatchShopActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().startActivity(intent);
                                    break;
                            }
                        }
                    }
                }
                break;
            case R.id.pjv_btn:
                // Pending ticks are cancelled first so the countdown cannot trigger a second exit
                // after the skip.
                handler.removeMessages(UPDATE_TEAY_TIME);
                // Marks the countdown as done, so onStart does not start it again.
                delayTime=-1;
                if (loadBean!=null&&!loadBean.BaiDuResResult){
                    activity.finish();
                    Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    // adIsFinish records which exit was taken; after dismissSplash it is true, so
                    // onStart will not resume the countdown.
                    adIsFinish=false;
                }else{
                    activity.dismissSplash();
                    adIsFinish=true;
                }
                break;
        }
    }

}
