/*
 * Shows a web page in a WebView whose URL, title bar and back controls depend on an integer "ID"
 * extra, read with the other intent extras in onStart. onInitData reports success only while the
 * network is connected. initSuccessView inflates and binds the layout, styles the title bar and
 * calls initView, which builds the URL, configures the WebView and attaches a page client and a
 * JavaScript bridge. Page script calls H5Object to open login, task, detail or help screens, show
 * toasts, close the activity or share an image. A login started by the page with request code 10
 * reruns initView on return, and a floating image closes the activity on a tap and follows
 * vertical drags.
 */
package com.galnelix.app5ksy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.NetworkImpl;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.uitls.encryption.CryptAES;
import com.galnelix.app5ksy.view.MiExToast;

import org.litepal.crud.DataSupport;

public class NewDeatialActivity extends BaseActivity implements View.OnTouchListener {
    public static final String TAG = "NewDeatialActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.webview_detail)
    WebView webView;
    /**
     * Mode taken from the "ID" extra, or -1 when the extra is absent. The values -1, 0, 1 and 2
     * each select a branch in initView; any other value loads no page, though the WebView is still
     * configured.
     */
    private int id;
    private String url;
    /**
     * Reloaded from the local database on each page call to task; its sessionId is passed on to
     * the task screen.
     */
    private Session mSession;
    private MiExToast rocketView;
    private String title;
    /**
     * Description used when sharing; the share click replaces it with title when it equals the app
     * name.
     */
    private String content;
    @BindView(R.id.pb_progress)//网页加载进度条
            ProgressBar mProgressBar;
    /**
     * Floating image that onTouch drags vertically and closes the activity on a tap.
     */
    @BindView(R.id.fhmoyx)
    ImageView fhmoyx;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    /**
     * Passed when the page asks for login, so onActivityResult can tell that return apart and
     * rebuild the page.
     */
    private static final int REQ_CODE_UPDATE = 10;
    @BindView(R.id.act_web_back)
    Button actWebBack;

