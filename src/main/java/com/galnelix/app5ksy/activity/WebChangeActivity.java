package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.litepal.crud.DataSupport;

/**
 * 平台币充值页面.
 * The "amount" extra and the signed-in session are posted to the SDK's H5 charge page as the
 * form fields "data" (the session and device JSON of the SDK requests) and "amount". The page
 * opens Alipay or WeChat through the "payResult" bridge (WebAliPay(url) / WeChatWap(url), each
 * shown in WebChargeActivity); when that pay page closes the top-up is over, so this screen
 * returns RESULT_OK and closes (and PlatformMoneyActivity with it).
 * WebSaleChangeActivity posts another form to another page the same way.
 */
public class WebChangeActivity extends WebPayActivity {

    /**
     * 支付页面的请求码
     */
    private static final int REQ_CODE_PAY = 1;

    // flBack, back, homeIvXz, homeLlTitle, homeTvSousuo and actWebChangeWv are WebPayActivity's
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;

    @Override
    public View initSuccessView() {
        View v = View.inflate(UIUtils.getContext(), R.layout.act_web_change, null);
        ButterKnife.bind(this, v);
        initActionBar();
        loadUrl();
        return v;
    }

    @Override
    protected String barTitle() {
        return "平台币充值";
    }

    /**
     * 支付网页的地址
     */
    protected String payUrl() {
        return Constants.URLS.WEB_PAY_HTML;
    }

    /**
     * 提交给支付网页的表单
     *
     * @param data 会话和设备信息的JSON
     */
    protected String postData(String data) {
        String amount = getIntent().getStringExtra("amount");
        LogUtils.d(TAG, "amount:" + amount);
        return "data=" + Uri.encode(data) + "&amount=" + Uri.encode(amount);
    }

    /**
     * 支付页面关闭了: 充值结束
     */
    protected void onPayClosed() {
        setResult(Activity.RESULT_OK);
    }

    private void loadUrl() {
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
        actWebChangeWv.postUrl(payUrl(), postData(data).getBytes());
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
            onPayClosed();
            finish();
        }
    }
}
