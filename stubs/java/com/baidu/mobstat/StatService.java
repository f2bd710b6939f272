// Stand-in for the Baidu mobile statistics SDK (its served jar fails JVM bytecode verification): events are only logged, nothing is sent.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * Every method here only writes its arguments to logcat, and setSendLogStrategy drops onlyWifi;
 * Baidu's StatService records these events and uploads them to its statistics service.
 */
public class StatService {

    private static final String TAG = "StatService";

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1, null);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        onEvent(context, eventId, label, acc, null);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + label + " x" + acc + (attributes == null ? "" : " " + attributes));
    }

    public static void onEventStart(Context context, String eventId, String label) {
        Log.d(TAG, "event start " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        Log.d(TAG, "event end " + eventId + " " + label);
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient client) {
        Log.d(TAG, "track " + webView);
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
        Log.d(TAG, "authorized " + authorized);
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
        Log.d(TAG, "send strategy " + strategy + " " + interval);
    }
}
