/*
 * Shows a strategy page in a WebView, chosen by the ID intent extra, with a download bar for one
 * game in some cases. onInitData runs first and, when ID is not -1, fetches game details for the
 * gid extra into datas. initSuccessView then inflates and binds the layout, sets up the title bar
 * and calls initView. initView picks the page and, for ID 0 or 1, builds the download holder from
 * datas. That holder observes the DownloadManager while the activity is resumed and is removed on
 * pause, and onDestroy tears the WebView down.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.holder.DetailDoadHoler;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.DetailProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.NetworkImpl;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.List;

public class SantchStrategyActivity extends BaseActivity {
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.act_santch_strategy_wb)
    WebView actSantchStrategyWb;
    @BindView(R.id.act_santch_strategy_down_load)
    FrameLayout actSantchStrategyDownLoad;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    private DetailDoadHoler detailDoadHoler;
    /**
     * Game details from the last successful request. They are assigned only while still null, so a
     * repeated onInitData keeps the first list.
     */
    private List<DetailBean.GetGameInfoResultBean> datas;
    /**
     * Value of the ID extra, -1 when absent. It selects the page, the title text and whether a
     * download bar is shown.
     */
    private int id;
    /**
     * Page address from the url extra, loaded only when id is 0 or 1.
     */
    private String url;

    @Override
    public LoadingPager.LoadDataResult onInitData() {

        // gid defaults to 0 and id to -1 when the extras are missing. An id of -1 skips the
        // request entirely.
        int gid = getIntent().getIntExtra("gid", 0);
        id = getIntent().getIntExtra("ID", -1);
        url = getIntent().getStringExtra("url");

        LogUtils.s("跳转的游戏id为:-----------------" + gid);
        if (id != -1) {

            //请求服务器，联网操作
            DetailProtocol protocol = new DetailProtocol();
            //解析数据
            try {
                // The game id goes to the protocol as a string; for example, gid 57 becomes "57".
                DetailBean detailBean = protocol.loadData(gid + "");
                if (datas == null) {
                    datas = detailBean.GetGameInfoResult;
                }

                LogUtils.s("集合的长度为----------------" + datas.size());
                // The pager result comes from checkResData on the fetched bean, so only the
                // network path can report anything other than SUCCESS.
                return checkResData(detailBean);
            } catch (IOException e) {
                // A failed request is only logged. Control falls through to SUCCESS with datas
                // still null, and download later hides the bar.
                e.printStackTrace();
            }
        }

        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_santch_strategy, null);
        // Binding must happen before initActionBar and initView, which both use the bound fields.
        ButterKnife.bind(this, view);

        initActionBar();
        initView();

        // Without a connection the error layout is returned instead. The bound layout has already
        // been set up by then, and its WebView has been given a page to load.
        if (!NetworkImpl.isNetworkConnected(this)){
            view = View.inflate(UIUtils.getContext(), R.layout.pager_error, null);
        }

        return view;
    }

    private void initView() {

        // Ids 0 and 1 share a branch, and -1 shows the fixed page without a download bar. Any
        // other id loads no page here and only gets the settings below.
        switch (id){
            case 0:
            case 1:
                actSantchStrategyWb.loadUrl(url);
                actSantchStrategyDownLoad.setVisibility(View.VISIBLE);
                download();
                break;
            case -1:
                actSantchStrategyDownLoad.setVisibility(View.GONE);
                actSantchStrategyWb.loadUrl("http://www.game-portal.example/dbindex.html");
                break;
        }

        setWebView();
    }

    private void download() {
        if (datas == null) {
            actSantchStrategyDownLoad.setVisibility(View.GONE);
            return;
        }
        // The holder builds its own view, which is attached to the download frame before its data
        // is set.
        detailDoadHoler = new DetailDoadHoler();
        //把holder对应的view放在FrameLayout中
        actSantchStrategyDownLoad.addView(detailDoadHoler.mHolderView);
        // datas.get(0) needs at least one entry. This is reached only for id 0 or 1; when the
        // request in onInitData failed, datas is null and the download bar is hidden instead.
        detailDoadHoler.setDataAndRefreshHolderView(datas.get(0), this);
        // Registering as an observer lets the holder follow download progress for this game.
        // onPause removes it and onResume adds it again.
        DownloadManager.getInstance().addObserver(detailDoadHoler);
    }

    /**
     * 设置webView
     */
    private void setWebView() {
        // These settings apply to whichever page initView chose, including JavaScript and saved
        // form data.
        WebSettings settings = actSantchStrategyWb.getSettings();
        // 不使用宽视口
        settings.setUseWideViewPort(false);
        // 是否使用概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        // 不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        // 设置WebView的渲染的算法，这个值是WebSettings.LayoutAlgorithm的值，默认是NORMAL
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 是否使用概览模式加载页面，当web页面的宽度比默认的webview的宽度的时候有用
        settings.setLoadWithOverviewMode(true);
        // 保存密码和表单数据
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public void initActionBar() {
        // The title bar colour is RGB 255, 84, 0, an orange. The back arrow is shown, and tapping
        // its frame finishes the activity.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // Title text follows the same id split as initView. Ids 0 and 1 get one title, and every
        // other id, including -1, gets the other.
        switch (id){
            case 0:
            case 1:
                homeTvSousuo.setText("资讯攻略");
                break;
            default:
                homeTvSousuo.setText("赚钱攻略");
                break;

        }
        // Background resource 0 removes the title's background, so the text shows as a plain
        // centred white label.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);

        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares using the share title and description strings and a fixed app store page
                // link, with an empty second argument.
                ShareUtil.share(SantchStrategyActivity.this,"", UIUtils.getString(R.string.share_title),
                        UIUtils.getString(R.string.share_des),"http://app.qq.com/#id=detail&appid=YOUR_APP_ID",0);

            }
        });

        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);

        homeIvSs.setImageResource(R.drawable.sousy);
        // The search icon opens SeekActivity on top of this page.
        homeIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // detailDoadHoler exists only when download ran with data. This block is therefore skipped
        // for id -1 and for a failed request.
        if (detailDoadHoler != null) {
            DownloadManager.getInstance().addObserver(detailDoadHoler);

            //发送通知 一定要把当前的对象的状态刷新到观察者(detailDoadHolder)
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(datas.get(0));
            // Pushing a fresh info object makes the holder show any progress made while it was not
            // observing during the pause.
            DownloadManager.getInstance().notifyObservers(downLoadInfo);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (detailDoadHoler != null) {
            // Removing the observer on pause stops the manager from updating the holder's views
            // while the page is hidden.
            DownloadManager.getInstance().deleteObserver(detailDoadHoler);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (actSantchStrategyWb != null) {
            // The WebView is emptied and its history cleared first. It is then removed from its
            // parent before destroy, because a WebView still attached to the view tree should not
            // be destroyed.
            actSantchStrategyWb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            actSantchStrategyWb.clearHistory();

            ((ViewGroup) actSantchStrategyWb.getParent()).removeView(actSantchStrategyWb);
            actSantchStrategyWb.destroy();
            // Nulling the field makes a repeated onDestroy skip this block.
            actSantchStrategyWb = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library also receives the result, so a share started from the title bar can
        // complete its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
