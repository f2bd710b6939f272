package com.galnelix.app5ksy.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;

/**
 * 支付网页(act_web_change)的公共部分: WebChangeActivity, WebSaleChangeActivity and
 * WebChargeActivity. The orange title bar shows barTitle() and its back closes the screen; the
 * back key steps back in the page first; the WebView is taken down with the screen. Each page
 * binds the views below itself (the first two through their ViewBinding) and loads its page.
 */
public abstract class WebPayActivity extends BaseActivity {

    FrameLayout flBack;
    ImageView back;
    ImageView homeIvXz;
    RelativeLayout homeLlTitle;
    TextView homeTvSousuo;
    WebView actWebChangeWv;

    /**
     * 标题栏文字
     */
    protected abstract String barTitle();

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        return LoadingPager.LoadDataResult.SUCCESS;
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
        homeTvSousuo.setText(barTitle());
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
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
