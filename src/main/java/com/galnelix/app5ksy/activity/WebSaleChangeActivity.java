package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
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

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.litepal.crud.DataSupport;

/**
 * 0.5折交易(购买账号)的支付页面.
 * start() opens it for one listing: the signed-in session ("data", the session and device JSON
 * of the SDK requests) and the listing's fields are posted as a form to the SDK's H5 game-charge
 * page. The page opens Alipay or WeChat through the "payResult" bridge (WebAliPay(url) /
 * WeChatWap(url), each shown in WebChargeActivity); when that pay page closes the purchase is
 * over: the caller's handler gets the message "what" and this screen closes.
 */
public class WebSaleChangeActivity extends BaseActivity {

    private static Handler sHandler;
    private static int sWhat;

    /**
     * 打开购买账号的支付页面
     *
     * @param price 价格(单位: 分)
     */
    public static void start(Handler handler, int what, Activity activity, String title, int gameOrderId, int userGameId, int productId, String areaServer, float price, String userId, int checkStatusResult, String addTime, String description) {
        sHandler = handler;
        sWhat = what;
        Intent intent = new Intent(activity, WebSaleChangeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("gameOrderId", gameOrderId);
        intent.putExtra("userGameId", userGameId);
        intent.putExtra("productId", productId);
        intent.putExtra("areaServer", areaServer);
        intent.putExtra("price", price);
        intent.putExtra("userId", userId);
        intent.putExtra("checkStatusResult", checkStatusResult);
        intent.putExtra("addTime", addTime);
        intent.putExtra("description", description);
        activity.startActivity(intent);
    }

    /**
     * 支付页面的请求码
     */
    private static final int REQ_CODE_PAY = 1;

    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.act_web_change_wv)
    WebView actWebChangeWv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View v = View.inflate(UIUtils.getContext(), R.layout.act_web_change, null);
        ButterKnife.bind(this, v);
        initActionBar();
        loadUrl();
        return v;
    }

    private void loadUrl() {
        Intent intent = getIntent();
        Session session = DataSupport.findFirst(Session.class);
        DeviceProperties deviceProperties = new DeviceProperties(this);
        String data = JsonUtil.getSessionAndDevicesPropertiesJson(session, deviceProperties).toString();

        WebSettings ws = actWebChangeWv.getSettings();
        ws.setSaveFormData(false);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setDomStorageEnabled(true);
        actWebChangeWv.setWebChromeClient(new WebChromeClient());
        actWebChangeWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        actWebChangeWv.addJavascriptInterface(new JavaScriptInterface(), "payResult");
        String postData = "data=" + Uri.encode(data)
                + "&gameOrderId=" + intent.getIntExtra("gameOrderId", 0)
                + "&userGameId=" + intent.getIntExtra("userGameId", 0)
                + "&productId=" + intent.getIntExtra("productId", 0)
                + "&areaServer=" + Uri.encode(intent.getStringExtra("areaServer"))
                + "&price=" + intent.getFloatExtra("price", 0)
                + "&userId=" + Uri.encode(intent.getStringExtra("userId"))
                + "&checkStatusResult=" + intent.getIntExtra("checkStatusResult", 0)
                + "&addTime=" + Uri.encode(intent.getStringExtra("addTime"))
                + "&title=" + Uri.encode(intent.getStringExtra("title"))
                + "&description=" + Uri.encode(intent.getStringExtra("description"));
        LogUtils.d(TAG, "gameOrderId:" + intent.getIntExtra("gameOrderId", 0));
        actWebChangeWv.postUrl(Constants.URLS.WEB_SALE_PAY_HTML, postData.getBytes());
    }

    final class JavaScriptInterface {

        @JavascriptInterface
        public void WebAliPay(String url) {
            startPay(url);
        }

        @JavascriptInterface
        public void WeChatWap(String mweb) {
            startPay(mweb);
        }
    }

    private void startPay(String url) {
        Intent intent = new Intent(UIUtils.getContext(), WebChargeActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, REQ_CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_PAY) {
            sHandler.sendEmptyMessage(sWhat);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && actWebChangeWv != null && actWebChangeWv.canGoBack()) {
            actWebChangeWv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setText("购买账号");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actWebChangeWv != null) {
            //先从父布局移除, 再停止加载并销毁
            ViewParent parent = actWebChangeWv.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(actWebChangeWv);
            }
            actWebChangeWv.stopLoading();
            actWebChangeWv.removeAllViews();
            actWebChangeWv.destroy();
        }
    }
}
