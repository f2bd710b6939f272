/*
 * Hosts a charge page in a WebView. The intent extras are packed into a JSON body and POSTed to a
 * fixed payment page, and that page calls back into the app through a JavaScript bridge named
 * payResult. The bridge can start an in-app Alipay payment, the helper package's WeChat screen, a
 * pay-password screen or WebChargeActivity with a URL. When the in-app payment ends, or any
 * activity started for a result returns, LoadDataTask looks up the order in orderid off the main
 * thread; it then either closes the screen or shows a result dialog whose button returns a status
 * to the caller. The webviews stack records visited URLs so the back key and the title arrow can
 * step back through them before closing.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.GameCharge;
import com.galnelix.app5ksy.bean.OrderInfoBean;
import com.galnelix.app5ksy.bean.sdk.CallbackPayResult;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.OrderInfoProtocol;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.sdk.PaymentCallbackInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class WrChargeActivity extends BaseActivity {

    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.act_web_change_wv)
    WebView actWebChangeWv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    /**
     * Address of the first page. goBack compares the entry left on the stack against it to decide
     * whether the user is back at the start and the screen should close.
     */
    private String url;
    /**
     * Set by whichever bridge method ran last and read by LoadDataTask, so it must be assigned
     * before a lookup task is queued.
     */
    private String orderid;
    /**
     * URLs pushed as pages load, with the start page at the bottom. It is created in LoadUrl, so
     * goBack and the client callbacks need LoadUrl to have run first.
     */
    private Stack<String> webviews;
    /**
     * Last reply from the page's getIsCloss(). "0", an empty reply, or the text "null" mean there
     * is no coupon layer to close.
     */
    private String isOpean = "0";
    private PaymentCallbackInfo mPaymentCallbackInfo;

    /**
     * LoadUrl reads the user, game, account and new-money keys. A missing newMoney becomes 0.
     */
    public static final String EXTRA_USERID = "userID";
    public static final String EXTRA_GAMEID = "gameID";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_OLDMONEY = "oldMoney";
    public static final String EXTRA_NEWMONEY = "newMoney";
    public static final String EXTRA_AGIO = "agio";

    /**
     * 支付密码页面的请求码
     */
    private static final int REQ_CODE_UPDATE = 1;
    /**
     * Returns SUCCESS at once, so nothing is fetched before initSuccessView builds the screen.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View initSuccessView() {
        View v = View.inflate(UIUtils.getContext(), R.layout.act_web_change,null);
        // Binding must happen before LoadUrl and initActionBar, because both touch bound fields
        // that would still be null otherwise.
        ButterKnife.bind(this,v);

        LoadUrl();
        initActionBar();
        return v;
    }

    /**
     * Joins the map into a link string with HttpUtils.createLinkString, appends "&key=" plus the
     * key, hashes the result with HttpUtils.calc and upper-cases it.
     */
    public String sign(Map<String, String> arg,String privateKey,boolean IsRsa2){

        String content= HttpUtils.createLinkString(arg, false, false, false, false, true);
        return HttpUtils.calc(content+"&key="+privateKey).toUpperCase();
    }
    /**
     * Builds the charge from the intent, configures the WebView, POSTs the first page, registers
     * the bridge and installs a client that keeps the URL stack in step with navigation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void LoadUrl() {
        Intent intent = getIntent();
        GameCharge charge = new GameCharge();
        charge.userID = intent.getStringExtra(EXTRA_USERID);
        charge.gameId = intent.getStringExtra(EXTRA_GAMEID);
        charge.account = intent.getStringExtra(EXTRA_ACCOUNT);
        charge.newMoney = intent.getDoubleExtra(EXTRA_NEWMONEY,0);

        //设置WebView属性，能够执行Javascript脚本
        WebSettings ws = actWebChangeWv.getSettings();
        ws.setSaveFormData(false);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);

        webviews = new Stack<>();

        LogUtils.d(TAG,getChargeJson(charge));
        actWebChangeWv.setWebChromeClient(new WebChromeClient());
        url = "http://pay.gamecharge.example/index.aspx";
        // The body is "data=" followed by the JSON from getChargeJson. If that method returns
        // null, Java string concatenation sends "data=null".
        actWebChangeWv.postUrl("http://pay.gamecharge.example/index.aspx", ("data="+getChargeJson(charge)).getBytes());
        // The page reaches JavaScriptInterface under the name payResult. Only its methods marked
        // @JavascriptInterface are callable from script.
        actWebChangeWv.addJavascriptInterface( new JavaScriptInterface(), "payResult");
        // The start URL becomes the bottom entry, which goBack treats as the exit point.
        webviews.push(url);

        // Runs only above API 19. An empty reply is stored as "0", the same as a closed coupon
        // layer.
        if (Build.VERSION.SDK_INT > 19)
            actWebChangeWv.evaluateJavascript("javascript:getIsCloss()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (TextUtils.isEmpty(value)) {
                        isOpean = "0";
                    } else {
                        isOpean = value;
                    }
                }
            });

        actWebChangeWv.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // After a load error the history collapses to just the start URL. A single entry
                // makes the next back press close the screen.
                webviews.clear();
                LogUtils.d(TAG,"url:"+url);
                view.stopLoading();
                webviews.push(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link the page follows is loaded here and pushed. Returning true tells the
                // WebView the app handled the navigation. The url parameter hides the field of the
                // same name.
                view.loadUrl(url);
                LogUtils.d(TAG,"url:"+url);
                webviews.push(url);

                return true;

            }

            // This callback and the two after it only log the URL and keep the default behaviour.
            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.d(TAG, "url:" + url);
                super.onLoadResource(view, url);

            }

            //开始加载页面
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

    /**
     * Methods the page's script calls. WebView invokes them on its own background thread, not the
     * main thread.
     */
    final class JavaScriptInterface{

        /**
         * Opens WebChargeActivity with the page-supplied address as the "url" extra.
         */
        @JavascriptInterface
        public void WebAliPay(String url) {
            Intent intent = new Intent(UIUtils.getContext(), WebChargeActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        /**
         * Expects JSON with "orderinfo" and "orderid". A missing key throws a JSONException, which
         * is printed, and no payment starts. An empty orderinfo shows a toast instead.
         */
        @JavascriptInterface
        public void AppAliPay(final String json) {
            LogUtils.e(TAG, json);
            final String orderInfo;
            try {
                final JSONObject jo = new JSONObject(json);
                orderInfo = jo.getString("orderinfo");
                orderid = jo.getString("orderid");
                if (orderInfo == null || orderInfo.equals("")) {
                    Toast.makeText(UIUtils.getContext(), "订单提交失败", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // payV2 blocks until the payment UI finishes, so it runs on a new thread. The
                    // true argument asks the SDK to show its loading indicator.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(WrChargeActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            // Status and info are only logged. The order lookup runs whatever the
                            // payment outcome was.
                            CallbackPayResult aliPayResult = new CallbackPayResult(result);

                            String resultStatus = aliPayResult.getResultStatus();
                            String resultInfo = aliPayResult.getResult();// 结果信息

                            LogUtils.e(TAG, resultInfo);

                            // 查询订单结果
                            MyApplication.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The lookup is handed from the main handler to the pool, so
                                    // the network call stays off the main thread.
                                    LoadDataTask task = new LoadDataTask();
                                    ThreadPoolProxyFactory.createNormalThreadProxy().execute(task);
                                }
                            });
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * First runs installPlugIn, which may copy the asset and launch an installer. It then
         * returns true only when the helper package is installed at a version at least equal to
         * the copied APK's. For example, copied 5 and installed 4 gives false, while installed 5
         * gives true.
         */
        @JavascriptInterface
        public boolean isInstallPlugIn(){

            installPlugIn();

            int asset_APK_Ver = Utils.getApkVersion(UIUtils.getContext(), UIUtils.getContext().getCacheDir().getAbsolutePath() + "/5kweixinPay_Plug_in.apk");
            int local_APK_Ver = Utils.getPackVersion(UIUtils.getContext(), "com.galnelix.sdk5ksy");
            if (Utils.isPackageInstalled(UIUtils.getContext(), "com.galnelix.sdk5ksy")){
                if (asset_APK_Ver <= local_APK_Ver){
                    return true;

                }else {
                    return false;
                }
        }else {
            return false;
        }
        }

        /**
         * Passes PkgUtils.isWeixinAvilible's answer straight to the page.
         */
        @JavascriptInterface
        public boolean isWXAppInstalled(){
            boolean weixinAvilible = PkgUtils.isWeixinAvilible(UIUtils.getContext());
            return weixinAvilible;
        }

        /**
         * Not annotated, so script cannot call it; only isInstallPlugIn uses it. Both branches
         * copy the asset to the same cache path, and installation is attempted only when the copy
         * reports success.
         */
        public void installPlugIn(){
            // 未安装则复制并安装插件，已安装则仅在插件APK版本更高时重新安装
            if (!Utils.isPackageInstalled(UIUtils.getContext(), "com.galnelix.sdk5ksy")) {
                if (Utils.copyApkFromAssets(UIUtils.getContext(),"5kweixinPay.apk", UIUtils.getContext().getCacheDir().getAbsolutePath() + "/5kweixinPay_Plug_in.apk") ){
                    Utils.installPackage(UIUtils.getContext(), new File(UIUtils.getContext().getCacheDir().getAbsolutePath() + "/5kweixinPay_Plug_in.apk"));
                }
            }else {
                if (Utils.copyApkFromAssets(UIUtils.getContext(),"5kweixinPay.apk", UIUtils.getContext().getCacheDir().getAbsolutePath() + "/5kweixinPay_Plug_in.apk") ){
                    int asset_APK_Ver = Utils.getApkVersion(UIUtils.getContext(), UIUtils.getContext().getCacheDir().getAbsolutePath() + "/5kweixinPay_Plug_in.apk");
                    int local_APK_Ver = Utils.getPackVersion(UIUtils.getContext(), "com.galnelix.sdk5ksy");
                    LogUtils.d("-----已安装支付插件版本号：" + Utils.getPackVersion(UIUtils.getContext(), "com.galnelix.sdk5ksy")
                            + ",-----当前支付插件APK版本号：" + Utils.getApkVersion(UIUtils.getContext(),UIUtils.getContext().getCacheDir().getAbsolutePath() + "/5kweixinPay_Plug_in.apk"));

                    // Equal versions do nothing: copied 3 and installed 3 returns without
                    // reinstalling.
                    if (asset_APK_Ver <= local_APK_Ver){
                        return;

                    }else {
                        Utils.installPackage(UIUtils.getContext(), new File(UIUtils.getContext().getCacheDir().getAbsolutePath() + "/5kweixinPay_Plug_in.apk"));
                    }
                }
            }
        }

        @JavascriptInterface
        public void WeChatPay(final String json) {
            LogUtils.e(TAG, json);

            try {
                JSONObject jo = new JSONObject(json);
                orderid = jo.getString("orderid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.galnelix.sdk5ksy", "com.galnelix.sdk5ksy.WeChatCharge");
            intent.setComponent(cn);
            Bundle bundle = new Bundle();
            bundle.putString("wechat", json);
            intent.putExtras(bundle);
            startActivityForResult( intent, 0 );
        }

        @JavascriptInterface
        public  void PFCoinPay(int type,final String order){
            //type 为 1 时带订单号打开支付密码页并等待结果
            orderid = order;
            if (type == 1){
                Intent intent = new Intent(UIUtils.getContext(), PayPasswordActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("order",order);
                startActivityForResult(intent,REQ_CODE_UPDATE);
            }else{
                Intent intent = new Intent(UIUtils.getContext(), PayPasswordActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }

        }

        /**
         * Opens the given mweb address in WebChargeActivity, the same way WebAliPay does.
         */
        @JavascriptInterface
        public void WeChatWap(String mweb){
            Intent intent = new Intent(UIUtils.getContext(),WebChargeActivity.class);
            intent.putExtra("url",mweb);
            startActivity(intent);
        }

    }

    /**
     * Wraps charge.buildJson() in an object under the key from charge.getShortName(). It returns
     * null if building the object throws.
     */
    public String getChargeJson(GameCharge charge) {
        JSONObject json = new JSONObject();
        try {
            json.put(charge.getShortName(),charge.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        LogUtils.e("charge-->" + charge);
        LogUtils.e("charge request json -> " + json.toString());
        try {
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a non-cancelable result dialog from the order lookup. Its single button passes a
     * status back to the caller and closes this screen.
     */
    private void dialog(final OrderInfoBean des){
        Dialog dialog = new Dialog(WrChargeActivity.this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_pay_style);
        TextView title = (TextView) dialog.findViewById(R.id.item_pay_tv_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.item_pay_tv_des);
        TextView ensure = (TextView) dialog.findViewById(R.id.item_pay_ensure);
        dialog.show();
        //设置窗口的大小

        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The size is a fraction of the screen: a 1080×1920 display gives a 810×576 dialog.
        p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75
        p.alpha = 0.9f;      //设置本身透明度
        window.setAttributes(p);     //设置生效
        // Status "-2" shows fixed text and keeps the layout's default title and button label.
        // Otherwise the bz text is shown, and the title and button depend on whether bz contains
        // 失败.
        if (des.getGetOrderInfoResult().getStatus().equals("-2")){
            cancel.setText("购买XXXXXXXXXXXXX（当乐端）1元当乐币失败，游戏帐号player0001不是在悟空游戏助手APP上下载的游戏客户端注册，已退回平台币，请确认游戏帐号，重新下单购买即可。");
        }else {
            cancel.setText(des.getGetOrderInfoResult().getBz());
            if (des.getGetOrderInfoResult().getBz().contains("失败")){
                title.setText("充值失败");
                ensure.setText("购买指南");
            }else {
                title.setText("充值成功");
                ensure.setText("使用指南");
            }
        }


        // Returns RESULT_OK with "status" -1 when bz contains 失败, otherwise 0, then finishes. bz
        // is read again here, after the dialog was built.
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent data = new Intent();
                if (des.getGetOrderInfoResult().getBz().contains("失败")){
                    data.putExtra("status", -1);
                }else {
                    data.putExtra("status", 0);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        // Back and outside touches cannot dismiss the dialog, so the button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Fetches the order for orderid on a pool thread and posts the outcome to the main handler,
     * because finish and the dialog need the main thread. A null bean or status "-2" closes the
     * screen without setting a result. An IOException shows a toast and closes.
     */
    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            OrderInfoProtocol data = new OrderInfoProtocol();
            try {
                final OrderInfoBean orderInfoBean = data.loadDataFromNet(orderid);
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(orderInfoBean == null || orderInfoBean.getGetOrderInfoResult().getStatus().equals("-2")){
                            finish();
                        }else{
                            dialog(orderInfoBean);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actWebChangeWv != null) {
            //先从父布局移除，再停止加载并销毁
            ViewParent parent = actWebChangeWv.getParent();
            if (parent != null) {

                ((ViewGroup)parent).removeView(actWebChangeWv);

            }

            actWebChangeWv.stopLoading();
            actWebChangeWv.getSettings().setJavaScriptEnabled(false);
            actWebChangeWv.clearHistory();

            actWebChangeWv.clearView();

            actWebChangeWv.removeAllViews();
            try {

                // Any throwable from destroy is swallowed, so teardown cannot crash the activity.
                actWebChangeWv.destroy();
            } catch (Throwable ex) {

            }

        }
    }

    /**
     * Every back press is consumed here. goBack decides asynchronously whether to close a layer,
     * step back or finish.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        goBack();
        return true;
    }

    /** Back, from the key or the title bar's arrow: closes the page's coupon layer, else steps back or leaves. */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void goBack() {
        // Asks the page for its coupon state now: the value read in LoadUrl came before any page
        // had loaded, and the page changes it later.
        actWebChangeWv.evaluateJavascript("javascript:getIsCloss()", value -> {
            isOpean = TextUtils.isEmpty(value) ? "0" : value;
            // Any other non-empty reply means the coupon layer is open: it is closed, and the
            // screen stays.
            if (!isOpean.equals("null") && !isOpean.equals("0")){
                actWebChangeWv.evaluateJavascript("javascript:clossCoupon()", null);
                isOpean = "0";
            }else {
                // On a page whose URL holds the fixed host, the current entry is popped and the
                // previous one loaded. A loadUrl call from app code does not pass through
                // shouldOverrideUrlLoading, so that page is not pushed again.
                if(webviews.size() > 1 && actWebChangeWv.getUrl().contains("sdk.175mg.cn")){
                    webviews.pop();
                    actWebChangeWv.loadUrl(webviews.peek());
                }else {
                    if (webviews.size() > 1) {
                        // Pops until one entry is left or the top holds the host. Starting from
                        // [url, A, B] with neither holding it, the stack ends as [url]; the top
                        // contains url, so the screen finishes.
                        while (webviews.size() != 1 && !webviews.peek().contains("sdk.175mg.cn")) {
                            webviews.pop();
                        }
                        if (webviews.peek().contains(url)) {
                            webviews.clear();
                            actWebChangeWv.clearCache(true);
                            finish();
                        } else {
                            actWebChangeWv.loadUrl(webviews.peek());
                        }
                    } else {
                        // Only the start page is left, so the history and cache are cleared and
                        // the screen closes.
                        webviews.clear();
                        actWebChangeWv.clearCache(true);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Every returning activity triggers an order lookup, whatever the request or result code. This
     * includes the type 1 pay-password screen and WeChatCharge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoadDataTask task = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().execute(task);
    }

    /**
     * The title arrow goes through goBack just like the back key. The bar is painted orange with a
     * centred white 17sp title, and homeIvXz is hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initActionBar() {

        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        back.setImageResource(R.drawable.ht_a);
        homeLlTitle.setBackgroundColor(Color.rgb(255,84,0));
        homeTvSousuo.setText("游戏充值");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }
}
