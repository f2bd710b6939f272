/*
 * Hosts an event web page in a WebView and bridges it to native screens, login, sharing and
 * payment. onInitData picks the start address and loads banner data, and initSuccessView binds the
 * layout before initView configures the WebView, appends user and channel parameters and loads the
 * page. Page scripts call into H5Object, whose methods start other activities, run payments on
 * background threads and schedule reward reports through EventTask and EventRunnableTask. State
 * shared across these paths lives in fields: url is the page reloaded after login, payment or a
 * rewarded share, mCurrentUrl steers back navigation, and shareBean feeds the share panel.
 */
package com.galnelix.app5ksy.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.MeCashCouponBean;
import com.galnelix.app5ksy.bean.ShareBean;
import com.galnelix.app5ksy.bean.sdk.CallbackPayResult;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.MeCashCouponProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.MathUtils;
import com.galnelix.app5ksy.uitls.NetworkImpl;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.sdk.PaymentCallbackInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * evaluateJavascript, used in onPageFinished, exists only from API 19, which is the level this
 * annotation names.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class EventActivity extends BaseActivity {


    /**
     * Request code shared by login, phone binding and the platform-money login; onActivityResult
     * reruns initView when a result with this code comes back with result code 0. It differs from
     * the 0 used for the payment plugin, so the two cases cannot overlap.
     */
    private static final int REQ_CODE_UPDATE = 10;
    private int delayTime = 0;
    /**
     * Start address before query parameters; set in onInitData and reused by every initView run to
     * rebuild url.
     */
    String h5gameurl;
    private HomeBean homeBean;
    /**
     * Banner list taken from the "17" protocol load; shareIcon() uses the small picture of its
     * first entry, and it stays null if that load throws.
     */
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;
    private HomePictureProtocol homePictureProtocol;
    private String title;
    /**
     * Address treated as the start page, either h5gameurl or the showPage address plus urlInfo. It
     * is reloaded after payment success, replaced by EventTask after a rewarded share, and used by
     * share() when the page supplied no link.
     */
    private String url;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_event_wv)
    WebView actEventWv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.progress_pb)
    ProgressBar progressPb;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    /**
     * Share content reported by the page through sharePage() or the getSharePage bridge; it stays
     * null until the page sends non-empty JSON, and share() then falls back to url and title.
     */
    private ShareBean shareBean;
    private EventTask eventTask;
    private EventRunnableTask eventRunnableTask;
    /**
     * Last address seen by the WebView client on override, resource load, page finish or error;
     * back handling tests it for "gamehub" to choose between finishing and asking the page to
     * navigate.
     */
    private String mCurrentUrl;
    private String userName;
    /**
     * Query string with platform, uid, userName, sign, phone and channelMain, kept so EventTask
     * can rebuild the reward page address.
     */
    private String urlInfo;
    /**
     * Path segment from the launch Uri's showPage parameter; when set, initView loads that page on
     * the SDK host instead of h5gameurl.
     */
    private String showPage;
    private PaymentCallbackInfo mPaymentCallbackInfo;
    private static final int UPDATE_TEAY_TIME = 103;
    /**
     * Invitation code from the launch Uri; it is appended to the showPage address, and when
     * non-empty onDestroy opens MainActivity as this screen closes.
     */
    private  String mInvitationCode;


    /**
     * The share button opens the panel with whatever shareBean holds at that moment. The back
     * button finishes when the WebView has no history; otherwise it posts to the WebView and
     * either finishes, when the current address lacks "gamehub", or calls the page's htmlurl() so
     * the page handles its own back step.
     */
    @OnClick({R.id.fl_back, R.id.home_fl_iv_xz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_fl_iv_xz:
                share(shareBean);
                break;
            case R.id.fl_back:
                if (actEventWv == null || actEventWv.canGoBack() != true) {
                    finish();
                } else {
                    actEventWv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mCurrentUrl.contains("gamehub")) {
                                finish();
                            } else {
                                actEventWv.loadUrl("javascript:htmlurl()");
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Chooses the start address in this order: a saved h5gameurl preference, the intent's "url"
     * extra, then the built-in default. The saved preference is blanked once read, so it applies
     * to a single launch. Banner failures are only logged; SUCCESS or ERROR comes purely from
     * network availability, so the page still loads when both banner calls failed.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        h5gameurl = SPUtils.getString(this,"h5gameurl");
        // Caches the first stored Session from LitePal in the shared service field; initView reads
        // uid, name and phone from it.
        LeygameAppService.mSession = DataSupport.findFirst(Session.class);
        Intent intent = getIntent();
        if(TextUtils.isEmpty(h5gameurl)){
            h5gameurl = intent.getStringExtra("url");
        }else{
            SPUtils.putString(this,"h5gameurl","");
        }
        // Deep-link Uri; when absent, showPage and mInvitationCode stay null.
        Uri uri = intent.getData();
        if(uri != null){
             showPage = uri.getQueryParameter("showPage");//取出查询参数"showPage"对应的数据
             mInvitationCode = uri.getQueryParameter("invitationCode");
        }
        if (TextUtils.isEmpty(h5gameurl)) {
            h5gameurl = "http://active.gamehub.example/index.aspx";
        }

        homePictureProtocol = new HomePictureProtocol();
        try {
            // The "17" result is local and only supplies the banner list, while the "12" result is
            // kept in homeBean. If the first call throws, neither field is set.
            HomeBean homeBean = homePictureProtocol.loadDataFromNet("17");
            this.homeBean = homePictureProtocol.loadDataFromNet("12");
            this.getAPPBannerResult = homeBean.getGetAPPBannerResult();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (NetworkImpl.isNetworkAvailable(EventActivity.this)) {
            return LoadingPager.LoadDataResult.SUCCESS;
        } else {
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        // Inflates with the application context and binds the ButterKnife fields to this activity;
        // initView must come after binding because it uses actEventWv and the title widgets.
        View view = View.inflate(UIUtils.getContext(), R.layout.activity_event, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Detaches the WebView from its parent before stopping and destroying it, and turns JavaScript
     * off so the bridge cannot be reached during teardown; any error from destroy is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A launch that carried an invitation code returns to the main screen when this one is
        // destroyed.
        if(!TextUtils.isEmpty(mInvitationCode)){
            startActivity(new Intent(this,MainActivity.class));
        }
        if (actEventWv != null) {//防止内存泄漏
            final ViewParent viewParent = actEventWv.getParent();
            if (viewParent != null) {
                final ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(actEventWv);
            }
            actEventWv.stopLoading();
            actEventWv.getSettings().setJavaScriptEnabled(false);
            actEventWv.clearHistory();
            actEventWv.clearView();
            actEventWv.removeAllViews();
            try {
                actEventWv.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * Configures the WebView, registers the bridge, builds url and loads it, then installs the
     * progress and navigation clients. It runs on first display and again from onActivityResult
     * after login or binding; each run appends the user-agent token to the current string again,
     * adds a fresh H5Object and replaces both clients, so per-client state such as fellBack starts
     * over.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        // uid stays 0, and phone stays "0", when no session is cached.
        int uid= 0 ;
        //设置Webview属性
        WebSettings webSettings = actEventWv.getSettings();

        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + " Name/WuKong");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE makes every load go to the network, so a reload after payment or a reward
        // fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The progress-tracking client set further down replaces this one; only the last
        // setWebChromeClient call takes effect.
        actEventWv.setWebChromeClient(new WebChromeClient());
        // Exposes H5Object to page scripts as window.H5Object; from API 17 only its
        // @JavascriptInterface methods are callable, and they run on a WebView background thread,
        // not the main thread.
        actEventWv.addJavascriptInterface(new H5Object(this), "H5Object");
        // deviceParams supplies the sign parameter below.
        DeviceProperties deviceProperties = new DeviceProperties(EventActivity.this);
        String phone = "0";
        String channelMain;
        if (LeygameAppService.mSession != null) {
            uid = LeygameAppService.mSession.sessionId;
            userName = LeygameAppService.mSession.userName;
            if (!TextUtils.isEmpty(LeygameAppService.mSession.bindMobile)) {
                phone = LeygameAppService.mSession.bindMobile;
            }
        }

        webSettings.setDomStorageEnabled(true);//解析html --> localstorage
        // The channel falls back to Constants.SPREADID when the application has no channel id.
        if(TextUtils.isEmpty(MyApplication.channlid)){
            channelMain= Constants.SPREADID;
        }else{
            channelMain = MyApplication.channlid;
        }
        // Example: uid 42, userName "a b", phone "0" and channel "7" give
        // platform=0&uid=42&userName=a%20b&sign=<encoded params>&phone=0&channelMain=7; the
        // channel value is the only part not passed through Uri.encode.
        urlInfo = "platform=0&" + "uid=" + uid + "&userName=" + Uri.encode(userName) + "&sign=" + Uri.encode(deviceProperties.deviceParams) + "&phone=" + Uri.encode(phone) +"&channelMain="+channelMain;
        // Without showPage the query is appended straight to h5gameurl; with it the SDK host page
        // is used and invitationCode is appended, which reads "null" when the Uri lacked that
        // parameter, as Java string concatenation gives.
        if(TextUtils.isEmpty(showPage)){
            url = h5gameurl + "?" + urlInfo;
        }else{
            url = "http://www.sdk.gamehub.example/"+showPage+"?" + urlInfo +"&invitationCode="+mInvitationCode ;
        }
        LogUtils.e(TAG, url);
        // Dev-tunnel and SDK-host pages show the native title bar with a back icon and no share
        // button, and every other page hides the bar and shows share; onPageFinished makes the
        // share button visible again after each page in both cases.
        if (url.contains("http://dev-tunnel.example") || url.contains("http://www.sdk.gamehub.example")) {
            homeLlTitle.setVisibility(View.VISIBLE);
            back.setImageResource(R.drawable.ht_a);
            homeTvSousuo.setText("");
            homeFlIvXz.setVisibility(View.GONE);
        } else {
            homeLlTitle.setVisibility(View.GONE);
            homeFlIvXz.setVisibility(View.VISIBLE);
        }
        actEventWv.loadUrl(url);
        getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        actEventWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100 and otherwise shows the current value, so 40 fills 40 of
                // the default 100 steps.
                if (newProgress == 100) {
                    progressPb.setVisibility(View.GONE);
                } else {
                    progressPb.setVisibility(View.VISIBLE);
                    progressPb.setProgress(newProgress);
                }
            }
        });
        actEventWv.setWebViewClient(new WebViewClient() {
            // Set once the error handler has reloaded url; it belongs to this client instance, so
            // the client from a later initView run starts at false again.
            private boolean fellBack;

            // Uses the activity's url field, not failingUrl, for both the log and mCurrentUrl, so
            // after an error the back handling judges the start address.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.d(TAG, "url:" + url);
                mCurrentUrl = url;
                // Falls back once to the start address; a second error does not reload it again.
                if (!fellBack) {
                    fellBack = true;
                    view.loadUrl(url);
                }
            }

            // Handles every navigation itself by returning true. Web links on the current page's
            // host load here, while links to another host go to an external ACTION_VIEW handler:
            // from a page on a.example, a link to b.example leaves the app. When view.getUrl() is
            // null, String.valueOf yields "null", whose parsed host is null, so any link with a
            // host counts as foreign. Other schemes are only logged and nothing loads.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mCurrentUrl = url;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // a link to another site opens in the browser, away from the H5Object bridge
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }
                LogUtils.d(TAG, "url:" + url);
                return true;
            }

            // Fires for every subresource, so mCurrentUrl can hold an image or script address
            // until onPageFinished sets it back to the page.
            @Override
            public void onLoadResource(WebView view, String url) {
                mCurrentUrl = url;
                LogUtils.d(TAG, "url:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mCurrentUrl = url;
                LogUtils.d(TAG, "url:" + mCurrentUrl);
                // The page title feeds the native title text and the fallback title in share().
                title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    homeTvSousuo.setText(title);
                    homeTvSousuo.setTextSize(18);
                }
                homeFlIvXz.setVisibility(View.VISIBLE);
                // From API 20 the page's sharePage() result arrives as a JSON-encoded string; an
                // undefined result comes back as the text "null", which the check skips, keeping
                // any earlier shareBean. Older devices run getSharePage() in the page instead, and
                // the bridge's getSharePage(String) parses the same form.
                if (Build.VERSION.SDK_INT > 19) {
                    actEventWv.evaluateJavascript("javascript:sharePage()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.e(TAG, "value:" + value);
                            if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                                shareBean = JsonUtil.getShareBean(value);
                            }
                        }
                    });
                } else {
                    actEventWv.loadUrl("javascript:getSharePage()");
                }
                super.onPageFinished(view, url);
            }

            // Cancelling stops loads that hit a certificate error instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

    }


    /**
     * With network, a first, non-repeated back press while history exists is consumed and handled
     * like the toolbar back: finish outside the hub, otherwise the page's htmlurl(). Without
     * network, back finishes at once and still falls through to super. Every other case, including
     * network with no history, gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (NetworkImpl.isNetworkAvailable(EventActivity.this)) {
            if (actEventWv != null && actEventWv.canGoBack() == true && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                actEventWv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCurrentUrl.contains("gamehub")) {
                            finish();
                        } else {
                            actEventWv.loadUrl("javascript:htmlurl()");
                        }
                    }
                });
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 友盟分享
     *
     * @param shareBean
     */
    private void share(ShareBean shareBean) {
        // Builds a link card from each shareBean field that is present, otherwise from url and the
        // current page title; the description is set only when the page supplied content, and the
        // thumbnail falls back to the bundled share icon. The board offers four targets, and
        // callback toasts go through the application handler.
        UMWeb web;
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getPageUrl())) {
            web = new UMWeb(shareBean.getPageUrl());
        } else {
            web = new UMWeb(url);
        }
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getTitle())) {
            web.setTitle(shareBean.getTitle());//标题
        } else {
            web.setTitle(title);//标题
        }
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getContent())) {
            web.setDescription(shareBean.getContent());//描述
        }
        UMImage thumb;
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getImageUrl())) {
            thumb = new UMImage(EventActivity.this, shareBean.getImageUrl());
        } else {
            thumb = new UMImage(EventActivity.this, R.drawable.icon_share);
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("我要分享到");
        web.setThumb(thumb);
        new ShareAction(EventActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.toastInfo(UIUtils.getContext(), "分享成功");
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.toastInfo(UIUtils.getContext(), "分享失败");
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.toastInfo(UIUtils.getContext(), "取消分享");
                            }
                        });
                    }
                }).open(config);

    }

    /**
     * Bridge object seen by page JavaScript. Its annotated methods run on the WebView's background
     * thread and start screens directly from there; string arguments arrive exactly as the page
     * passes them.
     */
    public class H5Object {
        /**
         * Used only by dialog to show its toast.
         */
        private Context context;

        public H5Object(Context context) {
            this.context = context;
        }

        /**
         * Starts login for a result, so a return with result code 0 makes onActivityResult rebuild
         * and reload the page.
         */
        @JavascriptInterface
        public void checkLogin() {
            Toast.makeText(EventActivity.this, "用户未登录,请先登录账号", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(EventActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQ_CODE_UPDATE);
        }

        @JavascriptInterface
        public void bindPhone() {
            Intent intent = new Intent(EventActivity.this, BindPhoneActivity.class);
            startActivityForResult(intent, REQ_CODE_UPDATE);
        }

        /**
         * Receives share JSON pushed by the page; an empty or "null" value leaves the previous
         * shareBean in place.
         */
        @JavascriptInterface
        public void getSharePage(String value) {
            LogUtils.e(TAG, "value:" + value);
            if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                shareBean = JsonUtil.getShareBean(value);
            }
        }

        /**
         * Re-reads the stored session before deciding, so a login saved since launch counts;
         * without one it starts login for a result, which reloads the page on return.
         */
        @JavascriptInterface
        public void platformMoney() {
            LeygameAppService.mSession = DataSupport.findFirst(Session.class);
            if (LeygameAppService.mSession != null) {
                Intent intent = new Intent(EventActivity.this, PlatformMoneyActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                startActivityForResult(intent, REQ_CODE_UPDATE);
            }
        }

        /**
         * Acts only for type "0", and then does nothing for channel ids "0" and "4". Otherwise it
         * looks up the game id for the product id on a pool thread and opens its detail screen
         * from the application context, which needs FLAG_ACTIVITY_NEW_TASK; a network failure
         * shows a toast on the main thread.
         */
        @JavascriptInterface
        public void taskCashCoupons(String type, final String channid) {
            if (type.equals("0")) {
                if (channid.equals("0") || channid.equals("4")) return;

                ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
                normalThreadProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        MeCashCouponProtocol meCashCouponProtocol = new MeCashCouponProtocol();
                        try {
                            MeCashCouponBean meCashCouponBean = meCashCouponProtocol.loadTaskDataFromNet("http://api.gamehub.example:927/MGAppBaseService.svc/GetGameIDByProductID/" + channid);
                            Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("gid", meCashCouponBean.getGetGameIDByProductIDResult());
                            UIUtils.getContext().startActivity(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EventActivity.this, "网络请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }

        /**
         * Passes the three page strings unchanged to the channel game list; starting from the
         * application context needs FLAG_ACTIVITY_NEW_TASK.
         */
        @JavascriptInterface
        public void taskCashCouponsList(String couponsExplain, String effectiveTime, String gameChannels) {
            Intent intent = new Intent(UIUtils.getContext(), ChannelGameListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("couponsExplain", couponsExplain);
            intent.putExtra("effectiveTime", effectiveTime);
            intent.putExtra("gameChannels", gameChannels);
            UIUtils.getContext().startActivity(intent);
        }

        /**
         * Refreshes the session, then type picks the screen: 0 game detail, 1 game task detail, 2
         * app task detail, and other numbers do nothing. type, gameid and, for 1 and 2, id go
         * through Integer.parseInt, so "123" becomes the extra 123. Without a session it opens
         * login without a result, so the page is not reloaded afterwards.
         */
        @JavascriptInterface
        public void task(String type, String gameid, String gicon, String gname, String id) {
            LeygameAppService.mSession = DataSupport.findFirst(Session.class);
            if (LeygameAppService.mSession != null) {
                switch (Integer.parseInt(type)) {
                    case 0:
                        Intent intent = new Intent(EventActivity.this, DetailActivity.class);
                        intent.putExtra("gid", Integer.parseInt(gameid));
                        intent.putExtra("name", gname);
                        intent.putExtra("download", -1);
                        intent.putExtra("icon", gicon);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(EventActivity.this, GameTaskDetailActivity.class);
                        intent1.putExtra("gid", Integer.parseInt(gameid));
                        intent1.putExtra("name", gname);
                        intent1.putExtra("icon", gicon);
                        intent1.putExtra("id", Integer.parseInt(id));
                        intent1.putExtra("_uid", LeygameAppService.mSession.sessionId);
                        intent1.putExtra("position", 0);
                        intent1.putExtra("download", 0);
                        intent1.putExtra("type", 0);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(EventActivity.this, AppTaskDetailActivity.class);
                        intent2.putExtra("gid", Integer.parseInt(gameid));
                        intent2.putExtra("name", gname);
                        intent2.putExtra("icon", gicon);
                        intent2.putExtra("id", Integer.parseInt(id));
                        intent2.putExtra("_uid", LeygameAppService.mSession.sessionId);
                        intent2.putExtra("position", 0);
                        intent2.putExtra("download", 0);
                        intent2.putExtra("type", 0);
                        startActivity(intent2);
                        break;
                }
            } else {
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

        /**
         * Opens the welfare task screen, then after 1000 * 60 ms, one minute, submits
         * EventRunnableTask to report a type 5 reward. The delay runs on the application handler,
         * so it fires even if this activity has closed by then.
         */
        @JavascriptInterface
        public void demo() {

            Intent intent = new Intent(EventActivity.this, WealTaskActivity.class);
            startActivity(intent);
            MyApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    eventRunnableTask = new EventRunnableTask();
                    ThreadPoolProxyFactory.createNormalThreadProxy().submit(eventRunnableTask);
                }
            }, 1000 * 60);

        }

        /**
         * Lets the page close this screen.
         */
        @JavascriptInterface
        public void onKeyDown() {
            finish();
        }

        @JavascriptInterface
        public void onStartQQ() {
            Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }

        /**
         * Ignores rapid repeat calls. A missing "orderinfo" key throws JSONException, which is
         * logged, and an empty value shows a toast, so neither starts payment. PayTask.payV2
         * blocks, hence its own thread; the outcome is handled on the application handler, where
         * "6001" gives a cancel toast, "9000" a success toast plus a reload of url, and any other
         * status a failure toast.
         */
        @JavascriptInterface
        public void AppAliPay(String json) {
            final String orderInfo;
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                orderInfo = jsonObject.getString("orderinfo"); // 订单信息
                LogUtils.e(TAG, json);
                LogUtils.e(TAG, orderInfo);
                if (orderInfo == null || orderInfo.equals("")) {
                    Toast.makeText(UIUtils.getContext(), "订单提交失败", Toast.LENGTH_LONG).show();
                    return;
                }
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(EventActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        CallbackPayResult payResult = new CallbackPayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    Toast.makeText(EventActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                                } else if (TextUtils.equals(resultStatus, "9000")) {
                                    Toast.makeText(EventActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                                    actEventWv.loadUrl(url);
                                } else {
                                    Toast.makeText(EventActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Calls installPlugIn first, which may copy the bundled plugin and launch the installer,
         * then answers from the state at that moment: true only when the plugin package is
         * installed and the copied APK's version is no higher than the installed one. Example:
         * bundled 5 with installed 4 gives false, while bundled 5 with installed 5 gives true.
         */
        @JavascriptInterface
        public boolean isInstallPlugIn() {
            installPlugIn();
            int apkVersion = Utils.getApkVersion(UIUtils.getContext(), UIUtils.getContext().getCacheDir().getAbsolutePath() + "/" + "5kweixinPay_Plug_in.apk");
            int packVersion = Utils.getPackVersion(UIUtils.getContext(), "com.galnelix.sdk5ksy");
            return Utils.isPackageInstalled(UIUtils.getContext(), "com.galnelix.sdk5ksy") && apkVersion <= packVersion;
        }

        @JavascriptInterface
        public boolean isWXAppInstalled() {
            return PkgUtils.isWeixinAvilible(UIUtils.getContext());
        }
        /**
         * Not annotated, so page scripts cannot call it; isInstallPlugIn does. Both branches copy
         * the asset into the cache directory, and a failed copy skips installing. When the package
         * is absent the copy is installed; when present it is installed only if its version is
         * higher, so 6 over 5 installs and 5 over 5 does not.
         */
        public void installPlugIn() {
            if (!Utils.isPackageInstalled(UIUtils.getContext(), "com.galnelix.sdk5ksy")) {
                if (Utils.copyApkFromAssets(UIUtils.getContext(), "5kweixinPay.apk", UIUtils.getContext().getCacheDir().getAbsolutePath() + "/" + "5kweixinPay_Plug_in.apk")) {
                    Utils.installPackage(UIUtils.getContext(), new File(UIUtils.getContext().getCacheDir().getAbsolutePath() + "/" + "5kweixinPay_Plug_in.apk"));
                }
            } else {
                if (Utils.copyApkFromAssets(UIUtils.getContext(), "5kweixinPay.apk", UIUtils.getContext().getCacheDir().getAbsolutePath() + "/" + "5kweixinPay_Plug_in.apk")) {
                    int apkVersion = Utils.getApkVersion(UIUtils.getContext(), UIUtils.getContext().getCacheDir().getAbsolutePath() + "/" + "5kweixinPay_Plug_in.apk");
                    int packVersion = Utils.getPackVersion(UIUtils.getContext(), "com.galnelix.sdk5ksy");
                    LogUtils.d("-----已安装支付插件版本号：" + Utils.getPackVersion(UIUtils.getContext(), "com.galnelix.sdk5ksy") + ",-----当前支付插件APK版本号：" + Utils.getApkVersion(UIUtils.getContext(), UIUtils.getContext().getCacheDir().getAbsolutePath() + "/" + "5kweixinPay_Plug_in.apk"));
                    if (apkVersion > packVersion) {
                        Utils.installPackage(UIUtils.getContext(), new File(UIUtils.getContext().getCacheDir().getAbsolutePath() + "/" + "5kweixinPay_Plug_in.apk"));
                    }
                }
            }

        }

        /**
         * Ignores rapid repeat calls and launches the plugin package's charge activity with the
         * page JSON under "wechat", using request code 0; onActivityResult reads its answer when
         * the result code is 1.
         */
        @JavascriptInterface
        public void WeChatPay(String json) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            Intent intents = new Intent("android.intent.action.MAIN");
            intents.addCategory("android.intent.category.LAUNCHER");
            ComponentName cn = new ComponentName("com.galnelix.sdk5ksy", "com.galnelix.sdk5ksy.WeChatCharge");
            intents.setComponent(cn);
            Bundle bundle = new Bundle();
            bundle.putString("wechat", json);
            intents.putExtras(bundle);
            startActivityForResult(intents, 0);
        }

        /**
         * Uses the session already cached in LeygameAppService without reloading it, unlike task
         * and platformMoney; ids are passed as strings under underscore-prefixed keys.
         */
        @JavascriptInterface
        public void onStartTask(String gid, String type, String tid) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            if (LeygameAppService.mSession != null) {
                Intent intent = new Intent(UIUtils.getContext(), TaskActivity.class);
                intent.putExtra("_gid", gid);
                intent.putExtra("_type", type);
                intent.putExtra("_userId", LeygameAppService.mSession.sessionId);
                intent.putExtra("_tid", tid);
                startActivity(intent);
            } else {
                Intent intent = new Intent(EventActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }

        /**
         * Opens the game when its package is installed, otherwise its detail page, where gameid
         * must parse as an integer. In both cases a type 5 report is scheduled one minute later,
         * as in demo.
         */
        @JavascriptInterface
        public void downloadGame(int type, String gameid, String gicon, String gname, String pack) {
            if (PkgUtils.checkPackage(UIUtils.getContext(), pack)) {
                CommonUtils.openApp(UIUtils.getContext(), pack);
            } else {
                Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", Integer.parseInt(gameid));
                intent.putExtra("name", gname);
                intent.putExtra("download", -1);
                intent.putExtra("icon", gicon);
                UIUtils.getContext().startActivity(intent);
            }
            MyApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    eventRunnableTask = new EventRunnableTask();
                    ThreadPoolProxyFactory.createNormalThreadProxy().submit(eventRunnableTask);
                }
            }, 1000 * 60);
        }

        /**
         * Shares an image rather than a link: the first banner's small picture when banners loaded
         * and it has one, otherwise the default image, which also serves as the thumbnail. A
         * successful share submits EventTask, whose positive server answer reloads the page with
         * the reward flag.
         */
        @JavascriptInterface
        public void shareIcon() {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setTitleText("我要分享到");
            String _smallpic = "http://cdn.gamehub.example/android/icon/share.jpg";
            if (getAPPBannerResult != null && getAPPBannerResult.size() != 0) {
                HomeBean.GetAPPBannerResultBean getAPPBannerResultBean = getAPPBannerResult.get(0);
                if (getAPPBannerResultBean != null && getAPPBannerResultBean.get_smallpic() != null) {
                    _smallpic = getAPPBannerResultBean.get_smallpic();
                }
            }
            UMImage image;
            image = new UMImage(EventActivity.this, _smallpic);//微信 网络图片
            UMImage thumb = new UMImage(EventActivity.this, _smallpic);//微信 网络图片
            image.compressStyle = UMImage.CompressStyle.SCALE;//压缩类型另外两种QUALITY，大于32kb会压缩32kb。需要分享原图在web.setThumb(),里面传一张小图片
            image.compressFormat = (Bitmap.CompressFormat.PNG);
            image.setThumb(thumb);
            new ShareAction(EventActivity.this)
                    .withMedia(image)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Utils.toastInfo(UIUtils.getContext(), "分享成功");
                            eventTask = new EventTask();
                            ThreadPoolProxyFactory.createNormalThreadProxy().submit(eventTask);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.toastInfo(UIUtils.getContext(), "分享失败");
                                }
                            });
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.toastInfo(UIUtils.getContext(), "取消分享");
                                }
                            });
                        }
                    }).open(config);
        }

        /**
         * Shows page text as a toast with the context given at construction, which is this
         * activity.
         */
        @JavascriptInterface
        public void dialog(String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        /**
         * 由页面传入分享内容并打开分享面板
         *
         * @param value
         */
        @JavascriptInterface
        public void shareIcon(String value) {
            // Unlike getSharePage, this does not store the parsed bean in shareBean, so the
            // toolbar share button keeps the earlier value.
            if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                ShareBean shareBean = JsonUtil.getShareBean(value);
                share(shareBean);
            }
        }

        /**
         * Same handling as shareIcon(String); an empty or "null" value opens nothing.
         */
        @JavascriptInterface
        public void shareLink(String value) {
            if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                ShareBean shareBean = JsonUtil.getShareBean(value);
                share(shareBean);
            }
        }

    }

    /**
     * 获取MD5加密签名
     *
     * @return
     */
    private String getMD5Url() {
        // Builds the signed query appended to reward requests from a random nonce from MathUtils
        // and the current time in whole seconds; sign is the MD5 of appid, noncestr, timestamp and
        // key. The key is part of the signed text but not of the returned string. Example:
        // 12,345,678 ms gives timestamp 12345. Each call makes a new nonce and time.
        long l = System.currentTimeMillis() / 1000;
        String word = MathUtils.generateWord();
        String paramsFormat = "appid=YOUR_APP_ID&noncestr=" + word + "&timestamp=" + l
                + "&key=YOUR_SIGN_KEY";
        String md5 = HttpUtils.getMD5(paramsFormat);
        String param = "appid=YOUR_APP_ID&noncestr=" + word + "&timestamp=" + l + "&sign=" + md5;
        return param;
    }

    /**
     * Handles three independent cases in order. REQ_CODE_UPDATE with result code 0 reruns initView
     * when the WebView exists. Request 0 with result 1 reads the plugin's PaymentCallbackInfo from
     * the "return" extra: status 1 reloads url with a success toast, while 0 and -1 set desc and
     * show cancel or failure. Every result is then forwarded to UMShareAPI, which the share SDK
     * needs to finish its callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && requestCode == REQ_CODE_UPDATE) {
            if (actEventWv != null) {
                initView();
            }
        }
        if (requestCode == 0 && resultCode == 1) {
            mPaymentCallbackInfo = (PaymentCallbackInfo) data.getExtras().getSerializable("return");
            switch (mPaymentCallbackInfo.statusCode) {
                case 1:
                    actEventWv.loadUrl(url);
                    Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                    break;
                case 0:
                    mPaymentCallbackInfo.desc = "取消支付";
                    Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    break;
                case -1:
                    mPaymentCallbackInfo.desc = "支付失败";
                    Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 分享
     */
    class EventTask implements Runnable {
        /**
         * Reports a type 4 reward after a share from shareIcon() succeeds by posting {"uid":
         * sessionId, "type": 4} with getMD5Url's signature. When the response's Data.res is above
         * 0, it rewrites url on the main thread to the default event page with urlInfo and cg=1
         * and loads it, so later reloads also carry cg=1. Network, parse and missing-field errors
         * are caught and only logged, and the field reference is cleared at the end.
         */
        @Override
        public void run() {
            // An anonymous BaseProtocol serves only for its post call; its key lookup returns
            // null.
            BaseProtocol baseProtocol = new BaseProtocol() {
                @Override
                protected String getInterfaceKey(String index) {
                    return null;
                }
            };
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LeygameAppService.mSession.sessionId);
                jsonObject.put("type", 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                String s = baseProtocol.post("http://actapi.gamehub.example/apix/redpaper/red/add?" + getMD5Url(), jsonObject.toString());
                LogUtils.e(TAG + "-share 分享：", s);
                if (s != null) {
                    JSONObject jsonObject1 = new JSONObject(s);
                    JSONObject data = jsonObject1.getJSONObject("Data");
                    int res = data.getInt("res");
                    if (res > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                url = "http://active.gamehub.example/index.aspx?" + urlInfo + "&cg=" + 1;
                                actEventWv.loadUrl(url);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventTask = null;


        }
    }

    /**
     * 试玩
     */
    public class EventRunnableTask implements Runnable {
        /**
         * Sends the same request as EventTask with type 5 and is scheduled by demo and
         * downloadGame; the response is only logged and the page is left unchanged.
         */
        @Override
        public void run() {
            BaseProtocol baseProtocol = new BaseProtocol() {
                @Override
                protected String getInterfaceKey(String index) {
                    return null;
                }
            };
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LeygameAppService.mSession.sessionId);
                jsonObject.put("type", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                String s = baseProtocol.post("http://actapi.gamehub.example/apix/redpaper/red/add?" + getMD5Url(), jsonObject.toString());
                LogUtils.e(TAG + "isRunnable - 试玩：", s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventRunnableTask = null;
        }
    }

}
