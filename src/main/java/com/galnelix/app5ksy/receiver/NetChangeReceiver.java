/*
 * Reacts to connectivity broadcasts by showing a short toast when no network is connected, or when
 * the active network is mobile data; Wi-Fi and other network types pass silently. It keeps no
 * state, so each broadcast is judged on its own.
 */
package com.galnelix.app5ksy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络切换广播接收者: 网络断开或切到移动网络时提示用户
 */
public class NetChangeReceiver extends BroadcastReceiver {

    public NetChangeReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null result means there is no default network at all, and it is treated the same
            // as a network that exists but is not connected.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                Toast.makeText(context, "网络连接已断开,请检查网络设置", Toast.LENGTH_SHORT).show();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                Toast.makeText(context, "当前处于移动网络,下载将消耗流量", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
