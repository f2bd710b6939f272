/*
 * An activity that hosts a pull-to-refresh WebView for the app's H5 pages. It also holds a bottom
 * navigation bar built from a server list, a native "me" panel, and a download panel that the page
 * can open. onCreate binds the views, configures the WebView and its H5Object bridge, then fetches
 * the navigation and ad lists; the first nav page loads, or the intent's "url" extra replaces it
 * and hides the bar. Login goes through a one-key login SDK whose token is exchanged with the
 * server. The resulting UserInfoBean is stored with LitePal, and its last row is the signed-in
 * state read by the panel, the click handlers and the bridge. The flags isShowMe, isShowDownload
 * and isShowQQ record which overlay is up so the back key can undo it, and download holders
 * observe DownloadManager between onResume and onPause.
 */
package com.galnelix.app5ksy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.beta.Beta;
import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.bean.MainAdBean;
import com.galnelix.app5ksy.bean.MainNavBean;
import com.galnelix.app5ksy.bean.UserInfoBean;
import com.galnelix.app5ksy.data.API;
import com.galnelix.app5ksy.holder.DetailDoadHoler;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.net.BaseObserver;
import com.galnelix.app5ksy.net.HttpConfig;
import com.galnelix.app5ksy.net.RetrofitFactory;
import com.galnelix.app5ksy.rx.OnItemClickListener;
import com.galnelix.app5ksy.rx.RxHelp;
import com.galnelix.app5ksy.utils.CloseUtils;
import com.galnelix.app5ksy.utils.ConfigUtils;
import com.galnelix.app5ksy.utils.Dialogs;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.utils.NetworkUtils;
import com.galnelix.app5ksy.utils.PermissionsUtil;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.NavigationView;
import com.galnelix.app5ksy.view.PullableWebView;
import com.galnelix.app5ksy.view.refresh.PullToRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Views bound by findViewById in onCreate; they are null until then, so nothing may touch them
     * before setContentView runs.
     */
    PullableWebView mGameWeb;
    PullToRefreshLayout fFirstHomeDetailContent;
    RelativeLayout mRefreshHead;
    LinearLayout mMeLayout;
    TextView mMeUserInfo;
    RelativeLayout mMeUserInfoRl;
    TextView mMeUserInfoLogout;
    RelativeLayout mDownloadManager;
    RelativeLayout mContactService;
    RelativeLayout mClearCache;
    RelativeLayout mVersionUpdate;
    RelativeLayout mAboutUs;
    LinearLayout mMainNav;
    FrameLayout downloadFl;
    AVLoadingIndicatorView mLoadingView;
    ImageView mAdIcon;

    /**
     * A white overlay built in onCreate. onReceivedError and the failed-ping check lay it over the
     * WebView, and onPageStarted hides it again; the ImageView inside gets no image in this class.
     */
    ImageView error;
    FrameLayout frameLayout;
    /**
     * Page passed in the "url" intent extra. When it is non-empty it replaces the first nav page
     * and hides the nav bar; the back key sets it to empty so a later back closes the activity.
     */
    private String url;
    /**
     * Game name from the latest setGameInfo call; the back key uses it to end the event001 timing
     * that setGameInfo started.
     */
    private String gameName;

    int i = 1;

    /**
     * True when the page started login through H5Object.onLogin. login() then leaves the WebView
     * in place instead of switching to the me panel, and resets the flag.
     */
    private boolean isWebLog = false;
    /**
     * Nav views in server order, parallel to mainNavBeans; index 0 is the home entry that the back
     * key and showGameMain return to.
     */
    List<NavigationView> mViews = new ArrayList<>();
    List<MainNavBean> mainNavBeans = new ArrayList<>();
    /**
     * Holds at most one download holder, because setGameInfo clears it before adding. onResume,
     * onPause and the clear-cache action iterate it.
     */
    List<DetailDoadHoler> mDownloadHolder = new ArrayList<>();
    /**
     * Set when a page is opened from the me panel (service, about, ad). onPageFinished then swaps
     * the panel for the WebView, and back or showGameMain return to the panel.
     */
    private boolean isShowMe = false;

    /**
     * First entry of the ad list. It is null until appAD succeeds with a non-empty list, which the
     * ad icon click checks.
     */
    private MainAdBean mainAdBean;
    /**
     * True while the download panel opened by setGameInfo is showing; the back key closes the
     * panel and ends the event001 timing.
     */
    private boolean isShowDownload;
    /**
     * True after the holder's item_app_doad_qq button loaded the chat page and hid the refresh
     * header and download container. Back restores both and re-enables touch dispatch.
     */
    private boolean isShowQQ;

    /**
     * Every nav link. doUpdateVisitedHistory clears the WebView history whenever one of these is
     * visited, so canGoBack is false on a nav root page.
     */
    List<String> mUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Lays content under the status bar; see fullScreen.
        fullScreen(this);

        // Read before initData, whose nav callback decides from it whether this page replaces the
        // home page.
        url = getIntent().getStringExtra("url");
        mGameWeb = (PullableWebView) findViewById(R.id.game_web);
        fFirstHomeDetailContent = (PullToRefreshLayout) findViewById(R.id.game_pcf);
        mRefreshHead = (RelativeLayout) findViewById(R.id.refresh_head_rl);
        mMeLayout = (LinearLayout) findViewById(R.id.act_me_layout_ll);
        mMeUserInfo = (TextView) findViewById(R.id.act_me_user_info_tv);
        mMeUserInfoRl = (RelativeLayout) findViewById(R.id.act_me_user_info);
        mMeUserInfoLogout = (TextView) findViewById(R.id.act_me_user_info_logout_tv);
        mDownloadManager = (RelativeLayout) findViewById(R.id.act_me_to_download_manager);
        mContactService = (RelativeLayout) findViewById(R.id.act_me_to_contact_service);
        mClearCache = (RelativeLayout) findViewById(R.id.act_me_to_clear_cache);
        mVersionUpdate = (RelativeLayout) findViewById(R.id.act_me_to_version_update);
        mAboutUs = (RelativeLayout) findViewById(R.id.act_me_to_about_us);
        mMainNav = (LinearLayout) findViewById(R.id.main_ll_nav);
        downloadFl = (FrameLayout) findViewById(R.id.fl_download_container);
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.act_loading);
        mAdIcon = (ImageView) findViewById(R.id.act_me_ad_icon);

        fFirstHomeDetailContent.setOnRefreshListener(this);

        // The error overlay is built here, before initWeb registers the client that adds it to the
        // WebView.
        error = new ImageView(this);
        frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        frameLayout.addView(error);
        mMeUserInfo.setOnClickListener(this);
        mAdIcon.setOnClickListener(this);
        mDownloadManager.setOnClickListener(this);
        mContactService.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mVersionUpdate.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mMeUserInfoLogout.setOnClickListener(this);

        // initWeb runs before initData so settings, bridge and client are in place before the
        // first loadUrl in the nav callback.
        initWeb();
        initData();
        // Sets the portrait and landscape auth-page themes before any openLoginAuth call from
        // openLoginActivity.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()), ConfigUtils.getCJSLandscapeUiConfig(getApplicationContext()));
        // The last stored UserInfoBean counts as the signed-in user. With none, initPhone
        // pre-fetches phone info for later login; otherwise the panel shows the phone and the
        // logout button.
        UserInfoBean userInfoBean = LitePal.findLast(UserInfoBean.class);
        if (userInfoBean == null) {
            initPhone();
        } else {
            mMeUserInfo.setText(userInfoBean.getPhone());
            mMeUserInfoLogout.setVisibility(View.VISIBLE);
        }
        // Without a url extra, isShowDownload(false) shows the nav bar and hides the download
        // container. With one, the nav callback hides the bar later.
        if (TextUtils.isEmpty(url)) {
            isShowDownload(false);
        }
    }

    @Override
    protected void onResume() {
        // Re-attaches each holder detached in onPause. It then pushes a DownLoadInfo built from
        // the holder's data, so the holder is notified at once instead of waiting for the next
        // change.
        for (DetailDoadHoler detailDoadHoler : mDownloadHolder) {
            DownloadManager.getInstance().addObserver(detailDoadHoler);
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(detailDoadHoler.mData);
            DownloadManager.getInstance().notifyObservers(downLoadInfo);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Detaches the holders so DownloadManager stops updating this screen while it is paused;
        // onResume adds them back.
        for (DetailDoadHoler detailDoadHoler : mDownloadHolder) {
            DownloadManager.getInstance().deleteObserver(detailDoadHoler);
        }
        super.onPause();
    }

    /**
     * A web page outside the app's own site (HttpConfig.BASE_URL's host) opens in the browser, away
     * from the H5Object bridge; returns whether it did.
     */
    private boolean openedOutside(String url) {
        Uri uri = Uri.parse(url);
        // Non-http schemes and same-host links return false and stay in the WebView. For example,
        // with BASE_URL on host A, an https link on host A stays, an https link on host B goes to
        // ACTION_VIEW, and a mailto link stays because it does not start with http.
        if (!url.startsWith("http") || TextUtils.equals(uri.getHost(), Uri.parse(HttpConfig.BASE_URL).getHost())) {
            return false;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    private void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // Below KitKat nothing changes. KitKat gets a translucent status bar. Lollipop and later
        // draw a transparent bar over the content with dark icons, though the light-status-bar
        // flag only takes effect from Marshmallow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00000000"));
                // Reads the flags back and ORs in the light bar, so the two layout flags set above
                // are kept.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    private void initWeb() {
        WebSettings webSettings = mGameWeb.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        //不适应屏幕，尽量填满屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // From API 21, http resources inside https pages are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        WebChromeClient webChromeClient = new WebChromeClient();
        mGameWeb.setWebChromeClient(webChromeClient);
        // Exposes H5Object to page JavaScript under that name. Its methods run on a WebView
        // thread, so those that change views post to the UI thread.
        mGameWeb.addJavascriptInterface(new H5Object(), "H5Object");
        StatService.trackWebView(this, mGameWeb, webChromeClient);
        mGameWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with a certificate error is not
                // shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Both error callbacks do the same work: drop any child views, then cover the
                // WebView at its measured size with the white overlay. The request-based variant
                // from API 23 also fires for sub-resource failures, so a broken image covers the
                // page too.
                view.removeAllViews();
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // removeAllViews above detaches the overlay from an earlier error first; adding a
                // view that still has a parent would throw.
                view.addView(frameLayout, width, height);
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.removeAllViews();
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                view.addView(frameLayout, width, height);
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never navigates on its own. In-app links are
                // loaded here explicitly, and outside web links go to the browser instead.
                if (!openedOutside(url)) {
                    view.loadUrl(url);
                }
                LogUtils.d(TAG, "url:" + url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.d(TAG, "url:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d(TAG, "url:" + url);
                super.onPageStarted(view, url, favicon);
                // A new load hides any overlay left by a previous error; onPageFinished's ping may
                // show it again.
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

                super.doUpdateVisitedHistory(view, url, isReload);
                // Visiting any nav root URL wipes the back stack, so onKeyDown's first branch
                // fails there and back falls through to the url and close branches.
                if (mUrls.contains(url)) {
                    view.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d(TAG, "url:" + url);
                super.onPageFinished(view, url);
                // A page opened from the me panel keeps the spinner until it finishes; then the
                // WebView replaces the panel.
                if (isShowMe) {
                    mLoadingView.hide();
                    fFirstHomeDetailContent.setVisibility(View.VISIBLE);
                    mMeLayout.setVisibility(View.GONE);
                }
                // Each finished page starts one background thread, because the ping blocks. If the
                // ping fails, the overlay is shown from the UI thread via post.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isAvailableByPing()) {
                            frameLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    frameLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        // When the "permissions" preference is true the tips dialog is skipped. Otherwise it
        // appears three seconds later, and its button requests permissions and marks the
        // statistics service as authorized.
        if (SPUtils.getBoolean(UIUtils.getContext(), "permissions")) {
            return;
        }
        mMainNav.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialogs.showTipsDialog(MainActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionsUtil.permission(MainActivity.this);
                        StatService.setAuthorizedState(MainActivity.this, true);
                    }
                });
            }
        }, 3000);
    }

    /**
     * true hides the nav bar and shows an emptied container, ready for a new holder view. false
     * shows the nav bar and hides the container but keeps its children.
     */
    public void isShowDownload(boolean is) {
        mMainNav.setVisibility(is ? View.GONE : View.VISIBLE);
        if (is)
            downloadFl.removeAllViews();
        downloadFl.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The refresh state is finished before reload starts; the page's completion is not
        // awaited.
        fFirstHomeDetailContent.refreshFinish(0);
        mGameWeb.reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_me_user_info_tv:
                // With a stored user a tap on the name does nothing. A signed-out tap starts login
                // with isWebLog false, so a successful login shows the me panel.
                UserInfoBean userInfoBean = LitePal.findLast(UserInfoBean.class);
                if (userInfoBean != null)
                    return;
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.show();
                }
                isWebLog = false;
                openLoginActivity();
                break;
            case R.id.act_me_to_download_manager:
                Intent intent = new Intent(this, DownloadManagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.act_me_to_contact_service:
                // isShowMe makes onPageFinished swap the panel for the WebView once the page
                // loads, and lets back return to the panel.
                isShowMe = true;
                mLoadingView.show();
                mGameWeb.loadUrl(HttpConfig.BASE_URL + "kf.html");
                break;
            case R.id.act_me_to_about_us:
                isShowMe = true;
                mLoadingView.show();
                mGameWeb.loadUrl(HttpConfig.BASE_URL + "about.html");
                break;
            case R.id.act_me_to_clear_cache:
                // Removes installed download rows, the directory FileUtils.getDir gives for "apk",
                // and the current holder's download. It then clears WebView form data, history and
                // cache, the app cache folder, and the two WebView databases.
                LitePal.deleteAll(DownInfoBean.class, "isInstalled =? ", "1");
                FileUtils.deleteFile(new File(FileUtils.getDir("apk")));
                for (DetailDoadHoler mDoadHolder : mDownloadHolder) {
                    DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mDoadHolder.mData);
                    DownloadManager.getInstance().cancel(downLoadInfo);
                }
                mGameWeb.clearFormData();
                mGameWeb.clearHistory();
                mGameWeb.clearCache(true);
                FileUtils.clearCacheFolder(getCacheDir(), System.currentTimeMillis());
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                ToastUtils.show("清除缓存成功");
                break;
            case R.id.act_me_to_version_update:
                Beta.checkUpgrade();
                break;
            case R.id.act_me_ad_icon:
                // openedOutside runs first, so an external ad link goes to the browser and the
                // panel stays. Only an in-app link loads in the WebView with the me flow; a null
                // ad does nothing.
                if (mainAdBean != null && !openedOutside(mainAdBean.getLink_url())) {
                    isShowMe = true;
                    mLoadingView.show();
                    mGameWeb.loadUrl(mainAdBean.getLink_url());
                }
                break;
            case R.id.act_me_user_info_logout_tv:
                // Deleting every UserInfoBean row signs the user out, because findLast then
                // returns null everywhere.
                LitePal.deleteAll(UserInfoBean.class);
                mMeUserInfoLogout.setVisibility(View.GONE);
                mMeUserInfo.setText("登录注册");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works in three tiers: WebView history first, then a page from the url extra, then
        // closing the activity. In the first tier, each raised overlay flag is unwound after
        // goBack.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mGameWeb.canGoBack()) {
            mGameWeb.goBack();
            // Closing the download panel ends the event001 timing that setGameInfo started under
            // the same game name.
            if (isShowDownload) {
                isShowDownload = false;
                StatService.onEventEnd(this, "event001", gameName);
                isShowDownload(false);
            }
            // Restores the refresh header, touch dispatch and download container that the chat
            // button hid.
            if (isShowQQ) {
                isShowQQ = false;
                mRefreshHead.setVisibility(View.VISIBLE);
                mGameWeb.isDispatchTouch(true);
                downloadFl.setVisibility(View.VISIBLE);
            }
            // Returns from a page opened by the me panel to the panel itself.
            if (isShowMe) {
                isShowMe = false;
                mMeLayout.setVisibility(View.VISIBLE);
                fFirstHomeDetailContent.setVisibility(View.GONE);
                downloadFl.setVisibility(View.GONE);
            }
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // With no history left and a url extra, back returns to the first nav page, shows the nav
        // bar and empties url, so the next back reaches closeActivity.
        if (!TextUtils.isEmpty(url)) {
            if (mViews.size() != 0) {
                MainNavBean mainNavBean = mainNavBeans.get(0);
                mViews.get(0).setNavIcon(MainActivity.this, true);
                mGameWeb.loadUrl(mainNavBean.getLink_url());
            }
            downloadFl.setVisibility(View.GONE);
            url = "";
            mMainNav.setVisibility(View.VISIBLE);
            return true;
        }
        CloseUtils.closeActivity(this);
        return true;
    }

    private void initData() {
        // The nav and ad requests are both composed with RxHelp.io_main and start together;
        // neither waits for the other.
        RetrofitFactory.getInstance().create(API.class)
                .appNav()
                .compose(RxHelp.io_main())
                .subscribe(new BaseObserver<List<MainNavBean>>() {
                    @Override
                    protected void onSucceed(List<MainNavBean> mainNavBeans) throws Exception {
                        // A null list leaves the nav bar empty. An empty list builds nothing and
                        // skips the initial load below.
                        if (mainNavBeans == null) {
                            return;
                        }
                        // Kept so index 0 can be reloaded by back and showGameMain. It lines up
                        // with mViews because each bean adds exactly one view.
                        MainActivity.this.mainNavBeans = mainNavBeans;
                        for (MainNavBean mainNavBean : mainNavBeans) {
                            NavigationView navigationView = new NavigationView(MainActivity.this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Equal weight on every entry gives each the same share of the bar.
                            params.weight = 1;
                            navigationView.setNavTitle(mainNavBean.getName());
                            navigationView.setNavMainUrl(mainNavBean.getLink_url());
                            // Registered so reaching this page clears the WebView history.
                            mUrls.add(mainNavBean.getLink_url());
                            navigationView.setNavIcon(MainActivity.this, mainNavBean.getIcon_url(), mainNavBean.getImage_url());
                            navigationView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deselects every entry and then selects the tapped one, so
                                    // only one icon is active.
                                    for (NavigationView mView : mViews) {
                                        mView.setNavIcon(MainActivity.this, false);
                                    }
                                    navigationView.setNavIcon(MainActivity.this, true);

                                    // The entry titled "我的" opens the native me panel instead of a
                                    // page. It shows at once when signed in; otherwise login
                                    // starts, and the panel appears after login() succeeds or the
                                    // SDK reports failure.
                                    if (navigationView.getNavTitle().equals("我的")) {
                                        UserInfoBean userInfoBean = LitePal.findLast(UserInfoBean.class);
                                        if (userInfoBean != null) {
                                            fFirstHomeDetailContent.setVisibility(View.GONE);
                                            mMeLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            mLoadingView.setVisibility(View.VISIBLE);
                                            mLoadingView.show();
                                            isWebLog = false;
                                            openLoginActivity();
                                        }
                                        return;
                                    }

                                    fFirstHomeDetailContent.setVisibility(View.VISIBLE);
                                    mMeLayout.setVisibility(View.GONE);
                                    mGameWeb.loadUrl(navigationView.getNavMainUrl());
                                }
                            });
                            mViews.add(navigationView);
                            mMainNav.addView(navigationView, params);
                        }
                        // The home page loads first. With a url extra, that page is loaded right
                        // after and the nav bar hidden, so back leaves it through onKeyDown's url
                        // tier.
                        if (mViews.size() != 0) {
                            MainNavBean mainNavBean = mainNavBeans.get(0);
                            mViews.get(0).setNavIcon(MainActivity.this, true);
                            mGameWeb.loadUrl(mainNavBean.getLink_url());
                            if (!TextUtils.isEmpty(MainActivity.this.url)) {
                                mGameWeb.loadUrl(MainActivity.this.url);
                                mMainNav.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(int code, String message) throws Exception {
                        // A failed nav fetch shows the message and finishes the activity.
                        ToastUtils.show(message);
                        finish();
                    }
                });

        RetrofitFactory.getInstance().create(API.class)
                .appAD()
                .compose(RxHelp.io_main())
                .subscribe(new BaseObserver<List<MainAdBean>>() {

                    @Override
                    protected void onSucceed(List<MainAdBean> mainAdBeans) throws Exception {
                        // Only the first ad is used. With none, the icon keeps its layout
                        // visibility; a failure hides it.
                        if (mainAdBeans == null || mainAdBeans.size() == 0) {
                            return;
                        }
                        mAdIcon.setVisibility(View.VISIBLE);
                        mainAdBean = mainAdBeans.get(0);
                        Glide.with(MainActivity.this)
                                .load(mainAdBean.getImg_url())
                                .into(mAdIcon);
                    }

                    @Override
                    protected void onFailure(int code, String message) throws Exception {
                        mAdIcon.setVisibility(View.GONE);
                    }
                });
    }

    private long startTime;

    private void openLoginActivity() {
        // openLoginAuth takes two callbacks: the first reports whether the auth page opened, the
        // second the outcome of the user's action on it.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (1000 == code) { //拉起授权页成功
                    Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                    // The toast shows only when result parses as JSON with an innerDesc field;
                    // getString throws otherwise and the toast is skipped. Either way the me panel
                    // replaces the WebView.
                    String innerDesc;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        innerDesc = jsonObject.getString("innerDesc");
                        ToastUtils.show("授权失败,请检查网络");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fFirstHomeDetailContent.setVisibility(View.GONE);
                    mMeLayout.setVisibility(View.VISIBLE);
                }
                // The spinner raised by the caller is hidden whether or not the page opened.
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                    mLoadingView.hide();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // 1011 returns with the spinner left as is. 1000 hands a non-empty token to
                // login(), which hides the spinner itself; a bad or empty token leaves it showing.
                if (1011 == code) { //用户点击授权页返回
                    Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                    return;
                } else if (1000 == code) { //获取token成功
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + code);
                    JSONObject jsonObject;
                    String token;
                    try {
                        jsonObject = new JSONObject(result);
                        token = jsonObject.getString("token");
                        if (!TextUtils.isEmpty(token)) {
                            login(token);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                } else if (1023 == code) {
                    ToastUtils.show("登录超时,请检查当前移动网络环境");
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                }
                // Every other code, including 1023 after its toast, reaches here: the spinner is
                // hidden and the me panel shown.
                startTime = System.currentTimeMillis();
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                    mLoadingView.hide();
                    fFirstHomeDetailContent.setVisibility(View.GONE);
                    mMeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void login(String token) {
        // Exchanges the one-key token with the server for a UserInfoBean.
        RetrofitFactory.getInstance().create(API.class)
                .userLogin(token)
                .compose(RxHelp.io_main())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSucceed(UserInfoBean userInfoBean) throws Exception {
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                            mLoadingView.hide();
                        }
                        // save() stores the row with LitePal. From then on findLast treats the
                        // user as signed in for the panel, the click handlers and
                        // getUserInfoPhone.
                        userInfoBean.save();
                        mMeUserInfoLogout.setVisibility(View.VISIBLE);
                        mMeUserInfo.setText(userInfoBean.getPhone());
                        // A login started from the panel shows the me panel. One started by the
                        // page leaves the WebView in place and resets the flag.
                        if (!isWebLog) {
                            fFirstHomeDetailContent.setVisibility(View.GONE);
                            mMeLayout.setVisibility(View.VISIBLE);
                        } else {
                            isWebLog = false;
                        }
                        // Reports the login event with the phone number as its parameter.
                        Map<String, String> map = new HashMap<>();
                        map.put("手机号", userInfoBean.getPhone());
                        StatService.onEvent(MainActivity.this, "A2", "[登录]", 1, map);
                    }

                    @Override
                    protected void onFailure(int code, String message) throws Exception {
                        // A failed exchange shows the server message and hides the spinner,
                        // without changing the panel or WebView.
                        ToastUtils.show(message);
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                            mLoadingView.hide();
                        }
                    }

                });
    }

    private void initPhone() {
        // Pre-fetches phone info ahead of a later openLoginAuth; the result is only logged and
        // nothing here depends on it.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * Methods called by page JavaScript on a WebView thread. Those that change views post to the
     * UI thread, while getUserInfoPhone and the flag write in onLogin run on the calling thread.
     */
    public class H5Object {

        @JavascriptInterface
        public void showGameMain() {
            mGameWeb.post(new Runnable() {
                @Override
                public void run() {
                    downloadFl.setVisibility(View.GONE);
                    mMainNav.setVisibility(View.VISIBLE);
                    if (isShowMe) {
                        fFirstHomeDetailContent.setVisibility(View.GONE);
                        mMeLayout.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(url)) {
                        if (mViews.size() != 0) {
                            MainNavBean mainNavBean = mainNavBeans.get(0);
                            mViews.get(0).setNavIcon(MainActivity.this, true);
                            mGameWeb.loadUrl(mainNavBean.getLink_url());
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public String getUserInfoPhone() {
            // Returns the stored phone, or an empty string when signed out.
            UserInfoBean userInfoBean = LitePal.findLast(UserInfoBean.class);
            if (userInfoBean != null)
                return userInfoBean.getPhone();
            return "";
        }

        @JavascriptInterface
        public void onLogin() {
            // Set before posting, so login() sees it when the token callback arrives.
            isWebLog = true;
            mGameWeb.post(new Runnable() {
                @Override
                public void run() {
                    openLoginActivity();
                }
            });
        }

        @JavascriptInterface
        public void setGameInfo(String gameIcon, String packName, String gameSize, String gameName, String download_url) {
            DownInfoBean downInfoBean = new DownInfoBean();
            downInfoBean.setPackName(packName);
            downInfoBean.setGameSize(gameSize);
            downInfoBean.setGameName(gameName);
            downInfoBean.setGameIcon(gameIcon);
            MainActivity.this.gameName = gameName;
            downInfoBean.setDownloadUrl(download_url);
            StatService.onEventStart(MainActivity.this, "event001", gameName);
            downloadFl.post(new Runnable() {
                @Override
                public void run() {
                    isShowDownload = true;
                    isShowDownload(true);
                    DetailDoadHoler detailDoadHoler = new DetailDoadHoler(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int viewId, int position, Object... object) {
                            // The chat button hides the download panel and refresh header, stops
                            // touch dispatch and loads the chat page; isShowQQ lets back undo it.
                            if (viewId == R.id.item_app_doad_qq) {
                                isShowQQ = true;
                                downloadFl.setVisibility(View.GONE);
                                mRefreshHead.setVisibility(View.GONE);
                                mGameWeb.isDispatchTouch(false);
                                mGameWeb.loadUrl("https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_YZF_SIGN");
                            }
                        }
                    });
                    // Old holders are detached and dropped first, so only the new one gets
                    // DownloadManager updates and is handled by onResume and onPause.
                    for (DetailDoadHoler oldHoler : mDownloadHolder) {
                        DownloadManager.getInstance().deleteObserver(oldHoler);
                    }
                    mDownloadHolder.clear();
                    mDownloadHolder.add(detailDoadHoler);
                    // isShowDownload(true) above emptied the container, so the new holder view is
                    // its only child.
                    downloadFl.addView(detailDoadHoler.mHolderView);
                    detailDoadHoler.setDataAndRefreshHolderView(downInfoBean, MainActivity.this);
                    DownloadManager.getInstance().addObserver(detailDoadHoler);
                }
            });
        }
    }
}
