package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.uitls.LogUtils;

/**
 * 0.5折交易(购买账号)的支付页面.
 * start() opens it for one listing: the signed-in session ("data", the session and device JSON
 * of the SDK requests) and the listing's fields are posted as a form to the SDK's H5 game-charge
 * page. The page opens Alipay or WeChat through the "payResult" bridge (WebAliPay(url) /
 * WeChatWap(url), each shown in WebChargeActivity); when that pay page closes the purchase is
 * over: the caller's handler gets the message "what" and this screen closes. The page, the bridge
 * and the title bar are WebChangeActivity's; this screen posts its own form to its own page.
 */
public class WebSaleChangeActivity extends WebChangeActivity {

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

    @Override
    protected String barTitle() {
        return "购买账号";
    }

    @Override
    protected String payUrl() {
        return Constants.URLS.WEB_SALE_PAY_HTML;
    }

    @Override
    protected String postData(String data) {
        Intent intent = getIntent();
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
        return postData;
    }

    @Override
    protected void onPayClosed() {
        sHandler.sendEmptyMessage(sWhat);
    }
}
