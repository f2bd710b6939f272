/*
 * Holds app-wide static state (parsed basic data, channel messages, contact and topic strings, the
 * current session and a login flag) and runs as a foreground service. Each start request goes
 * through handleCommand, which on Android O and later registers a low-importance notification
 * channel and then promotes the service to the foreground with a notification on that channel.
 * autoLoginUser fills mSession from the session store by a fixed fallback order. parseBasicData
 * replaces basicDate only when the JSON parses.
 */
package com.galnelix.app5ksy.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.sdk.BasicDate;
import com.galnelix.app5ksy.bean.sdk.ChannelMessage;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.bean.sdk.TSession;
import com.galnelix.app5ksy.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LeygameAppService extends Service{

	public static BasicDate basicDate;
	public static ChannelMessage[] mChannelMessages;
	public static String customerServiceHotline;
	public static String customerServiceQQ;
	public static String topicTitle;
	public static String topicDes;
	public static Session mSession = null;
	public static boolean isLogin = false;
	/**
	 * 自动登录的用户
	 */
	protected static void autoLoginUser(Context context) {
		// Fallback order: the session flagged for auto-login, else the first stored session, else
		// an account pair read by Utils.getAccountFromSDcard; if all three are empty, mSession
		// stays null.
		TSession t = TSession.getInstance(context);
		// 先检查标记是否打开,打开才能自动登录
		mSession = t.getSessionByAutoLogin();
		if (mSession == null) {
			Session[] temp = t.getAllSessions();
			if (temp != null && temp.length > 0) {
				mSession = temp[0];
			} else {
				Pair<String, String> pair = Utils.getAccountFromSDcard();
				if (pair != null) {
					mSession = new Session();
					mSession.userName = pair.first;
					mSession.password = pair.second;
					// Saving the rebuilt session lets the next call find it among the stored
					// sessions instead of reading the account pair again.
					t.update(mSession);
				}
			}
		}
	}

	public static void parseBasicData(String analData) {
		// Null or empty input returns early and leaves the previous basicDate in place.
		if (analData == null || "".equals(analData)) return;
			
		try {
			JSONObject json = new JSONObject(analData);
			BasicDate parsed = new BasicDate();
			parsed.parseJson(json);
			// Assigned only after parsing finishes, so a JSONException keeps the old basicDate
			// rather than publishing a half-filled object.
			basicDate = parsed;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleCommand();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand();
		
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Passing false drops foreground status but leaves the notification posted.
		stopForeground(false);
		super.onDestroy();
	}
	
	void handleCommand() {
		// On O and later a notification must belong to a registered channel; the id "service" here
		// must match the one passed to the builder below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel("service", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		Notification notification = new NotificationCompat.Builder(this, "service").setSmallIcon(R.drawable.icon).build();
		// Every call reuses id 1000, so repeated start requests update one notification rather
		// than adding more.
		startForeground(1000, notification);
	}
	
}
