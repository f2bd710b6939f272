package com.galnelix.app5ksy.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * 支付宝/微信的H5支付页面: 打开"url"extra给的地址.
 * http(s) links stay in the page; any other scheme (the pay apps' alipays:// or weixin://) is
 * handed to the system so the pay app opens. The title bar, back key and teardown are
 * WebPayActivity's.
 */
public class WebChargeActivity extends WebPayActivity {

    @Override
    public View initSuccessView() {
        View v = View.inflate(UIUtils.getContext(), R.layout.act_web_change, null);
        flBack = (FrameLayout) v.findViewById(R.id.fl_back);
        back = (ImageView) v.findViewById(R.id.back);
        homeIvXz = (ImageView) v.findViewById(R.id.home_iv_xz);
        homeLlTitle = (RelativeLayout) v.findViewById(R.id.home_ll_title);
        homeTvSousuo = (TextView) v.findViewById(R.id.home_tv_sousuo);
        actWebChangeWv = (WebView) v.findViewById(R.id.act_web_change_wv);
        initActionBar();

        WebSettings ws = actWebChangeWv.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        actWebChangeWv.setWebChromeClient(new WebChromeClient());
        actWebChangeWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "url:" + url);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    // 调起支付宝/微信
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(UIUtils.getContext(), "请先安装支付应用", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        actWebChangeWv.loadUrl(getIntent().getStringExtra("url"));
        return v;
    }

    @Override
    protected String barTitle() {
        return "支付";
    }
}
