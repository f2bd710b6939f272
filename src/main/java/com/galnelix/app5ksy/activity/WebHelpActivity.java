/*
 * Shows an online help page in a WebView under a custom orange title bar. onInitData sets the
 * fixed start address in url. initSuccessView then inflates the layout, binds the views, styles
 * the title bar and sets up the WebView, which loads that address. The WebView client keeps every
 * link inside the same view and logs each address it sees. On the first load error it reloads the
 * start address once. The title bar can close the screen, share the app or open search, and the
 * customer service icon opens another screen with a fixed chat address.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;

public class WebHelpActivity extends BaseActivity {
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;//搜索框
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;//搜索
    @BindView(R.id.act_online_help_elv)
    WebView actOnlineHelpElv;//帮助页面
    @BindView(R.id.back)
    ImageView back;//返回键
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;//分享键
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;//下载数量
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.fl_back)
    FrameLayout flBack;//返回键
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;//游戏名
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;//标题栏
    @BindView(R.id.act_help_cus_service)
    ImageView actHelpCusService;//客服
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;//原生
    /**
     * Start address, set by onInitData and read by initView and by the error fallback; inside the
     * client callbacks a parameter of the same name hides it.
     */
    private String url;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // Fixed start page; initView reads this field, so it must be set before initSuccessView
        // runs or the WebView would load null.
        url = "http://www.site.example/";
        // Always reports SUCCESS because nothing is fetched here; the page itself is loaded later
        // by the WebView.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        // Inflated with the application context from UIUtils rather than the activity, with no
        // parent view.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_web_help, null);
        // Binding must come before the next two calls, which dereference the bound fields and
        // would throw NullPointerException on unbound ones.
        ButterKnife.bind(this, inflate);
        initActionBar();
        initView();
        return inflate;
    }

    private void initView() {
        WebSettings settings = actOnlineHelpElv.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //适应内容大小
        settings.setLoadWithOverviewMode(true); //调整到适合webview大小
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        settings.setAllowFileAccess(false);//不允许文件读取
        settings.setSupportZoom(true);//支持屏幕缩放
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
        // 启用DOM存储和数据库
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        actOnlineHelpElv.setWebChromeClient(new WebChromeClient());
        actOnlineHelpElv.loadUrl(url);
        actOnlineHelpElv.setWebChromeClient(new WebChromeClient());
        actOnlineHelpElv.setWebViewClient(new WebViewClient() {
            // Set on the first error and never reset, so a start page that keeps failing is
            // reloaded only once instead of looping.
            private boolean fellBack;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.d(TAG, "url:" + url);
                // Falls back once to the help start address held in the field, not to failingUrl.
                if (!fellBack) {
                    fellBack = true;
                    view.loadUrl(url);
                }
            }

            // Here url is the link's address, not the field; loading it in this view and returning
            // true means the WebView does not hand the link to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView内打开链接
                view.loadUrl(url);
                LogUtils.d(TAG, "url:" + url);
                return true;
            }

            // Logging only; each of these three overrides still calls super so default handling is
            // kept.
            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.d(TAG, "url:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d(TAG, "url:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d(TAG, "url:" + url);
                super.onPageFinished(view, url);
            }
        });
    }

    @OnClick(R.id.act_help_cus_service)
    public void onClick() {
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK below is required
        // for startActivity to accept the intent.
        Intent i1 = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The target screen gets two extras: key "ID" with the int 2, and key "url" with the chat
        // address.
        i1.putExtra("ID", 2);
        i1.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
        UIUtils.getContext().startActivity(i1);
    }

    @Override
    public void initActionBar() {
        // Orange title bar, RGB 255, 84, 0.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("在线帮助");
        // Removing the search box background lets this TextView act as a plain centered title.
        homeTvSousuo.setBackgroundResource(0);

        homeTvSousuo.setGravity(Gravity.CENTER);
        // The float overload of setTextSize is in scaled pixels, so this is 17sp.
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares a fixed app page address with the title and description from string
                // resources.
                ShareUtil.share(WebHelpActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity itself, unlike the customer service intent, so no new
                // task flag is needed.
                Intent i = new Intent(UIUtils.getContext(), SeekActivity.class);
                startActivity(i);
            }
        });
    }
}