    /**
     * The result depends only on connectivity at the moment of the call: SUCCESS when connected,
     * ERROR otherwise.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        if (NetworkImpl.isNetworkConnected(this)) {
            return LoadingPager.LoadDataResult.SUCCESS;
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_new_detail, null);
        // Binding has to come first, because initActionBar and initView both dereference the bound
        // fields and would throw NullPointerException on unbound ones.
        ButterKnife.bind(this, view);
        initActionBar();
        fhmoyx.setVisibility(View.VISIBLE);
        fhmoyx.setOnTouchListener(this);
        // The empty click listener makes the image clickable. onTouch returns false on
        // ACTION_DOWN, so the view's own touch handling then consumes the DOWN and keeps receiving
        // the MOVE and UP events that onTouch relies on.
        fhmoyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        initView();
        // In-page back button: steps back through the WebView history, and only when no history is
        // left does it hide the floating image and close.
        actWebBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    fhmoyx.setVisibility(View.GONE);
                    finish();
                }
            }
        });


        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only mode 1 shows the floating image again on resume, while onStop hides it in every
        // mode.
        if (fhmoyx != null && id == 1) {
            fhmoyx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The extras are read on every start, and a missing "ID" gives -1, which selects the user
        // record page in initView.
        id = getIntent().getIntExtra("ID", -1);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    /**
     * Encrypted user string appended as the user query parameter in modes -1 and 1. It stays null
     * if encryption throws, and modes 0 and 2 never set it.
     */
    private String encryptByPrivateKey;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Modes 0 and 2 load their URL unchanged, so only the other modes build
        // "userName|password|bindMobile" from the first stored Session. If no Session is stored,
        // the field access throws inside the try, and encryptByPrivateKey keeps its previous
        // value.
        if (id != 0 && id != 2) {
            Session mSession = DataSupport.findFirst(Session.class);
            try {
                encryptByPrivateKey = CryptAES.encrypt(mSession.userName + "|" + mSession.password + "|" + mSession.bindMobile, "YOUR_AES_KEY", "YOUR_AES_IV");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: with ID 1 and url "x?a=b" the page loaded is "x?a=b&user=" plus the encrypted
        // string, because the appended part starts with '&' and joins an existing query. With ID 0
        // and a null url the activity closes without loading anything.
        switch (id) {
            case -1:
                fhmoyx.setVisibility(View.GONE);
                homeLlTitle.setVisibility(View.VISIBLE);
                actWebBack.setVisibility(View.GONE);
                // Mode -1 shows the title bar and hides the in-page back button.
                webView.loadUrl("http://games.example/api.php?act=user&user=" + encryptByPrivateKey);
                break;
            case 0:
                if (url != null) {
                    homeLlTitle.setVisibility(View.VISIBLE);
                    fhmoyx.setVisibility(View.GONE);
                    webView.loadUrl(url);
                    LogUtils.e(TAG, url);
                } else {
                    finish();
                }
                break;
            case 1:
                homeLlTitle.setVisibility(View.GONE);
                actWebBack.setVisibility(View.VISIBLE);
                // With a null url nothing is loaded in mode 1, but the title bar is still hidden
                // and the back button shown.
                if (url != null) {
                    webView.loadUrl(url + "&user=" + encryptByPrivateKey);
                }
                LogUtils.e(url);

                break;
            case 2:
                homeLlTitle.setVisibility(View.GONE);
                fhmoyx.setVisibility(View.GONE);
                // Unlike mode 0, mode 2 calls loadUrl without a null check.
                webView.loadUrl(url);
                break;
        }
        getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);

        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // The marker is appended to the default agent string rather than replacing it.
        webSettings.setUserAgentString(userAgent + " Name/WuKong");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);//设置是否支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置布局算法
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);// 启用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        webSettings.setAllowFileAccess(true);//设置是否支持访问本地文件
        webSettings.setSupportZoom(true);//设置是否支持缩放
        // This mode is always overwritten a few lines below by LOAD_DEFAULT or LOAD_CACHE_ONLY,
        // depending on connectivity.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置缓存模式
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabaseEnabled(true);

        if (NetworkImpl.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); //没网，则从本地获取，即离线加载
        }
        // setMixedContentMode exists only from API 21, hence the version guard; it lets https
        // pages load http subresources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Fixed at 100 percent so page text does not scale with the system font size setting.
        webSettings.setTextZoom(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onPermissionRequest(PermissionRequest request) {
                // Every permission a page requests, such as camera or microphone, is denied.
                request.deny();
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        // Page script reaches the methods of H5Object marked @JavascriptInterface through the
        // global name "H5Object".
        webView.addJavascriptInterface(new H5Object(this), "H5Object");

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Mode 2 closes as soon as it is no longer visible, so navigating back never shows it
        // again.
        if (id == 2) {
            finish();
        }
        if (fhmoyx != null) {
            fhmoyx.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page history and consumes the key. When the
        // history is empty it calls finish and returns false, leaving the key unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();// 返回前一个页面
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The same history stepping as onKeyDown; super.onBackPressed already finishes the
        // activity, so the extra finish repeats that request.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            // 退出
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void initActionBar() {
        // Title bar in orange, rgb(255, 84, 0); mode 1 hides the bar in initView anyway.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // Mode 1 and unknown modes keep whatever text the layout defines.
        switch (id) {
            case -1:
                homeTvSousuo.setText("幸运记录");
                break;
            case 0:
            case 2:
                homeTvSousuo.setText(title);
                break;
        }
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        // Only the search icon is hidden; its container still opens SeekActivity when clicked.
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a description exists, the page url is shared with title, icon and
                // description through a share board offering the four listed targets. Otherwise
                // ShareUtil shares the app's fixed listing page with the string resources.
                if (!TextUtils.isEmpty(content)) {
                    if (content.equals(UIUtils.getString(R.string.app_name))) {//防止是默认的应用名
                        content = title;
                    }
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setTitleText("我要分享到");
                    UMImage thumb = new UMImage(NewDeatialActivity.this, R.drawable.icon_share);
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription(content);//描述
                    new ShareAction(NewDeatialActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Utils.toastInfo(UIUtils.getContext(), "分享成功");

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Utils.toastInfo(UIUtils.getContext(), "分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Utils.toastInfo(UIUtils.getContext(), "取消分享");
                                }
                            }).open(config);
                } else {
                    ShareUtil.share(NewDeatialActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
                }
            }
        });

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                if (url.startsWith("http") || url.startsWith("https")) {

                } else {
                    toLoadInnerApp(url);
                    if (url.startsWith("https")) {
                        view.loadUrl(url);
                    }

                    // The back button is shown while the WebView has no history and hidden once it
                    // can go back. For example, it is visible on the first page and gone after the
                    // first in-page navigation.
                    if (!view.canGoBack()) {
                        actWebBack.setVisibility(View.VISIBLE);
                    } else {
                        actWebBack.setVisibility(View.GONE);

                    }
                    return true;
                }
            } else {
                return false;

            }

            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Repeats the same visibility rule after each page load, so the button follows the
            // history state even for loads that never passed through shouldOverrideUrlLoading.
            if (!view.canGoBack()) {
                actWebBack.setVisibility(View.VISIBLE);
                LogUtils.d(TAG, "VISIBLE_______________________");
            } else {
                actWebBack.setVisibility(View.GONE);
                LogUtils.d(TAG, "GONE_______________________");

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page is not displayed.
            handler.cancel();
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. When no installed app can handle it, startActivity throws
     * and the exception is ignored, leaving the WebView as it was.
     */
    private void toLoadInnerApp(String url) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(url));
            startActivity(it);
        } catch (Exception e) {
            return;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from the view tree first and then stopped, cleared and
            // emptied of children before destroy. Any error from destroy is swallowed so that
            // onDestroy completes.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * sx and sy hold the DOWN position used for tap detection, while startY moves with the finger
     * on each MOVE to give the drag direction.
     */
    float sx = 0f;
    float sy = 0f;
    private float startX;
    private float startY;
    private boolean isMove = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                sx = startX;
                sy = startY;
                isMove = false;
                break;
            case MotionEvent.ACTION_UP:
                // An UP within 30 px of the DOWN point on both axes counts as a tap and closes the
                // activity. For example, DOWN at (100, 500) and UP at (110, 520) is a tap, while
                // UP at (100, 540) is a drag.
                if (Math.abs(event.getRawX() - sx) < 30 && Math.abs(event.getRawY() - sy) < 30) {
                    fhmoyx.setVisibility(View.GONE);
                    finish();
                    isMove = false;
                } else {
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                moveViewWithFinger(fhmoyx, event.getRawY());
                break;
            default:
                break;
        }
        // False on DOWN and on a tap lets the view's click handling run; true after a drag
        // consumes the event, so no click fires.
        return isMove;

    }

    /**
     * Moves the view vertically only: leftMargin is pinned to 0 and topMargin follows the finger's
     * raw Y. The view's layout params must be RelativeLayout.LayoutParams, or the cast throws.
     */
    private void moveViewWithFinger(View view, float rawY) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = 0;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int window_Heigth = dm.heightPixels;
        // 往上
        if (rawY > startY) {
            int toppadding = (int) rawY;

            if (toppadding > window_Heigth) {
                params.topMargin = (window_Heigth - 150);
            } else {
                params.topMargin = toppadding;
            }

        } else {
            // The startY terms cancel, so this is just rawY; a negative value is replaced by 150.
            int toppadding = (int) (startY - startY + rawY);
            if (toppadding < 0) {
                params.topMargin = 150;
            } else {
                params.topMargin = toppadding;
            }
        }
        view.setLayoutParams(params);
        // Updated after every move, so the next call compares against the previous finger position
        // rather than the DOWN point.
        startY = rawY;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is the value of RESULT_CANCELED. On that code, for a login started with
        // REQ_CODE_UPDATE, initView runs again and re-encrypts the stored session into the URL.
        if (resultCode == 0) {
            if (requestCode == REQ_CODE_UPDATE) {
                if (webView != null) {
                    initView();
                }
            }
        }
        // Every result is also passed to the share library so its share flows can finish and
        // report to their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Bridge between page script and the activity; the context it receives is used only for
     * toasts.
     */
    public class H5Object {
        private Context context;

        public H5Object(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void checkLogin() {
            Intent intent = new Intent(NewDeatialActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQ_CODE_UPDATE);
        }

        @JavascriptInterface
        public void task(String gameid, String gicon, String gname, String id) {//任务详情
            mSession = DataSupport.findFirst(Session.class);
            if (mSession != null) {
                Intent intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                intent.putExtra("gid", Integer.parseInt(gameid));
                intent.putExtra("name", gname);
                intent.putExtra("icon", gicon);
                intent.putExtra("id", id);
                intent.putExtra("_uid", mSession.sessionId);
                intent.putExtra("position", 0);
                intent.putExtra("download", -1);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void task(int type, String gameid, String gicon, String gname, int id) {//任务详情
            mSession = DataSupport.findFirst(Session.class);
            if (mSession != null) {
                switch (type) {
                    case 0:
                        Intent intent2 = new Intent(NewDeatialActivity.this, DetailActivity.class);
                        intent2.putExtra("gid", Integer.parseInt(gameid));
                        intent2.putExtra("name", gname);
                        intent2.putExtra("download", -1);
                        intent2.putExtra("icon", gicon);
                        startActivity(intent2);
                        break;
                    case 1:
                    case 2:
                        Intent intent = new Intent(NewDeatialActivity.this, AppTaskDetailActivity.class);
                        intent.putExtra("gid", Integer.parseInt(gameid));
                        intent.putExtra("name", gname);
                        intent.putExtra("icon", gicon);
                        intent.putExtra("id", id);
                        intent.putExtra("_uid", mSession.sessionId);
                        intent.putExtra("position", 0);
                        intent.putExtra("download", -1);
                        intent.putExtra("type", 0);
                        startActivity(intent);//活动详情
                        break;
                }
            } else {
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void onKeyDown() {
            finish();
        }

        @JavascriptInterface
        public void dialog(String str) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void onStartQQ() {
            Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void shareIcon(String url) {//分享
            String smallpic = "http://down.games.example/android/icon/share.jpg";
            ShareBoardConfig config = new ShareBoardConfig();
            config.setTitleText("我要分享到");

            if (!TextUtils.isEmpty(url)) {
                smallpic = url;
            }

            UMImage image = new UMImage(NewDeatialActivity.this, smallpic);//网络图片
            new ShareAction(NewDeatialActivity.this)
                    .withMedia(image)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    }).open(config);
        }
    }

}
