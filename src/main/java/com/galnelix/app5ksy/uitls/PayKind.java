/*
 * Holds one payment request from an H5 game: shouldPay builds a Charge from the stored role,
 * server, amount and extInfo, starts PayPasswordActivity in platform-coin mode with the charge
 * JSON and the game, channel and package ids, then reports to the caller's handler. Each shouldPay
 * call sends exactly one message, either for the opened page or for a bad charge.
 */
package com.galnelix.app5ksy.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.galnelix.app5ksy.activity.PayPasswordActivity;
import com.galnelix.app5ksy.bean.sdk.Charge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5游戏的支付:把游戏传来的计费信息做成订单(Charge),打开平台币支付页(输入支付密码后由SDK扣款),
 * 并把结果通过Handler通知游戏页
 */
public class PayKind {

    /**
     * Handler消息的arg2:支付页已打开
     */
    public static final int PAY_PAGE_OPENED = 0;
    /**
     * Handler消息的arg2:计费信息有误,没有打开支付页
     */
    public static final int PAY_CHARGE_ERROR = -1;

    /**
     * 支付密码页的类型:平台币支付
     */
    private static final int PAY_PASSWORD_TYPE_PAY = 2;

    private String gameID;
    private String channelId;
    private String pack;
    private Handler handler;
    private int what;
    private Context context;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String extInfo;
    /**
     * Kept as text and parsed only in shouldPay, e.g. "6.00" becomes money 6.0.
     */
    private String amount;
    /**
     * Not put into the charge; it is only echoed back as arg1 of the handler message.
     */
    private int type;

    public PayKind(String gameID, String channelId, String pack, Handler handler, int what, Context context,
                   String serverId, String serverName, String roleId, String roleName, String extInfo,
                   String amount, int type) {
        this.gameID = gameID;
        this.channelId = channelId;
        this.pack = pack;
        this.handler = handler;
        this.what = what;
        this.context = context;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.extInfo = extInfo;
        this.amount = amount;
        this.type = type;
    }

    /**
     * 生成订单并打开支付页。消息:what为构造时传入的值,arg1为type,arg2为PAY_PAGE_OPENED或PAY_CHARGE_ERROR,
     * obj为订单(Charge)
     */
    public void shouldPay() {
        Charge charge = new Charge();
        charge.role = roleName;
        charge.roleId = roleId;
        charge.server = serverName;
        charge.serverId = serverId;
        charge.callBackInfo = extInfo;
        JSONObject json = new JSONObject();
        try {
            // A non-numeric amount throws NumberFormatException, which sends PAY_CHARGE_ERROR and
            // returns without opening the page.
            charge.money = Double.parseDouble(amount);
            json.put(charge.getShortName(), charge.buildJson());
        } catch (NumberFormatException | JSONException e) {
            LogUtils.e("PayKind", e);
            handler.obtainMessage(what, type, PAY_CHARGE_ERROR, charge).sendToTarget();
            return;
        }
        LogUtils.d("PayKind", "charge request json -> " + json.toString());

        Intent intent = new Intent(context, PayPasswordActivity.class);
        intent.putExtra("type", PAY_PASSWORD_TYPE_PAY);
        intent.putExtra("json", json.toString());
        intent.putExtra("douGameId", gameID);
        intent.putExtra("channelId", channelId);
        intent.putExtra("packageName", pack);
        // Starting an Activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Sent right after startActivity returns, so it means the page was requested, not that the
        // payment succeeded.
        handler.obtainMessage(what, type, PAY_PAGE_OPENED, charge).sendToTarget();
    }
}
