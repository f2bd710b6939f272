/*
 * Hosts an H5 game in a WebView. onCreate reads url, key and gid from the launching Intent, builds
 * a signed query from the stored Session and loads it, while a pooled background task fetches an
 * ad banner list and records the play. Page JavaScript reaches the app through the H5Object
 * bridge, whose pay call hands off to PayKind or to login. On the back key the page is asked
 * through getIsCloss() whether an overlay is open: if so, clossCoupon() closes it; otherwise
 * showSubDialog offers to quit and shows the first fetched banner, whose tap routes by its place
 * code.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.H5GetUserGameBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.PutUserGameLogProtocol;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.NetworkImpl;
import com.galnelix.app5ksy.uitls.PayKind;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.List;

import org.litepal.crud.DataSupport;

public class H5GameActivity extends Activity {


    public static final String TAG = "H5GameActivity";
    @BindView(R.id.act_h5game_wb)
    WebView actH5gameWb;
    /**
     * Created during field initialisation on the thread that builds the activity. It is handed to
     * PayKind so that payment results come back on that thread.
     */
    private Handler mHandler = new Handler();

    private String h5gameurl;
    /**
     * The message code passed to PayKind together with mHandler for payment callbacks.
     */
    public static final int WHAT_PAYMENT_CALLBACK_DEFAULT = 30;
    private Session mSession;
    /**
     * Holds the raw JSON text returned by the page's getIsCloss(). It is compared as the strings
     * "null" and "0" in onKeyDown.
     */
    private String isOpean = "";
    private Intent intent;
    /**
     * Filled by H5PutGameTask on a pool thread. It stays null until that task's first request
     * succeeds, which is why the dialog checks for null and empty before using it.
     */
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;
    private String key;
    /**
     * Falls back to 0 when the launching Intent has no "gid" extra.
     */
    private int gid;
    private H5PutGameTask h5PutGameTask;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_h5game);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //获取本地存的session对象
        mSession = DataSupport.findFirst(Session.class);

        // This local variable hides the intent field, which is used only by the banner click
        // handler.
        Intent intent = getIntent();
        h5gameurl = intent.getStringExtra("url");
        key = intent.getStringExtra("key");
        gid = intent.getIntExtra("gid", 0);
        // Submitted after mSession is read, because the task builds its log path from
        // mSession.sessionId. It runs in parallel with the WebView setup below.
        h5PutGameTask = new H5PutGameTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(h5PutGameTask);

        WebSettings data = actH5gameWb.getSettings();
        data.setLoadWithOverviewMode(true);
        data.setBuiltInZoomControls(false);
        data.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        data.setLoadWithOverviewMode(true);
        data.setSavePassword(true);
        data.setJavaScriptEnabled(true);
        data.setSaveFormData(true);
        data.setAppCacheEnabled(true);  //加快H5游戏的加载速度---只有web容器开通缓存数据库才有加速H5游戏的效果

        //DOM storage API 是新的存在于HTML5里面使用它可以使用存储接口存储超过cookie的容量。是在HTML5草案里提出来的本地存储方案
        data.setDomStorageEnabled(true);

        data.setDatabaseEnabled(true);  //开通数据库存储
        data.setAllowFileAccess(true);

        // The cache mode is chosen once, from connectivity at creation time. A network change
        // later does not switch it.
        if (NetworkImpl.isNetworkConnected(this)) {
            //根据cache-control界定是否从网络上取数据。
            data.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //不管缓存是否过时，优先使用缓存，没有缓存时才从网络加载
            data.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            //不允许https页面加载http内容
            data.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Seeds isOpean early. The back key handler asks the page again and overwrites it before
        // deciding anything.
        if (Build.VERSION.SDK_INT > 19) {
            actH5gameWb.evaluateJavascript("javascript:getIsCloss()", value -> isOpean = value);
        }

        // "H5Object" is the global name that page scripts call, for example H5Object.pay(...).
        actH5gameWb.addJavascriptInterface(new H5Object(this), "H5Object");
        actH5gameWb.setWebChromeClient(new WebChromeClient());

        // Without a stored session no URL is loaded and no WebViewClient is installed, so the
        // WebView stays empty.
        if (mSession != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // For example, sessionId 42, userName a and key k give
            // "uid=42&email=a&t=<millis>&key=k". The sign appended below is the lowercase MD5 of
            // exactly this string, so field order and spelling must match what the server checks.
            String s = "uid=" + mSession.sessionId + "&email=" + mSession.userName + "&t=" + currentTimeMillis + "&key=" + key;
            final String url = h5gameurl + "?" + s + "&" + "sign=" + HttpUtils.getMD5(s).toLowerCase();
            LogUtils.e(TAG, url);
            actH5gameWb.loadUrl(url);
            actH5gameWb.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling rejects the page on any certificate error, so such pages do not
                    // load.
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtils.d("H5GameActivity", "url:" + url);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded in this same WebView; returning true tells the WebView
                    // that the navigation was handled here.
                    view.loadUrl(url);
                    LogUtils.d("H5GameActivity", "url:" + url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    LogUtils.d("H5GameActivity", "url:" + url);
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtils.d("H5GameActivity", "url:" + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.d("H5GameActivity", "url:" + url);
                    super.onPageFinished(view, url);
                }
            });
        }


    }

    /**
     * Bridge object exposed to page JavaScript. Its context is this activity, which PayKind
     * receives.
     */
    public class H5Object {

        private Context context;

        public H5Object(Context context) {
            this.context = context;
        }

        /**
         * 对于所要在Javascript中调用的方法，一定要加@JavascriptInterface注释
         *
         * @param gameID    区分游戏
         * @param channelId 区分渠道
         */
        @JavascriptInterface
        public void pay(String gameID, String channelId, String pack, String serverId,
                        String serverName, String roleId, String roleName, String extInfo, String amount) {
            // The session is read again on each call, so a login completed after the page loaded
            // is picked up. Bridge methods are invoked off the main thread by the WebView.
            mSession = DataSupport.findFirst(Session.class);
            if (mSession != null) {
                // Game, channel, server, role and amount come straight from the page script.
                // PayKind posts its outcome to mHandler with WHAT_PAYMENT_CALLBACK_DEFAULT.
                PayKind payKind = new PayKind(gameID, channelId, pack, mHandler, WHAT_PAYMENT_CALLBACK_DEFAULT, context, serverId, serverName, roleId, roleName, extInfo, amount, 0);
                payKind.shouldPay();
            } else {
                // Without a session the user is sent to log in, and no payment is started.
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is stopped, cleared and destroyed. Any
        // Throwable from destroy() is swallowed so that teardown finishes.
        super.onDestroy();
        if (actH5gameWb != null) {
            ViewParent wvp = actH5gameWb.getParent();
            if (wvp != null) {
                ((ViewGroup) wvp).removeView(actH5gameWb);
            }
            actH5gameWb.stopLoading();
            actH5gameWb.getSettings().setJavaScriptEnabled(false);
            actH5gameWb.clearHistory();
            actH5gameWb.clearView();
            actH5gameWb.removeAllViews();
            try {
                actH5gameWb.destroy();
            } catch (Throwable ex) {

            }

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The decision depends on an asynchronous script result, so dialog or overlay handling
        // happens later in the callback, not before this method returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//用于监听按键行为
            //判断状态，用来决定进行什么操作
            if (Build.VERSION.SDK_INT > 19) {
                actH5gameWb.evaluateJavascript("javascript:getIsCloss()", value -> {
                    isOpean = value;
                    // "null" (the script returned nothing or null) or "0" means no overlay is
                    // open, so the quit dialog is shown. Any other result, such as "1", asks the
                    // page to close its overlay instead.
                    if (!isOpean.equals("null") && !isOpean.equals("0")) {
                        actH5gameWb.evaluateJavascript("javascript:clossCoupon()", null);
                    } else {
                        showSubDialog();
                    }
                });
            }
        }

        // Returns false for every key, including back, so the event is reported as not consumed.
        return false;
    }

    public void showSubDialog() {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_h5_close);

        final Button cancel = (Button) dialog.findViewById(R.id.item_h5_close_cancel);
        final Button confirm = (Button) dialog.findViewById(R.id.item_h5_close_confirm);
        final ImageView icon = (ImageView) dialog.findViewById(R.id.item_h5_close_icon);
        ImageView gb = (ImageView) dialog.findViewById(R.id.item_h5_close_gb);
        //显示对话框
        dialog.show();

        //加载广告图片
        if (getAPPBannerResult != null && getAPPBannerResult.size() != 0) {
            HomeBean.GetAPPBannerResultBean bean = getAPPBannerResult.get(0);
            ImageLoaderProxy.getInstance().displayImage(H5GameActivity.this, bean.get_smallpic(), icon, R.drawable.h5_icon);
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // A fully transparent background lets the dialog layout's own shape show without the
        // default window frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The attributes are written back unchanged.
        dialogWindow.setAttributes(lp);
        //按钮确定关闭
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming finishes the activity, which leads to onDestroy and the WebView
                // teardown.
                H5GameActivity.this.finish();
            }
        });

        //取消响应事件
        gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //图片点击跳转
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again because the list may still be empty when the icon is tapped.
                if (getAPPBannerResult == null || getAPPBannerResult.size() == 0)
                    return;
                // A fresh local session read, which hides the field, so a login done after the
                // page loaded is seen.
                Session mSession = DataSupport.findFirst(Session.class);
                HomeBean.GetAPPBannerResultBean bean = getAPPBannerResult.get(0);
                // Routes by the banner's place code 0 to 6. Any other value does nothing.
                switch (bean.get_place()) {
                    case 0:
                        //点击跳转游戏详情
                        intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                        // The flag lets startActivity work from a non-Activity context such as the
                        // one returned by UIUtils.getContext().
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("gid", bean.get_gid());
                        UIUtils.getContext().startActivity(intent);

                        break;
                    case 1:
                        //每日任务老板
                        if (bean.get_gid() == 0) {
                            //任务大厅
                            intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            //跳任务详情
                            //判断用户是否登录
                            if (mSession != null) {
                                intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
                                intent.putExtra("_uid", mSession.sessionId);
                                intent.putExtra("id", bean.get_gid());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                LogUtils.e(TAG, "用户id:" + mSession.sessionId + ",游戏id:" + bean.get_gid());
                                UIUtils.getContext().startActivity(intent);

                            } else {
                                intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            }
                        }
                        break;
                    case 2:
                        //点击跳转到web页
                        //去展示详情网页
                        intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                        intent.putExtra("ID", 0);
                        intent.putExtra("title", bean.get_btitle());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", bean.get_bhref());
                        UIUtils.getContext().startActivity(intent);
                        break;
                    case 3:
                        //手游任务老板
                        if (bean.get_gid() == 0) {
                            //任务大厅
                            intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            //跳任务详情
                            //判断用户是否登录
                            if (mSession != null) {
                                intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                                intent.putExtra("_uid", mSession.sessionId);
                                intent.putExtra("id", bean.get_gid());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);

                            } else {
                                intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            }
                        }
                        break;
                    case 4:
                        //点击跳转到云顶抢购页
                        intent = new Intent(UIUtils.getContext(), SnatchShopActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                        break;
                    case 5:
                        if (mSession != null) {
                            intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                            intent.putExtra("ID", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", bean.get_bhref());
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        }
                        break;
                    case 6:
                        //抽奖
                        intent = new Intent(UIUtils.getContext(), EventActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);

                        break;
                }
            }
        });
        //按钮取消关闭
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载广告图并记录用户游戏的线程
     */
    class H5PutGameTask implements Runnable {
        /**
         * Kept as a field, but it is used only inside run().
         */
        private HomePictureProtocol homePictureProtocol;

        @Override
        public void run() {
            PutUserGameLogProtocol putUserGameLogProtocol = new PutUserGameLogProtocol();
            homePictureProtocol = new HomePictureProtocol();
            HomeBean gameHomeBean = null;
            H5GetUserGameBean h5GetUserGameBean = null;
            try {
                gameHomeBean = homePictureProtocol.loadDataFromNet("18");
                // Published to the activity field for showSubDialog to read on the UI thread.
                getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();
                // The request path is sessionId, then a slash, then gid. For example, 42 and 1005
                // give "42/1005".
                h5GetUserGameBean = putUserGameLogProtocol.loadDataFromNet(mSession.sessionId + "/" + gid);
                int putUserGameLogResult = h5GetUserGameBean.getPutUserGameLogResult();
                LogUtils.e(TAG, "游戏是否记录成功:" + putUserGameLogResult);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
