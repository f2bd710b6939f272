/*
 * Holds the same static app state as LeygameAppService, but a start request here acts as a forced
 * sign-out. onStartCommand loads the first stored Session through LitePal, logs it out on a
 * background thread via GetDataImpl, and shows a CustomDialog over the activity AppManage reports
 * as current. CustomDialog builds its whole layout in code: a title, a message, a divider and a
 * row of two buttons. The left button only closes the dialog; the right one closes it and opens
 * LoginActivity in a new task. parseBasicData and autoLoginUser fill basicDate and mSession.
 */
package com.galnelix.app5ksy.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.base.AppManage;
import com.galnelix.app5ksy.base.GetDataImpl;
import com.galnelix.app5ksy.bean.sdk.BasicDate;
import com.galnelix.app5ksy.bean.sdk.ChannelMessage;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.bean.sdk.TSession;
import com.galnelix.app5ksy.receiver.AlarmReceive;
import com.galnelix.app5ksy.uitls.BitmapCache;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MatrixGameAppService extends Service {

	// 默认的mSession
	public static Session mSession = null;
	public static boolean isLogin = false;
	public static BasicDate basicDate;
	public static ChannelMessage[] mChannelMessages;
	public static String customerServiceHotline;// 客服电话
	public static String customerServiceQQ;// 客服qq
	public static String topicTitle;
	public static String topicDes;
	private static final int ONE_Miniute = 10 * 1000;
	private static final int PENDING_REQUEST = 0;
	private AlarmReceive alarmReceive;
	private Session session;


	/**
	 * Null or empty input is ignored, and basicDate is replaced only after the JSON parses, so a
	 * JSONException keeps the previous value.
	 */
	public static void parseBasicData(String analData) {
		if (analData == null || "".equals(analData))
			return;

		try {
			JSONObject json = new JSONObject(analData);
			BasicDate parsed = new BasicDate();
			parsed.parseJson(json);
			basicDate = parsed;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自动登录的用户
	 */
	protected static void autoLoginUser(Context context) {
		// Tries the auto-login session, then the first stored session, then an account pair from
		// Utils.getAccountFromSDcard; mSession stays null if none exists.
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
					// Persists the built session so later lookups find it in the store.
					t.update(mSession);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * 注销当前会话，并在当前界面弹出下线通知
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// LitePal's findFirst returns the first Session row, or null when the table is empty; the
		// result is kept in a field so the worker thread below can read it.
		session = DataSupport.findFirst(Session.class);
		// Service callbacks run on the main thread, so the logout network call is moved to its own
		// thread; the dialog is shown without waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetDataImpl.getInstance(UIUtils.getContext()).logout(session);
			}
		}).start();

		// The dialog needs an activity window; when no activity is current, no dialog is created
		// and nothing is shown.
		Activity mActivity = AppManage.getInstance().currentActivity();
		Dialog dialog = null;
		if(mActivity != null) {
			dialog = new CustomDialog(mActivity);
		}
		// On API 23 and later, a toast with the same message appears first when overlay permission
		// is missing; the dialog is shown in both cases.
		if (Build.VERSION.SDK_INT >= 23) {
			if(dialog != null) {
				if (!Settings.canDrawOverlays(mActivity)) {
					Toast.makeText(mActivity, "您的账号 在另一台设备上登陆，如非本人操作，登陆密码有可能泄露，请立即登陆修改", Toast.LENGTH_SHORT).show();
					// show() can throw if the activity's window is no longer valid; the exception
					// is printed and the start request still returns normally.
					try {
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			if(dialog != null && mActivity != null) {
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// Returns the Service default start mode rather than a fixed constant.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Inner (non-static) class, so its click handlers can call the enclosing service's
	 * startActivity.
	 */
	class CustomDialog extends Dialog {

		Context ctx;
		private LinearLayout content;
		private Drawable drawable;
		Dialog dia;
		TextView tv;

		public CustomDialog(Context c) {
			super(c);
			ctx = c;
			dia = this;

			// set window params
			Window window = getWindow();
			// requestFeature must run before content is set, which is why it comes ahead of
			// setContentView at the end of the constructor.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background lets the rounded drawable's corners show.
			window.setBackgroundDrawable(new ColorDrawable(0x00000000));
			if (content == null) {
				content = new LinearLayout(ctx);
				content.setOrientation(LinearLayout.VERTICAL);
				content.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams lpcancel = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				if(drawable == null) {
					drawable = BitmapCache.SampleViewUtil.getCorner(0xfff8f8f8, 7, 0);
				}
				content.setBackground(drawable);
				TextView title = new TextView(ctx);
				title.setTextColor(0xaa000000);
				title.setText("下线通知");
				title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				title.setTextSize(16f);
				// Title, divider and button row are all 250dp wide; the message is 230dp plus 10dp
				// margins on each side, which also adds up to 250dp.
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(UIUtils.dp2Px(250), UIUtils.dp2Px(40));
				content.addView(title, titleParams);
				tv = new TextView(ctx);
				tv.setTextColor(0x88000000);
				tv.setText("您的账号 在另一台设备上登陆，如非本人操作，登陆密码有可能泄露，请立即登陆修改");
				tv.setTextSize(14f);
				LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(UIUtils.dp2Px(230), UIUtils.dp2Px(70));
				tvParams.leftMargin = UIUtils.dp2Px(10);
				tvParams.rightMargin = UIUtils.dp2Px(10);
				content.addView(tv, tvParams);


				View hLine = new View(c);
				LinearLayout.LayoutParams hLineParams = new LinearLayout.LayoutParams(UIUtils.dp2Px(250),
						UIUtils.dp2Px(1));
				hLine.setBackgroundColor(0xffeaeaea);
				hLine.setLayoutParams(hLineParams);
				content.addView(hLine, hLineParams);

				LinearLayout group = new LinearLayout(ctx);
				group.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				group.setOrientation(LinearLayout.HORIZONTAL);

				TextView cancel = new TextView(ctx);
				cancel.setTextSize(16f);
				cancel.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				cancel.setText( "退出登录");
				cancel.setTextColor(0xffff5400);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only closes the dialog; the logout was already started in
						// onStartCommand.
						if (dia != null && dia.isShowing())
							dia.dismiss();
					}
				});

				View vLine = new View(ctx);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(UIUtils.dp2Px(1), UIUtils.dp2Px(40));
				vLine.setBackgroundColor(0xffeaeaea);
				vLine.setLayoutParams(lineParams);


				TextView confirm = new TextView(ctx);
				confirm.setTextSize(16f);
				confirm.setGravity(Gravity.CENTER_HORIZONTAL	| Gravity.CENTER_VERTICAL);
				confirm.setText( "立即登录");
				confirm.setTextColor(0xffff5400);
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Repeated taps in quick succession are ignored so LoginActivity is not
						// opened twice.
						if (CommonUtils.isFastDoubleClick())
							return;
						if (dia != null && dia.isShowing())
							dia.dismiss();
						Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
						// The service is not an activity context, so a new task flag is needed to
						// start an activity from it.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

				// Both buttons use the same size and weight with mirrored margins (20/10 and
				// 10/20), so the row stays symmetric around the 1dp divider line.
				LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(UIUtils.dp2Px(105), UIUtils.dp2Px(40));
				confirmParams.weight = 1;
				confirmParams.leftMargin = UIUtils.dp2Px(20);
				confirmParams.rightMargin = UIUtils.dp2Px(10);
				LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(UIUtils.dp2Px(105),
						UIUtils.dp2Px(40));
				cancelParams.weight = 1;
				cancelParams.leftMargin = UIUtils.dp2Px(10);
				cancelParams.rightMargin = UIUtils.dp2Px(20);
				// The button row is sized here to 250x40dp, the same width as the title and
				// divider.
				lpcancel.width = UIUtils.dp2Px(250);
				lpcancel.height = UIUtils.dp2Px(40);
				group.addView(cancel, cancelParams);
				group.addView(vLine, lineParams);
				group.addView(confirm, confirmParams);

				content.addView(group, lpcancel);

			}
			// Sets the built layout as the dialog's content; this must come after the window
			// feature request above.
			setContentView(content);
		}

	}
}
