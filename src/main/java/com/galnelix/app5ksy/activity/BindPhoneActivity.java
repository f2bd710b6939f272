/*
 * Lets the user bind or unbind a phone number on the stored account using an SMS verification
 * code. The send button checks the number, registers an SMS receiver that copies incoming text
 * into the code field, and starts a BindMobileThread. The commit button sends the number and code
 * the same way. Each thread posts JSON built from the stored Session, the device properties and an
 * OperateType to the endpoint chosen by requestId, then passes the parsed Result back through
 * posted runnables. bindType selects unbind (1) or bind (any other value), and MyHandler runs the
 * resend countdown.
 */
package com.galnelix.app5ksy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.OperateType;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.bean.sdk.TSession;
import com.galnelix.app5ksy.receiver.SMSBroadcastReceiver;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 用户绑定手机接收短信Activity类
 * 监听系统短信广播，过滤短信
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * The filter in inits() matches only this action, so the receiver gets only broadcasts that
     * carry it.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    @BindView(R.id.act_bind_phone_et)             //手机号码
    EditText actBindPhoneEt;
    @BindView(R.id.act_bind_phone_code)           //手机验证码
    EditText actBindPhoneCode;
    @BindView(R.id.act_bind_phone_commint)        //绑定或解绑
    TextView actBindPhoneCommint;
    @BindView(R.id.act_bind_phone_send)          //发送验证码
    TextView actBindPhoneSend;
    @BindView(R.id.act_bind_phone_pb)
    ProgressBar actBindPhonepb;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;

    /**
     * Cached by getSessionAndDevicesPropertiesJson on first use. It stays null when no Session row
     * exists, and the request body then leaves out both session and device data.
     */
    private Session session;
    private String bindPhone;             // 手机号码
    private String bindCode;              // 验证码
    /**
     * Read from the "band" intent extra in onResume, with 0 as the default. A value of 1 selects
     * the unbind requests and labels; every other value selects bind.
     */
    private int bindType;                   //不是1的话就是绑定
    private static final int UPDATE_TEAY_TIME = 103;
    /**
     * Seconds left on the resend countdown. MyHandler counts it down from 60 and sets it back to
     * 60 when it reaches 0.
     */
    private int delayTime = 60; //时间延迟
    /**
     * Written by each BindMobileThread constructor and read by its run(). Values 0 and 3 request a
     * code, 1 binds and 2 unbinds.
     */
    private int requestId;
    /**
     * Built with the default Handler constructor, so it handles messages on the looper of the
     * thread that creates the activity.
     */
    private Handler handler = new MyHandler(this);
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private DeviceProperties mDeviceProperties;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // Device properties are created before the view exists, so every later request can
        // serialize them.
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_bind_phone, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        Intent intent = new Intent();
        // Default result returned to the caller. No other call in this class changes it.
        setResult(Activity.RESULT_CANCELED, intent);
        //获取本地保存的数据
        Session mSession = DataSupport.findFirst(Session.class);
        if (mSession != null) {
            if (mSession.bindMobile != "") {
                actBindPhoneEt.setText(mSession.bindMobile);
            }
        }
        return inflate;
    }

    /**
     * Registers a new SMSBroadcastReceiver and sets the commit button label. It runs on each valid
     * send click, so the previous receiver is unregistered first; otherwise both would stay
     * registered.
     */
    private void inits() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);//只要和系统广播的action一样就可以了
        // Highest priority, so this receiver is offered the broadcast before receivers with lower
        // priority.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //先注销之前注册的广播，避免重复注册
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        //实例化BroadcastReceiver子类 &  IntentFilter
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        //注册广播
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        if (bindType == 1) {
            actBindPhoneCommint.setText("解除绑定");
        } else {
            actBindPhoneCommint.setText("绑定手机");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume. onClick, inits() and the request choice use the current
        // value, but initActionBar's title uses whatever bindType held when it ran.
        bindType = getIntent().getIntExtra("band", 0);
        LogUtils.s("传值过来的数据为:----"+bindType);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //注销广播
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
    }

    @Override
    public void initActionBar() {
        // Wires the back button to finish() and styles the title bar. The title text follows
        // bindType at the moment this runs.
        flBack.setOnClickListener(new View.OnClickListener() {    //返回按钮
            @Override
            public void onClick(View v) {
                BindPhoneActivity.this.finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        if (bindType == 1) {
            homeTvSousuo.setText("解绑手机");
        } else {
            homeTvSousuo.setText("绑定手机");
        }
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.RECEIVE_SMS",
            "android.permission.RECEIVE_SMS"
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Asks for RECEIVE_SMS only when it has not been granted. The request is asynchronous, so the
     * send flow goes on without waiting for the user's answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have permission to receive SMS
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Shared handler for the two bound buttons. A fast second click is dropped before any work is
     * done.
     */
    @OnClick({R.id.act_bind_phone_send, R.id.act_bind_phone_commint})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_bind_phone_send: //发送验证码
                verifyStoragePermissions(this);
                // The trimmed number must be non-empty and pass StringUtils.isMobile before any
                // receiver or request is started.
                bindPhone = actBindPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(bindPhone) || !StringUtils.isMobile(bindPhone)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // inits() replaces mSMSBroadcastReceiver, so the listener below must be attached
                // after this call to reach the new instance.
                inits();
                if (bindType == 1) {       //为1发送解绑短信
                    unBindCode();
                } else {                //否则发送绑定短信
                    bindCode();
                }
                //这里为Activity里面处理广播传过来的数据
                mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
                    //接口中的方法
                    @Override
                    public void onReceived(String message) {
                        //message为接收到的短信内容
                        actBindPhoneCode.setText(message);
                    }
                });
                break;
            case R.id.act_bind_phone_commint: //绑定或解绑手机
                // Commit reads both fields. The progress bar shown below is hidden only by the
                // response or failure runnables in getMobilePhoneMSMS.
                bindPhone = actBindPhoneEt.getText().toString().trim();
                bindCode = actBindPhoneCode.getText().toString().trim();
                // Writes the trimmed code back into the field.
                actBindPhoneCode.setText(bindCode);
                if (TextUtils.isEmpty(bindPhone) || TextUtils.isEmpty(bindCode)) {
                    Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                actBindPhonepb.setVisibility(View.VISIBLE);
                if (bindType == 1) {
                    unbindPhone();
                } else {
                    bindPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取解绑验证码
     */
    private void unBindCode() {
        // Unbind-code request: crud 3, a="2", b=the number, requestId 3. It goes to the shared
        // code endpoint.
        new BindMobileThread(3, "2", bindPhone, 3, 1).start();
    }

    /**
     * 获取绑定验证码
     */

    private void bindCode() {
        // Bind-code request: crud 3, a="1", b=the number, requestId 0. It uses the same endpoint
        // as the unbind code, but shows a different message for result -2.
        new BindMobileThread(3, "1", bindPhone, 0, 1).start();
    }

    /**
     * 绑定手机请求
     */
    private void bindPhone() {
        // Bind request: crud 1, a=the number, b=the code, requestId 1.
        new BindMobileThread(1, bindPhone, bindCode, 1, 2).start();
    }

    /**
     * 解绑手机请求
     */
    private void unbindPhone() {
        // Unbind request: crud 3, a=the number, b=the code, requestId 2.
        new BindMobileThread(3, bindPhone, bindCode, 2, 50001).start();
    }

    /**
     * 绑定/解绑手机相关的请求线程
     */
    class BindMobileThread extends Thread {
        /**
         * The operation sent with the request. Its attach0 holds the a/b JSON built in the
         * constructor.
         */
        private OperateType operateType;
        private int what;

        /**
         * Builds the payload on the calling thread and stores requestIdValue in the activity's
         * requestId, which run() reads when it executes. Example: bindCode() yields crud 3 and
         * attach0 {"a":"1","b":"<the number>"}. The "b" key is left out when bValue is null or
         * empty.
         */
        public BindMobileThread(int crud, String aValue, String bValue, int requestIdValue, int what) {
            requestId = requestIdValue;
            this.what = what;

            operateType = new OperateType();
            operateType.crud = crud;
            LogUtils.s("phone2" + aValue);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("a", aValue);
                if (bValue != null && !bValue.equals("")) {
                    jsonObject.put("b", bValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            operateType.attach0 = jsonObject.toString();
        }

        @Override
        public void run() {
            // Runs the blocking network call off the UI thread; the returned Result is discarded.
            getMobilePhoneMSMS(operateType, requestId);
        }
    }

    /**
     * Blocking request. It merges session and device JSON with the operation under
     * operateType.getShortName(), posts it to the endpoint for id, parses the reply into Result
     * and posts UI handling for that id. It returns null on a JSON build error, a null reply or an
     * IOException, and the parsed Result otherwise.
     */
    public Result getMobilePhoneMSMS(OperateType operateType, final int id) {
        // Overwrites douGameId on the shared device properties before they are serialized.
        mDeviceProperties.douGameId = "10004";

        final Result result;
        // Read here separately from the cached field. It only decides whether a successful call
        // refreshes the service session.
        Session session = DataSupport.findFirst(Session.class);
        JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
        try {
            jsonObject.put(operateType.getShortName(), operateType.buildJson());
        } catch (JSONException e1) {
            return null;
        }

        BaseProtocol baseProtocol = new BaseProtocol() {

            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };

        InputStream in = null;
        try {
            // id 1 binds and 2 unbinds; 0 and 3 both request a code from the same endpoint.
            switch (id) {
                case 1:
                    in = baseProtocol.postSDK("https://www.sdk.example/sdk.action?a=1&b=1&requestId=15", jsonObject.toString());
                    //绑定手机号码
                    break;
                case 2:
                    in = baseProtocol.postSDK("https://www.sdk.example/sdk.action?a=1&b=1&requestId=16", jsonObject.toString());
                    //解绑手机号码
                    break;
                case 3:
                case 0:
                    in = baseProtocol.postSDK("https://www.sdk.example/sdk.action?a=1&b=1&requestId=14", jsonObject.toString());
                    //获取解绑和绑定验证码
                    break;
            }
            // The response is unzipped and then read as text. A null result means there is no
            // usable reply.
            String json = Utils.readJsonData(Utils.unzip(in));
            LogUtils.s("get channel message json -> " + json);
            if (json == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        actBindPhonepb.setVisibility(View.GONE);
                        Toast.makeText(BindPhoneActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                    }
                });
                // The finally block still closes the stream on this early return.
                return null;
            }
            result = JsonUtil.parseJSonObject(Result.class, json);

            // On success with a stored Session, the service's session and login flag are replaced
            // and synced before the UI runnable runs.
            if (session != null && result.resultCode == 0) {
                LeygameAppService.mSession = session;
                LeygameAppService.isLogin = true;
                syncSession();
            }

            // result is final so this runnable can read it. For each id, resultCode 0 means
            // success, -2 shows a message specific to that id, and any other code shows a retry
            // message.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    actBindPhonepb.setVisibility(View.GONE);
                    int resultCode = result.resultCode;
                    switch (id) {
                        case 1:
                            if (resultCode == 0) {

                                // Sets the number in memory and on stored Session rows matched by
                                // the empty-string bindMobile condition, then closes the screen.
                                LeygameAppService.mSession.bindMobile = bindPhone;
                                ContentValues values = new ContentValues();
                                values.put("bindMobile", bindPhone);
                                DataSupport.updateAll(Session.class, values, "bindMobile = ?", "");
                                finish();
                            } else if (resultCode == -2) {
                                Toast.makeText(UIUtils.getContext(), "此手机号码已绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UIUtils.getContext(), "绑定失败,请重新绑定", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            if (resultCode == 0) {

                                // Clears the number in memory and on stored Session rows whose
                                // bindMobile equals the number being unbound, then closes the
                                // screen.
                                LeygameAppService.mSession.bindMobile = "";
                                ContentValues values = new ContentValues();
                                values.put("bindMobile", "");
                                DataSupport.updateAll(Session.class, values, "bindMobile = ?", bindPhone);
                                finish();
                            } else if (resultCode == -2) {
                                Toast.makeText(UIUtils.getContext(), "此手机号码未绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UIUtils.getContext(), "解绑失败,请重新绑定", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 0:
                            if (resultCode == 0) {
                                // The resend countdown starts only after the server accepts the
                                // code request.
                                handler.sendEmptyMessage(UPDATE_TEAY_TIME);
                                Toast.makeText(BindPhoneActivity.this, "发送成功,两分钟内请查收", Toast.LENGTH_SHORT).show();
                            } else if (resultCode == -2) {
                                Toast.makeText(UIUtils.getContext(), "此手机号码已绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UIUtils.getContext(), "短信发送失败,请重新获取", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            if (resultCode == 0) {
                                handler.sendEmptyMessage(UPDATE_TEAY_TIME);
                                Toast.makeText(BindPhoneActivity.this, "发送成功,两分钟内请查收", Toast.LENGTH_SHORT).show();
                            } else if (resultCode == -2) {
                                Toast.makeText(UIUtils.getContext(), "此手机号码未绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UIUtils.getContext(), "短信发送失败,请重新获取", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
        } catch (IOException e1) {
            // Network failure: hides the progress bar and shows the timeout message on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actBindPhonepb.setVisibility(View.GONE);
                    Toast.makeText(BindPhoneActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });

            e1.printStackTrace();
            return null;
        } finally {
            // Runs on every path inside the try, including the early return for a null reply.
            CommonUtils.closeStream(in);
        }
        return result;
    }

    /**
     * Static, so it holds no implicit reference to the activity. Through the weak reference, a
     * collected activity makes every message a no-op.
     */
    static class MyHandler extends Handler {
        WeakReference<BindPhoneActivity> mActivityReference;

        MyHandler(BindPhoneActivity activity) {
            mActivityReference = new WeakReference<BindPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BindPhoneActivity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {

                    case UPDATE_TEAY_TIME:
                        // Example: starting from 60, the first message shows 60 and leaves 59. The
                        // message that shows 1 leaves 0, and the next one restores the label,
                        // colour, clickability and the value 60.
                        if (activity.delayTime > 0) {
                            activity.actBindPhoneSend.setText("重新获取(" + activity.delayTime + ")");
                            activity.actBindPhoneSend.setTextColor(Color.parseColor("#cccccc"));
                            activity.actBindPhoneSend.setClickable(false);
                            // Schedules the next tick one second later. The button stays
                            // unclickable until the count reaches 0.
                            activity.handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME, 1000);
                            activity.delayTime = activity.delayTime - 1;
                        } else {
                            activity.delayTime = 60;
                            activity.actBindPhoneSend.setText("获取验证码");
                            activity.actBindPhoneSend.setTextColor(Color.parseColor("#f27e30"));
                            activity.actBindPhoneSend.setClickable(true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns an empty object when there is no Session, so device properties are sent only
     * together with a session. A JSON error is printed and leaves a partly filled object.
     */
    private JSONObject getSessionAndDevicesPropertiesJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (session == null)
                session = DataSupport.findFirst(Session.class);

            if (session != null) {
                jsonObject.put(session.getShortName(), session.buildJson());
                jsonObject.put(mDeviceProperties.getShortName(), mDeviceProperties.buildJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Passes the service session's user name and password to Utils.writeAccount2SDcard, then saves
     * the session through TSession. The method returns the result of TSession.update.
     */
    private boolean syncSession() {
        TSession t = TSession.getInstance(this);
        Utils.writeAccount2SDcard(LeygameAppService.mSession.userName, LeygameAppService.mSession.password);
        return t.update(LeygameAppService.mSession);
    }
}
